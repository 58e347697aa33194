/*
 * Shows a scrollable list of lottery ticket entries kept in a static Vector, which every instance
 * shares and each constructor overwrites. Each entry takes a 52-pixel row below a 17-pixel header
 * and shows three text lines. Up and down keys or a tap move selectedIndex, wrapping at the ends,
 * and set targetY; update then calls super.update and updatePosition. The selected row's ticket
 * text slides sideways when it is wider than the screen. The constructor calls onExit, which
 * installs the three soft-key commands.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class LotteryScreen extends MenuPanel {
	public static Vector items;
	private int selectedIndex = 0;
	public boolean pendingRefresh = false;

	public final void onEnter() {
		this.posY = this.targetY = 0;
		// Scroll limit is the list height minus the screen plus 60, clamped at 0; e.g. 10 items on
		// a 320-pixel screen give 520 - 320 + 60 = 260.
		this.maxY = items.size() * 52 - GameCanvas.screenHeight + 60;
		if (this.maxY < 0) {
			this.maxY = 0;
		}
	}

	public LotteryScreen(final Vector items) {
		super();
		this.hintText = "Xổ Số";
		this.caption = "Xổ Số";
		LotteryScreen.items = items;
		GameController.screenChanged = true;
		this.onExit();
		final LotteryScreen screen;
		if ((screen = this).items.size() > 0) {
			// With a non-empty list the constructor uses a different limit, list height minus 30;
			// e.g. 3 items give 126.
			this.maxY = screen.items.size() * 52 - 30;
			if (this.maxY < 0) {
				this.maxY = 0;
			}
		}
	}

	public final void onExit() {
		this.leftCommand = new Command2(UiStrings.getLottoLabel(), new OpenLottoCommand(this));
		this.rightCommand = new Command2(UiStrings.getCloseLabel(), new ReturnToHomeCommand(this));
		this.centerCommand = new Command2("Thực hiện", new ShowSyntaxHintCommand(this));
	}

	public final void drawContent(final Graphics g) {
		if (LotteryScreen.items.size() <= 0) {
			TextUtil.drawArialText(g, "Chưa có nội dung!", GameCanvas.halfWidth, 27, 1);
		} else {
			g.setClip(this.posX, this.posY, GameCanvas.screenWidth, GameCanvas.screenHeight + 5);
			for (int index = 0; index < LotteryScreen.items.size(); ++index) {
				TicketEntry entry;
				final int textWidth = TextUtil.measureArial((entry = (TicketEntry) LotteryScreen.items.elementAt(index)).ticket);
				// Ticket text wider than the screen scrolls back and forth
				if (GameCanvas.screenWidth < textWidth) {
					// The overflow is how far the text must travel to show its end with a 20-pixel
					// margin; e.g. text 300 wide on a 240 screen gives 80, so scrollX runs from 0
					// to -80 and back, one pixel per frame.
					final int overflow = textWidth - GameCanvas.screenWidth + 20;
					if (entry.scrollSpeed == 0) {
						// A speed of 0 marks an entry that has not started scrolling; it starts
						// moving left.
						entry.scrollSpeed = -1;
					}
					entry.scrollX += entry.scrollSpeed;
					// The speed flips at either end; the first step already leaves 0, so the flip
					// at 0 happens only on the way back.
					if (entry.scrollX <= -overflow || entry.scrollX == 0) {
						entry.scrollSpeed = -entry.scrollSpeed;
					}
				} else {
					entry.scrollX = 0;
					entry.scrollSpeed = 0;
				}
				if (index == this.selectedIndex) {
					g.setColor(ColorPalette.colorBorder);
					g.fillRect(0, this.selectedIndex * 52 + 17 + 2, GameCanvas.screenWidth, 50);
				}
				// A row is drawn only when its band overlaps the visible area, so long lists skip
				// off-screen text; the scroll state above still advances for every entry.
				if (index * 52 + 23 + 30 >= 17 + this.posY - 30 && index * 52 + 23 < this.posY + GameCanvas.screenHeight - 6) {
					g.setColor(3932673);
					g.drawLine(0, 17 + (index + 1) * 52, GameCanvas.screenWidth, 17 + (index + 1) * 52);
					g.setColor(10093056);
					g.drawLine(0, 18 + (index + 1) * 52, GameCanvas.screenWidth, 18 + (index + 1) * 52);
					if (index == this.selectedIndex) {
						TextUtil.drawArialText(g, new StringBuffer().append(index + 1).append(". ").append(entry.ticket).toString(), 6 + entry.scrollX, 17 + index * 52 + 23 - 18, 4);
					} else {
						TextUtil.drawArialText(g, new StringBuffer().append(index + 1).append(". ").append(entry.ticket).toString(), 6, 17 + index * 52 + 23 - 18, 4);
					}
					TextUtil.drawNormalText(g, new StringBuffer().append(entry.name).append(" ").append(entry.time).append(" gửi ").append(entry.amount).toString(), 6, 17 + index * 52 + 23 - 3, 4);
					// Blank or whitespace-only content is replaced by a placeholder line.
					TextUtil.drawNormalText(g, ((entry.content).trim().equals("") ? "Chưa có nội dung" : entry.content), 6, 17 + index * 52 + 23 + 12, 4);
				}
			}
		}
		this.drawHeader(g, "Xổ Số");
	}

	public final void update(final boolean[] pressed, final boolean[] held, final int[] values) {
		if (MenuPanel.popupQueue.isEmpty() && !this.optionsOpen) {
			// Keys 2 and 12 move up, and 8 and 13 move down. The flags are cleared so super.update
			// does not act on the same press.
			if (pressed[2] || pressed[12]) {
				pressed[2] = false;
				pressed[12] = false;
				--this.selectedIndex;
				if (this.selectedIndex < 0) {
					this.selectedIndex = LotteryScreen.items.size() - 1;
				}
				// targetY puts the selected row near mid-screen; e.g. index 4, margin 20,
				// halfHeight 160 gives 208 + 25 - 160 = 73.
				super.targetY = this.selectedIndex * 52 + LayoutUtil.margin + 5 - GameCanvas.halfHeight;
			} else if (pressed[8] || pressed[13]) {
				pressed[8] = false;
				pressed[13] = false;
				++this.selectedIndex;
				if (this.selectedIndex >= LotteryScreen.items.size()) {
					this.selectedIndex = 0;
				}
				super.targetY = this.selectedIndex * 52 + LayoutUtil.margin + 5 - GameCanvas.halfHeight;
			}
		}
		super.update(pressed, held, values);
		this.updatePosition();
	}

	public final void onPointerDown(final int x, final int y) {
		super.onPointerDown(x, y);
		if (MenuPanel.popupQueue.isEmpty() && !this.optionsOpen && y >= 17 && y < GameCanvas.screenHeight - LayoutUtil.margin - 2) {
			// The tapped row comes from the scrolled y minus the header; e.g. y 100 with posY 0
			// gives 83 / 52 = row 1. A tap below the last row selects row 0.
			this.selectedIndex = (y + this.posY - 17) / 52;
			if (this.selectedIndex >= LotteryScreen.items.size()) {
				this.selectedIndex = 0;
			}
			super.targetY = this.selectedIndex * 52 + LayoutUtil.margin + 5 - GameCanvas.halfHeight;
		}
	}
}
