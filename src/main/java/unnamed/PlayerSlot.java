/*
 * A list row widget that draws three text lines (name, value and subtitle) next to an optional
 * card icon and draws a two-tone divider under the row. Key code 16 runs the parent's center
 * command. The row height is fixed at 46 px.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import main.GameCanvas;

public final class PlayerSlot extends Widget {
	public String[] lines;
	private Image icon;
	private int align = 0;
	public static Image cardIcon;
	public int faceUp = -1;
	public int slotIndex = 0;

	static {
		// The icon is loaded once for all slots. A load failure is swallowed, leaving it null, and
		// paint then offsets the text by half the screen width.
		try {
        if (cardIcon == null) {
          cardIcon = ImageLoader.loadImage(40);
        }
		} catch (Exception e) {}
	}

	/**
	 * Only text is kept; image and hasBorder are ignored. text[0] is read at once, and paint later
	 * reads text[0] to text[2], so at least three entries are required.
	 */
	public PlayerSlot(String[] text, Image image, boolean hasBorder) {
		lines = text;
		icon = null;
		int firstLineWidth = TextUtil.measureArial(text[0]);
		try {
      icon = ImageLoader.loadImage(6);
		} catch (Exception e) {
		}
	}

	@Override
	public final void paint(Graphics g) {
		int alignX = 0;
		alignX = x;
		if (cardIcon != null) {
			// The text starts after the icon's width plus 4 px.
			alignX = alignX + cardIcon.getWidth() + 4;
			// A faceUp value of 0 picks the upper 16x16 tile. Any other value, including the
			// default -1, picks the tile at y 16. Anchor 6 is VCENTER|LEFT, so the icon is
			// centered on the row's middle.
			if(faceUp == 0){
				g.drawRegion(cardIcon, 0, 0, 16, 16, 0, x + 2 , y + (height >> 1), 6);
			}else{
				g.drawRegion(cardIcon, 0, 16, 16, 16, 0, x + 2 , y + (height >> 1), 6);
			}
			// The two lines in different colors, at height+2 and height+3, form the row divider.
			g.setColor(0x3c0201);
			g.drawLine(x + 1, y + height + 2, GameCanvas.screenWidth, y + height + 2);
			g.setColor(0x9a0200);
			g.drawLine(x + 1, y + height + 3, GameCanvas.screenWidth - 2, y + height + 3);
		} else {
			alignX = alignX + GameCanvas.halfWidth;
		}

		boolean active = visible;
		TextUtil.drawArialText(g, lines[0], alignX + 5, y + 10, align);
		TextUtil.drawArialText(g, " : ", alignX + 5 + TextUtil.measureArial(lines[0]), y + 10, align);
		// The value starts 15 px past the name width. That leaves room for the " : " separator,
		// which is drawn 5 px past the name.
		TextUtil.drawArialText(g, lines[1], alignX + 15 + TextUtil.measureArial(lines[0]), y + 10, align);
		TextUtil.drawNormalText(g, lines[2], alignX + 5, y + 27, align);
	}

	public final void update() {
	}

	@Override
	public final boolean handleKey(int keyCode) {
		// Key 16 runs the parent's center command when one exists and returns false. Every other
		// key returns true.
		if (keyCode == 16) {
			if (parent != null && parent.centerCommand != null) {
				parent.centerCommand.listener.execute();
			}

			return false;
		} else {
			return true;
		}
	}

	@Override
	public final void setSize(int w, int h) {
		width = w;
		int allLinesHeight = lines.length * 20;
		if (icon != null && icon.getHeight() > allLinesHeight) {
			allLinesHeight = icon.getHeight();
		}

		// The computed value is overwritten, so the height is always 46 whatever the line count or
		// icon height.
		allLinesHeight = 46;
		height = allLinesHeight;
	}

	public final int getHeight() {
		return height;
	}

	@Override
	public final void paintFocus(Graphics g) {
		g.setColor(ColorPalette.colorBorder);
		// The focus fill runs from x+1 to the screen width, covering the whole row.
		g.fillRect(x + 1, y + 2, GameCanvas.screenWidth, height);
	}
}
