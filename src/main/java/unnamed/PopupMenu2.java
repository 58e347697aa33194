/*
 * Draws a full-width popup of text lines placed just above the bottom of the screen. setItems
 * sizes and places the box, and paint draws it offset by the current screen's scroll position. A
 * cursor sprite is added when showCursor is set.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import main.GameCanvas;

public final class PopupMenu2 {
	private String[] items;
	private boolean centered;
	private int selected;
	private int top;
	private int width;
	private int height;
	public boolean showCursor;
	private static SpriteAnimation cursorIcon;
	private static Image cursorImage;
	public long timeLeft;
	public long timeTotal;
	public boolean visible;
	public Command2 leftButton;
	public Command2 rightButton;
	public Command2 centerButton;

	static {
		// One cursor sprite, cut in 16 by 16 frames from the shared cursor sheet, is built for all
		// popups; errors while loading are ignored.
		try {
			if (cursorImage == null) {
				cursorImage = CasinoImages.cursorSheet;
				cursorIcon = new SpriteAnimation(cursorImage, 16, 16);
			}
		} catch (Exception e) {
		}

	}

	public final void setItems(String[] items, boolean centered, int selected) {
		this.items = items;
		this.selected = 0;
		this.centered = true;
		this.width = GameCanvas.screenWidth;
		// The box is one font line high per item plus 20, with 22 pixels left below it. For 3
		// items at line height 14 the height is 62, so on a 320-high screen top is 236.
		this.height = items.length * TextUtil.arialMetrics.getHeight();
		this.height += 20;
		this.top = GameCanvas.screenHeight - 22 - this.height;
	}

	public final void paint(Graphics g) {
		g.setColor(ColorPalette.colorShadow);
		g.fillRoundRect(GameController.currentScreen.posX + 2, GameController.currentScreen.posY + this.top - 2, this.width - 4, this.height, 6, 6);
		g.setColor(ColorPalette.colorLight);
		g.drawRoundRect(GameController.currentScreen.posX + 2, GameController.currentScreen.posY + this.top - 2, this.width - 4, this.height, 6, 6);
		if (this.centered) {
			GameCanvas.getInstance();
            GameCanvas.drawTextBlock(g, this.items, GameController.currentScreen.posX, GameController.currentScreen.posY + this.top, this.width, this.height, 16777215);
		} else {
            GameCanvas.getInstance();
            GameCanvas.drawCenteredText(g, this.items, GameController.currentScreen.posX, GameController.currentScreen.posY + this.top, this.width, this.height);
		}

		if (this.showCursor) {
			// Frame 3 of the 16-pixel sprite is centred vertically in the box, 5 pixels from its
			// left edge.
			cursorIcon.drawFrame(GameController.currentScreen.posX + 5, GameController.currentScreen.posY + this.top + (this.height - 16) / 2, 3, g);
		}

	}
}
