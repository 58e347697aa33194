/*
 * Base seat widget for the card-table screens. It holds one player's name, money text, avatar,
 * card arrays, marks, labels and timers. Most draw and event methods are empty hooks that seat
 * subclasses override. The concrete parts do four jobs: draw the rank icon and turn badge, place
 * the pending-card panel for the current layoutMode, merge a card into values, and start the
 * 30-step countdowns. configure with mode 0 sets ready, which moveCard requires.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;

public class Widget2
{
	public String fullName;
	public String name;
	public String formattedTime;
	public String priceText;
	public String amount;
	public String extra;
	public String tag;
	public long startTime;
	public long holdStart;
	int baseX;
	int baseY;
	int cellWidth;
	int cellHeight;
	int pileX;
	int pileY;
	int pileCount;
	int rowX;
	int rowY;
	int arrowX;
	int arrowY;
	int dropX;
	int dropY;
	int iconX;
	int iconY;
	int labelX;
	int labelY;
	int gapX;
	int gapY;
	int offsetX;
	int offsetY;
	int tilt;
	int spacing;
	int cursorX;
	int cursorY;
	int shift;
	int cornerX;
	int cornerY;
	int boxX;
	int boxY;
	public int extentX;
	public int extentY;
	public static int baseHeight;
	public static int baseWidth;
	public int layoutMode;
	public int value;
	public int frame;
	public byte imageIndex;
	public Vector items;
	public boolean visible;
	public int[] values;
	public boolean[] flags;
	int contentWidth;
	/**
	 * Glyph set for measureDigits. Each character's index selects its width in digitWidths.
	 */
	private static String digits;
	private static int[] digitWidths;
	public static Image[] rankImages;
	public static Image bgImage;
	public static Image borderImage;
	public static Image emptyImage;
	public static Image iconSheet;
	Image image;
	public boolean ready;
	public boolean active;
	public boolean selected;
	/**
	 * One mark per card slot. getMarkedValue reads these only up to valueCount, so valueCount must
	 * stay within these 13 entries.
	 */
	int[] marks;
	int[] extraMarks;
	public int[] pending;
	public int[] selection;
	public int[] history;
	public int total;
	public int[] leftCards;
	public int[] rightCards;
	public int[] bottomCards;
	int scrollX;
	int scrollY;
	public boolean timerActive;
	private int spriteRow;
	public boolean dirty;
	public boolean running;
	public boolean countdownActive;
	int countdown;
	int imageX;
	int imageY;
	int imageAnchor;
	int countdownAlt;
	String countdownText;
	String countdownAltText;
	public int hintCount;
	public int penalty;
	public int valueCount;
	public String caption;
	public boolean locked;
	public int textTimer;
	public int textTimer2;
	public int slotIndex;
	public int zoneA;
	public int zoneB;
	public int zoneC;
	public int rank;
	public int anchor;
	public int stateCode;
	public String[] labels;
	public String[] altLabels;
	public long timerStart;
	public int hoverIndex;
	public int focusIndex;
	public int pressCount;
	public int slotX;
	public int slotY;
	public int sideX;
	public int widthHint;
	public int heightHint;
	public int depth;
	public int panelX;
	public int panelY;
	
	static {
		final String[] placeNames = { "V\u1ec1 nh\u1ea5t", "V\u1ec1 nh\u00ec", "V\u1ec1 ba", "V\u1ec1 b\u00e9t" };
		baseHeight = 30;
		baseWidth = 32;
		// For example, "-12" measures 8 + 3 + 9 = 20, because '-' sits at index 10 and '1' is the
		// narrow glyph.
		Widget2.digits = "0123456789-";
		Widget2.digitWidths = new int[] { 9, 3, 9, 9, 9, 9, 9, 9, 9, 9, 8 };
		// These static fields take the CasinoImages references at class initialisation;
		// reassigning those fields later does not change them.
		Widget2.bgImage = CasinoImages.background;
		Widget2.rankImages = CasinoImages.rankImages;
		Widget2.iconSheet = CasinoImages.iconSheet;
		Widget2.borderImage = CasinoImages.borderImage;
		Widget2.emptyImage = CasinoImages.emptyImage;
	}
	
	public Widget2(final String fullName, final String amount, final String extra, final String s) {
		this.fullName = "";
		this.name = "";
		// Price text is built from the table score at construction, e.g. a score of 500 gives
		// "$500".
		this.priceText = String.valueOf(String.valueOf(new StringBuffer().append("$").append(GameController.gameTable.score))) + "";
		this.startTime = 0L;
		this.holdStart = 0L;
		this.layoutMode = 0;
		this.frame = 0;
		this.items = new Vector();
		this.marks = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		this.extraMarks = new int[] { 0, 0, 0, 0, 0, 0 };
		this.pending = null;
		this.selection = null;
		this.history = null;
		this.leftCards = null;
		this.rightCards = null;
		this.bottomCards = null;
		this.dirty = false;
		this.countdownText = "";
		this.countdownAltText = "";
		this.hintCount = 0;
		this.penalty = 0;
		this.valueCount = 0;
		this.caption = "";
		this.locked = false;
		this.textTimer = 0;
		this.textTimer2 = 0;
		this.rank = -1;
		// Anchor 36 is BOTTOM|LEFT, used by drawIcon for the rank image and the icon strip.
		this.anchor = 36;
		this.stateCode = 0;
		this.labels = null;
		this.altLabels = null;
		this.timerStart = 0L;
		this.hoverIndex = -1;
		this.focusIndex = -1;
		this.pressCount = 0;
		this.fullName = fullName;
		// The display name is shortened from fullName, so fullName must be non-null; the equals
		// check below needs the same.
		this.name = LayoutUtil.truncateText(this.fullName, 60);
		TextUtil.measureArial(this.name);
		this.amount = amount;
		// amount and s must be numeric strings, since Long.parseLong and Integer.parseInt throw
		// NumberFormatException otherwise.
		this.formattedTime = MenuPanel.formatNumber(Long.parseLong(amount));
		this.extra = extra;
		this.value = Integer.parseInt(s);
		// valueCount is still 0 here, so contentWidth starts at 0 until moveCard sets it.
		this.contentWidth = this.valueCount * (LayoutUtil.fontSize << 1);
		// image is never set before this point, so every widget starts with the game icon.
		if (this.image == null) {
			this.image = GameImages.gameIcon;
		}
		// Each construction puts the shared base size back to 30 high and 32 wide.
		Widget2.baseHeight = 30;
		Widget2.baseWidth = 32;
		this.active = false;
		if (fullName.equals(LoginScreen.currentUser)) {
			this.frame = GameImages.pendingCount;
			try {
				// For the logged-in user, crops a 36x46 frame from row pendingCount of the avatar
				// sheet. imageIndex is still 0 here, so sheet 0 is used.
				this.image = Image.createImage(CasinoImages.avatarSheets[this.imageIndex], 0, GameImages.pendingCount * 46, 36, 46, 0);
			}
			catch (Exception ex) {
				// Any failure to crop, such as a row past the sheet, falls back to the first frame
				// of the default avatar.
				this.image = Image.createImage(CasinoImages.defaultAvatar, 0, 0, 36, 46, 0);
			}
		}
	}


	public void drawBody(final Graphics graphics) {
	}
	
	public void drawOverlay(final Graphics graphics) {
	}
	
	public void drawBackground(final Graphics graphics) {
	}
	
	public void paint(final Graphics graphics) {
	}
	
	public void drawForeground(final Graphics graphics) {
	}
	
	public void drawSelection(final Graphics graphics) {
	}
	
	public void drawExtras(final Graphics graphics) {
	}
	
	public void drawImage(final Graphics graphics) {
		if (this.image != null) {
			graphics.drawImage(this.image, this.imageX, this.imageY, this.imageAnchor);
		}
	}
	
	public final void drawIcon(final Graphics graphics) {
		// A rank of -1 draws nothing. Above 7 it draws a whole rank image, 7 draws the arrow, and
		// 0..6 draw a 16 px strip of iconSheet.
		if (this.rank != -1) {
			if (this.rank > 7) {
				graphics.drawImage(Widget2.rankImages[this.rank], this.slotX, this.slotY, this.anchor);
			}
			else if (this.rank == 7) {
				graphics.drawImage(CasinoImages.arrowImage, this.arrowX, this.arrowY, this.anchor);
			}
			else {
				if ((this.layoutMode == 0 || this.layoutMode == 1) && this.visible) {}
				// The strip's top is 16 * rank, so rank 3 takes rows 48..63.
				graphics.drawRegion(Widget2.iconSheet, 0, 16 * this.rank, Widget2.iconSheet.getWidth(), 16, 0, this.slotX, this.slotY, this.anchor);
			}
		}
	}
	
	public void drawCorner(final Graphics graphics) {
	}
	
	public void drawHint(final Graphics graphics) {
	}
	
	public void handleKey(final int n) {
	}
	
	public void update() {
	}
	
	public void moveCard(final int n) {
		// Does nothing until configure has set ready and values exists.
		if (this.values != null && this.ready) {
			this.values = CardMeldRules.insertByRank(this.values, n);
			// Inserts the card by rank, then applies the combination chosen from values, pending
			// and n, and recounts width. For example, 5 cards with fontSize 12 give 5 * 24 = 120.
			this.values = CardMeldRules.canEatWithCards(this.values, CardMeldRules.pickCombination(this.values, this.pending, n));
			this.valueCount = this.values.length;
			this.contentWidth = this.valueCount * (LayoutUtil.fontSize << 1);
		}
	}
	
	public void onCardSelected(final int n) {
	}
	
	public void reset() {
		this.pending = null;
	}
	
	public void addPending(final int n) {
		// Appends the card first, so the pending length used in the positions below already
		// includes it.
		this.pending = CardMeldRules.withCard(this.pending, n);
		switch (this.layoutMode) {
		case 2: {
			// Mode 2 puts the panel at the top right, left of two image widths plus the pending
			// cards. For example, width 240, image width 36, 3 cards and fontSize 12 give 240 - 2
			// - 36 - 36 - 36 = 130.
			this.panelX = GameCanvas.screenWidth - 2 - this.image.getWidth() - this.pending.length * LayoutUtil.fontSize - this.image.getWidth();
			this.panelY = LayoutUtil.margin + 1;
			break;
		}
		case 1: {
			this.panelX = GameCanvas.screenWidth - 2 - this.image.getWidth();
			// Mode 1 stacks the panel above the image, rising by fontSize for each pending card.
			this.panelY = this.imageY - this.image.getHeight() - 2 - this.pending.length * LayoutUtil.fontSize - CardMetrics.offsetY;
			break;
		}
		case 3: {
			this.panelX = 2;
			// Mode 3 puts the panel just below the image at x 2; mode 0 leaves the panel position
			// unchanged.
			this.panelY = this.imageY + this.image.getHeight() + 2;
			break;
		}
		}
	}
	
	public void setSelection(final int[] array) {
	}
	
	public void setImage(final Image image) {
	}
	
	public void setImageIndex(final int frame, final byte imageIndex) {
		this.frame = frame;
		this.imageIndex = imageIndex;
	}
	
	public void onKeyPress(final int n) {
	}
	
	public final void drawTimer(final Graphics graphics) {
		if (this.timerActive) {
			// Modes 0 and 3 anchor the badge TOP|LEFT (20); other modes anchor it TOP|RIGHT (24).
			// Row spriteRow of the 24 px sheet is used.
			if (this.layoutMode == 0 || this.layoutMode == 3) {
				graphics.drawRegion(CasinoImages.badgeSheet, 0, this.spriteRow * 24, 24, 24, 0, this.iconX, this.iconY, 20);
			}
			else {
				graphics.drawRegion(CasinoImages.badgeSheet, 0, this.spriteRow * 24, 24, 24, 0, this.iconX, this.iconY, 24);
			}
		}
	}
	
	public void paintAt(final Graphics graphics, final int n, final int n2) {
	}
	
	public void updateTextPosition() {
	}
	
	public final void startTimer(final int spriteRow) {
		this.spriteRow = spriteRow;
		this.timerActive = true;
		this.timerStart = System.currentTimeMillis();
	}
	
	public void setRank(final int rank) {
		// Only the first rank after a reset is kept; onStart sets it back to -1. dirty is set
		// either way.
		if (this.rank == -1) {
			this.rank = rank;
		}
		this.dirty = true;
	}
	
	public void updateTimer() {
		// Whole seconds are compared, so the badge turns off once 301 s have passed. For example,
		// 300999 ms is still 300 s and keeps it on.
		if (this.timerActive && (System.currentTimeMillis() - this.timerStart) / 1000L > 300L) {
			this.timerActive = false;
		}
	}
	
	public void setValues(final int[] values) {
		this.values = values;
	}
	
	public void setLeftCards(final int[] leftCards, final byte b) {
		// The byte argument is not used; the same holds for the right and bottom setters.
		this.leftCards = leftCards;
	}
	
	public void setRightCards(final int[] rightCards, final byte b) {
		this.rightCards = rightCards;
	}
	
	public void setBottomCards(final int[] bottomCards, final byte b) {
		this.bottomCards = bottomCards;
	}
	
	public void setActive(final boolean active) {
	}
	
	public void setSelected(final boolean selected) {
	}
	
	public void onScroll(final int n) {
	}
	
	public void configure(final int n, final int n2, final int layoutMode, final boolean b) {
		// Mode 0 only marks the widget ready and keeps the earlier layoutMode; any other mode is
		// stored and passed to the update hook.
		if (layoutMode == 0) {
			this.ready = true;
			return;
		}
		this.layoutMode = layoutMode;
		this.update();
	}
	
	public void setPosition(final int width, final int height) {
	}
	
	public void onRefresh() {
	}


	// Sums the glyph widths of a digit string; unknown characters count as '0'.
	public static int measureDigits(final String s) {
		int n = 0;
		// A null string throws inside the loop, the catch swallows it, and the result is 0.
		try {
			for (int i = 0; i < s.length(); ++i) {
				int index;
				if ((index = Widget2.digits.indexOf(s.charAt(i))) < 0) {
					index = 0;
				}
				n += Widget2.digitWidths[index];
			}
		}
		catch (Exception ex) {}
		return n;
	}
	
	// Splits a card code into { code / 13, code % 13 }.
	public static int[] splitCard(final int n) {
		// For example, 27 splits into { 2, 1 }.
		final int[] array = { 0, 0 };
		final int n2 = n;
		final int n3 = 13;
		array[0] = n2 / n3;
		array[1] = n % 13;
		return array;
	}
	
	public final String getMarkedValue() {
		String string = "";
		// Reading clears textTimer as a side effect. The result is the first marked card value as
		// text, or "" when none is marked.
		this.textTimer = 0;
		for (int i = 0; i < this.valueCount; ++i) {
			if (this.marks[i] != 0) {
				String s = String.valueOf(String.valueOf(new StringBuffer().append(string).append(this.values[i])));
				return s;
			}
		}
		return "";
	}
	
	public int[] getValueArray() {
		return null;
	}
	
	public void showMessage(final String s) {
		this.setLabels(TextUtil.wrapText(s, GameCanvas.halfWidth));
		// The wrapped text gets a timer of 10; showAltMessage does the same for the alternate
		// labels with textTimer2.
		this.textTimer = 10;
	}
	
	public void setCards(final int[] array) {
	}
	
	public void onRoundEnd() {
	}
	
	public void onBegin() {
	}
	
	public void onEnd() {
	}
	
	public void onEnter() {
	}
	
	public void showAltMessage(final String s) {
		this.setAltLabels(TextUtil.wrapText(s, GameCanvas.halfWidth));
		this.textTimer2 = 10;
	}
	
	public final void clearItems() {
		if (this.items != null) {
			// Emptying items also clears every mark. A null items list skips both steps.
			this.items.removeAllElements();
			this.clearValues();
		}
	}
	
	public void setLabels(final String[] labels) {
		this.labels = null;
		this.labels = labels;
		this.measureLabels(this.labels);
	}
	
	public void setAltLabels(final String[] altLabels) {
		this.altLabels = null;
		this.altLabels = altLabels;
		this.measureLabels(this.altLabels);
	}
	
	public int measureLabels(final String[] array) {
		int n = 0;
		// Returns the widest Arial width, or 0 for an empty array. A null array throws, so
		// setLabels and setAltLabels need non-null input.
		for (int i = 0; i < array.length; ++i) {
			final int n2;
			if ((n2 = TextUtil.measureArial(array[i])) > n) {
				n = n2;
			}
		}
		return n;
	}
	
	public void setAltValues(final int[] array) {
	}
	
	public void clearValues() {
		for (int i = 0; i < this.marks.length; ++i) {
			this.marks[i] = 0;
		}
	}
	
	public final void clearCounts() {
		for (int i = 0; i < this.extraMarks.length; ++i) {
			this.extraMarks[i] = 0;
		}
	}
	
	public void onTimeout() {
		this.clearValues();
	}
	
	public void onLeave() {
		this.clearValues();
	}
	
	public void onStart() {
		this.running = true;
		// Starting a turn cancels any hold countdown set by onStop and restarts the main countdown
		// at 30.
		if (this.countdownActive) {
			this.countdownActive = false;
		}
		this.countdown = 30;
		this.countdownText = String.valueOf(String.valueOf(new StringBuffer().append(this.countdown).append("")));
		// Clearing rank lets setRank accept a new rank for this turn.
		this.rank = -1;
		this.startTime = System.currentTimeMillis();
	}
	
	public final void onStop() {
		// Starts the separate 30-step hold countdown and records its start time in holdStart.
		this.countdownActive = true;
		this.countdownAlt = 30;
		this.countdownAltText = String.valueOf(String.valueOf(new StringBuffer().append(this.countdownAlt).append("")));
		this.holdStart = System.currentTimeMillis();
	}
	
	public final void resetFlags() {
		// Sets every flag to true; a null array is skipped.
		if (this.flags != null) {
			for (int i = 0; i < this.flags.length; ++i) {
				this.flags[i] = true;
			}
		}
	}
	
	public void addCoins(final long amount) {
	}
	
	public void setBalance(final long amount) {
	}
	
	public void onUpdate() {
	}
	
	public void onSelect(final int n) {
	}
	
	public void setTime(final long startTime) {
	}
	
	public void onPointerDown(final int n, final int n2) {
	}
	
	public void onHide() {
	}

	// Hooks the table screens and GameController call through windows[i]; the seats that use
	// them override them.
	public void setStatus(final int status) {
	}
	
	public void setValue(final int value) {
	}
	
	public void removeItems(final int[] array) {
	}

	/**
	 * Counts the first count cards that equal one of values, so a value not held is not counted.
	 */
	static int countHeld(final int[] cards, final int count, final int[] values) {
		int held = 0;
		// Each of the first count cards is counted at most once, because the break stops at the
		// first matching value. For example, cards { 3, 5, 5, 9 } with count 3 and values { 5 }
		// give 2. count must not exceed cards.length.
		for (int i = 0; i < count; i++) {
			for (int j = 0; j < values.length; j++) {
				if (cards[i] == values[j]) {
					held++;
					break;
				}
			}
		}
		return held;
	}
	
	public void addChips(final int n) {
	}
	
	public void takeChips(final int n) {
	}
	
	// Seat hooks of the Xì Tố, Ba Cây, Bài Cào and Liêng tables, overridden by their seats: the
	// local hand, the side seats' cards, the chat note, a card dealt into the first free slot and
	// the per-player count shown under the name.
	public void paintInventory(final Graphics graphics) {
	}
	
	public void paintItems(final Graphics graphics) {
	}
	
	public void paintNotes(final Graphics graphics) {
	}
	
	public void addItem(final int n) {
	}
	
	public void setCountText(final int n) {
	}
	
	// Empties the hand when a round's cards are taken back.
	public void clear() {
	}
	
	// Ba Cây seat hooks: the hand, the side seats' cards and the chat note; slots greyed while
	// the table pauses and lit again on resume, one slot greyed; the money change shown on its
	// own, the points, the table money and its refresh.
	public void drawItems(final Graphics graphics) {
	}
	
	public void drawSlots(final Graphics graphics) {
	}
	
	public void drawTooltip(final Graphics graphics) {
	}
	
	public void disableAll(final boolean b) {
	}
	
	public void enableAll(final boolean b) {
	}
	
	public void disableSlot(final int n) {
	}
	
	public void showDelta(final long amount) {
	}
	
	public void setScore(final int score) {
	}
	
	public void setMoney(final long amount) {
	}
	
	public void showMoney() {
	}
	
	// Bầu Cua: how many bets a seat has on one of the six symbols (126; 127 takes them back).
	public void showStatus(final int code, final int value) {
	}
}
