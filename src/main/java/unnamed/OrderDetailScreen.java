/*
 * Shows four tabbed lists of PlayerInfo rows, each row 52 px high, starting at y 35 under a tab
 * header. setGroups installs the lists and commands and sizes the scroll range through onEnter.
 * update and onPointerDown move a cursor and a scroll target, and paint draws the header, the
 * highlighted row and each row's avatar, name, title and value.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class OrderDetailScreen extends MenuPanel
{
	/**
	 * Index into tabNames and itemLists, kept in 0..3 by wrapping.
	 */
	public int selectedTab;
	private String[] tabNames;
	/**
	 * One Vector of PlayerInfo per tab; onEnter, update and onPointerDown read them without null
	 * checks.
	 */
	public Vector[] itemLists;
	public MenuPanel nextScreen;
	/**
	 * Row index of the highlight within the selected tab's list.
	 */
	int cursor;
	public boolean buyEnabled;
	
	public OrderDetailScreen() {
		this.selectedTab = 0;
		this.tabNames = new String[] { "Nam", "N\u1eef", "\u0110\u1ed9c", "B\u1ea3o b\u1ed1i" };
		this.cursor = 0;
		this.buyEnabled = false;
		this.itemLists = new Vector[4];
		this.caption = "TOP";
	}
	
	/**
	 * Replaces all four lists, so each must be non-null before onEnter measures them.
	 */
	public final void setGroups(final Vector[] itemLists) {
		this.itemLists = itemLists;
		this.onEnter();
		this.rightCommand = new Command2("Tr\u1edf l\u1ea1i", new ConfirmCommand(this));
		// Keeps a centre command that is already set, and creates the buy command only on first
		// use.
		if (this.centerCommand == null) {
			this.centerCommand = new Command2("Mua", new BuyItemCommand(this));
		}
		this.leftCommand = new Command2(UiStrings.getLottoLabel(), new OpenLottoCommand2(this));
	}
	
	public final void onEnter() {
		// Scrolling is sized for the longest of the four lists, so switching tabs never needs a
		// new range.
		int size = this.itemLists[0].size();
		for (int i = 1; i < this.itemLists.length; ++i) {
			if (size < this.itemLists[i].size()) {
				size = this.itemLists[i].size();
			}
		}
		// For example, 10 rows with a screen height of 320 and a margin of 20 give 520 - 320 + 40
		// + 15 = 255. A list that fits on screen goes negative and is clamped to 0.
		this.maxY = size * 52 - GameCanvas.screenHeight + (GameController.layoutMargin << 1) + 15;
		if (this.maxY < 0) {
			this.maxY = 0;
		}
		this.posY = 0;
	}
	
	public final void paint(final Graphics graphics) {
		graphics.setColor(ColorPalette.colorBorder);
		graphics.fillRoundRect(0, GameController.layoutMargin, GameCanvas.screenWidth, 18, 0, 0);
		// Splits the width into eighths so that each tab spans two of them. With a width of 240, n
		// is 30, tab 1 covers x 60..120 and its label is centred at 90.
		final int n = GameCanvas.screenWidth / 8;
		// Undoes any earlier translation so that the header is drawn in screen coordinates.
		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
		graphics.setClip(0, GameController.layoutMargin, GameCanvas.screenWidth, GameController.layoutMargin + 1);
		for (int i = 0; i < this.tabNames.length; ++i) {
			if (i == this.selectedTab) {
				graphics.setColor(ColorPalette.colorAccent);
				graphics.fillRoundRect(i * 2 * n, GameController.layoutMargin, n * 2, 30, 0, 0);
			}
			// Anchor 3 is HCENTER|VCENTER, so the label centres on the middle of its tab.
			TextUtil.drawNormalWithColor(graphics, this.tabNames[i], (1 + i * 2) * n, 26, 16777215, 3);
		}
		graphics.setColor(ColorPalette.colorAccent);
		graphics.drawLine(0, GameController.layoutMargin << 1, GameCanvas.screenWidth, GameController.layoutMargin << 1);
		graphics.drawLine(0, (GameController.layoutMargin << 1) + 1, GameCanvas.screenWidth, (GameController.layoutMargin << 1) + 1);
		// Clips to the list area between the header and the bottom margin before applying the
		// scroll offset.
		graphics.setClip(0, 34, GameCanvas.screenWidth, GameCanvas.screenHeight - GameController.layoutMargin - 34 - 5);
		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
		// Rows are drawn in list coordinates. Shifting by posX/posY turns row y 35 + 52 * i into
		// its scrolled screen position.
		graphics.translate(-this.posX, -this.posY);
		int n2 = 35;
		// A null list for the tab draws no rows. An empty list also skips the highlight bar.
		if (this.itemLists[this.selectedTab] != null) {
			if (this.itemLists[this.selectedTab].size() > 0) {
				graphics.setColor(ColorPalette.colorBorder);
				graphics.fillRect(0, 35 + this.cursor * 52, GameCanvas.screenWidth, 52);
			}
			for (int i = 0; i < this.itemLists[this.selectedTab].size(); ++i) {
				final PlayerInfo obj = (PlayerInfo)this.itemLists[this.selectedTab].elementAt(i);
				if (this.selectedTab < 3) {
					// The first three tabs take row i's 36x46 frame from their own avatar sheet;
					// the last tab uses 24x24 frames from images[0]. Anchor 6 is VCENTER|LEFT.
					graphics.drawRegion(CasinoImages.avatarSheets[this.selectedTab], 0, i * 46, 36, 46, 0, 2, n2 + 28, 6);
				}
				else {
					graphics.drawRegion(GameCanvas.images[0], 0, i * 24, 24, 24, 0, 2, n2 + 28, 6);
				}
				graphics.setColor(3932673);
				graphics.drawLine(0, 35 + (i + 1) * 52, GameCanvas.screenWidth, 35 + (i + 1) * 52);
				graphics.setColor(10093056);
				graphics.drawLine(0, 36 + (i + 1) * 52, GameCanvas.screenWidth, 36 + (i + 1) * 52);
				TextUtil.drawArialWithColor(graphics, obj.name, 46, n2 + 18, 16777215, 6);
				TextUtil.drawNormalText(graphics, "H\u1ea1n d\u00f9ng    ng\u00e0y", 46, n2 + 38, 6);
				TextUtil.drawNormalText(graphics, obj.title, 96, n2 + 38, 6);
				// Anchor 10 is VCENTER|RIGHT, which right-aligns the value 2 px from the screen
				// edge.
				TextUtil.drawNormalWithColor(graphics, obj.avatar, GameCanvas.screenWidth - 2, n2 + 28, 16776960, 10);
				n2 += 52;
			}
		}
		// Resets the translation and clip so that super.paint draws its overlay over the full
		// screen.
		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
		graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		super.paint(graphics);
	}
	
	/**
	 * Keys are read only while no options menu or popup is open. Each handled flag is cleared so
	 * that a single press acts once.
	 */
	public final void update(final boolean[] array, final boolean[] array2, final int[] array3) {
		if (!this.optionsOpen && MenuPanel.popupQueue.isEmpty()) {
			if (array[13]) {
				array[13] = false;
				++this.cursor;
				// Wraps past the last row to 0. An empty list also lands on 0.
				if (this.cursor >= this.itemLists[this.selectedTab].size()) {
					this.cursor = 0;
				}
				// Aims the scroll so the cursor row sits near mid-screen. For example, cursor 5
				// with height 320 and margin 20 gives 260 - 145 = 115; values below 0 are clamped.
				this.targetY = this.cursor * 52 - (GameCanvas.screenHeight - (GameController.layoutMargin << 1) + 10) / 2;
				if (this.targetY < 0) {
					this.targetY = 0;
				}
			}
			if (array[12]) {
				array[12] = false;
				// The size check keeps an empty list from wrapping the cursor to -1.
				if (this.itemLists[this.selectedTab].size() > 0) {
					--this.cursor;
					if (this.cursor < 0) {
						this.cursor = this.itemLists[this.selectedTab].size() - 1;
					}
				}
				this.targetY = this.cursor * 52 - (GameCanvas.screenHeight - (GameController.layoutMargin << 1) + 10) / 2;
				if (this.targetY < 0) {
					this.targetY = 0;
				}
			}
			// Tab changes wrap around all four tabs and reset both cursor and scroll to the top,
			// because the old row index may not exist in the new list.
			if (array[14]) {
				array[14] = false;
				--this.selectedTab;
				if (this.selectedTab < 0) {
					this.selectedTab = this.tabNames.length - 1;
				}
				this.targetY = (this.cursor = 0);
			}
			if (array[15]) {
				array[15] = false;
				++this.selectedTab;
				if (this.selectedTab > this.tabNames.length - 1) {
					this.selectedTab = 0;
				}
				this.targetY = (this.cursor = 0);
			}
		}
		super.update(array, array2, array3);
		// Runs after super.update so the position eases toward the targetY set above.
		this.updatePosition();
	}
	
	/**
	 * The base class handles the tap first; the rows and tabs react only when no popup or options
	 * menu is open.
	 */
	public final void onPointerDown(final int n, final int n2) {
		super.onPointerDown(n, n2);
		if (MenuPanel.popupQueue.isEmpty() && !this.optionsOpen) {
			if (n2 >= 35 && n2 < GameCanvas.screenHeight - LayoutUtil.margin - 2) {
				// Converts the tap to a row by adding the scroll offset. For example, y 100 with
				// posY 60 gives (100 + 60 - 35) / 52 = 2. A tap below the last row picks row 0.
				this.cursor = (n2 + this.posY - 35) / 52;
				if (this.cursor >= this.itemLists[this.selectedTab].size()) {
					this.cursor = 0;
				}
				this.targetY = this.cursor * 52 - (GameCanvas.screenHeight - (GameController.layoutMargin << 1) + 10) / 2;
			}
			if (n2 >= 17 && n2 < 35) {
				// Taps in the header band y 17..34 choose the tab by dividing the width into four
				// equal parts.
				this.selectedTab = n / (GameCanvas.screenWidth / this.tabNames.length);
				this.targetY = (this.cursor = 0);
			}
		}
	}
}
