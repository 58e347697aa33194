/*
 * Runs a four-seat card table on top of MenuScreen, with each seat an ItemMenu in slots, driven by
 * server callbacks. onUpdate takes a played hand and passes it to setResults, which keeps the
 * earlier hand in previousResults; each frame update calls onShow to ease the new hand toward the
 * table centre, and drawContent paints both hands, the seats and the overlays. onData applies
 * end-of-round scores and coin changes and lists them; onPacket, onEvent and removeWindow keep the
 * current and last-played player in the password and nickname fields. One instance is held
 * statically, and onExit2 drops it and installs a fresh one as GameController.gameTable.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class BettingScreen3 extends MenuScreen {

    /**
     * The screen set by the most recent constructor call; getInstance creates one only while this
     * is null, and onExit2 nulls it before building a replacement.
     */
    private static BettingScreen3 instance;
    /**
     * The hand that was on the table before the latest one; drawContent paints it from cursorY, 20
     * pixels above the centred card row.
     */
    private int[] previousResults;
    private String[] messageLines;
    /**
     * Notice countdown: onPacket sets it to 15 when its flag byte is 1, and drawContent lowers it
     * only when GameController.sequenceNumber is a multiple of 20, so it lasts about 15 × 20 = 300
     * sequence steps.
     */
    private int messageTimer = 0;
    /**
     * The seats as ItemMenus: the same array as windows, which MenuScreen and GameController fill.
     */
    ItemMenu[] slots;
    private int slotCount;
    /**
     * The hand most recently played, drawn at (pageIndex, pageCount); null means the table is
     * empty.
     */
    private int[] resultLines;
    
    /**
     * onExit must run before any command label is touched, because it creates centerCommand and
     * rightCommand. Screens 208 pixels or wider get larger seat items, and panelWidth is 88 from
     * 240 pixels up, otherwise 64.
     */
    public BettingScreen3() {
	messageLines = TextUtil.wrapText("4 đôi thông có thể ăn.", GameCanvas.screenWidth - 30);
	onExit();
	// selectedIndex holds a card width here; setResults and onResize add it as the width of the
	// last card when centring a hand.
	this.selectedIndex = CardMetrics.cardWidth;
	if (GameCanvas.screenWidth >= 208) {
	    this.itemHeight = 50;
	    this.itemWidth = 27;
	    this.bottomMargin = 33;
	}
	if (GameCanvas.screenWidth >= 240) {
	    this.panelWidth = 88;
	} else {
	    this.panelWidth = 64;
	}
	this.slotCount = 4;
	instance = this;
        this.windows = this.slots = new ItemMenu[slotCount];
    }

    /**
     * After onExit2 clears the static field, the next call builds and returns a new screen.
     */
    public static BettingScreen3 getInstance() {
	if (instance == null) {
	    instance = new BettingScreen3();
	}
	return instance;
    }

    /**
     * Only the first seat whose name matches exactly is updated, with the values sorted by
     * GameController.sortByPriority; unknown names change nothing.
     */
    public final void updateWindow(String name, int[] data) {
        int[] data_si = GameController.sortByPriority(data);
	for (int r = 0; r < this.slotCount; r++) {
	    if (this.slots[r] != null && this.slots[r].name.equals(name)) {
		this.slots[r].setValues(data_si);
		break;
	    }
	}
    }

    public final Widget2 createWindow(String name, String text, String command1,
	    String command2) {
	return new ItemMenu(name, text, command1, command2);
    }

    /**
     * A turn notice: the fight and pass labels appear only when the turn is the local user's
     * (compared case-insensitively), otherwise both commands go blank. If the turn holder now
     * stored in password equals the last player in nickname (set by onUpdate), the table hands,
     * both names and the notice are cleared.
     */
    public final void onPacket(String from, Packet data) {
	try {
	    if (from.toLowerCase().equals(LoginScreen.currentUser.toLowerCase())) {
		this.centerCommand.text = UiStrings.getFightLabel();
		this.rightCommand.text = UiStrings.getPassLabel();
	    } else {
		this.rightCommand.text = "";
		this.centerCommand.text = "";
	    }
	    byte nowait = data.getBuffer().readByte();
	    if (nowait == 1) {
		this.messageTimer = 15;
	    }
	    this.password = from;
	    if (!this.nickname.equals("") && !this.password.equals("") && this.nickname.toLowerCase().equals(this.password.toLowerCase())) {
		this.previousResults = null;
		this.resultLines = null;
		this.nickname = "";
		this.password = "";
		this.messageTimer = 0;
		this.rightCommand.text = "";
	    }
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    /**
     * The first seat with this name is emptied. If that player was the last to play, nickname
     * passes to the next occupied seat, wrapping after seat 3: removing seat 2 checks 3, then 0,
     * then 1. With no match, removedIndex stays -1 and all four seats are checked from 0; if none
     * is occupied, nickname keeps the removed name.
     */
    public final void removeWindow(String name) {
	int removedIndex = -1;
	for (int index = 0; index < this.slotCount; index++) {
	    if (this.slots[index] != null && this.slots[index].name.equals(name)) {
		this.slots[index] = null;
		removedIndex = index;
		break;
	    }
	}
	if (this.nickname.equals(name)) {
	    // pass the turn to the next occupied slot
	    int index = removedIndex + 1;
	    if (index >= this.slotCount) {
		index = 0;
	    }
	    for (int n = 0; index != removedIndex && n < this.slotCount; n++) {
		if (this.slots[index] != null) {
		    this.nickname = this.slots[index].name;
		    break;
		}
		index++;
		if (index >= this.slotCount) {
		    index = 0;
		}
	    }
	}
    }

    /**
     * Mode 1 is the right edge, 2 the top centre and 3 the left edge; any other mode returns (0,
     * 0). onResize places seat 0 itself.
     */
    public final int[] slotPosition(int part) {
	int[] position = new int[]{
	    0, 0};
	if (part == 1) {
	    position[0] = GameCanvas.screenWidth - this.itemWidth - 4;
	    position[1] = GameCanvas.halfHeight - this.bottomMargin - 20;
	} else if (part == 2) {
	    position[0] = GameCanvas.halfWidth - this.itemWidth / 2;
	    position[1] = LayoutUtil.margin;
	} else if (part == 3) {
	    position[0] = 4;
	    position[1] = GameCanvas.halfHeight - this.bottomMargin - 20;
	}
	return position;
    }

    /**
     * The turn holder saved by onPacket becomes nickname before the named seat, matched
     * case-insensitively, receives the status.
     */
    public final void onEvent(String name, int status) {
	this.nickname = this.password;
	for (int i = 0; i < this.slotCount; i++) {
	    if (this.slots[i] != null && this.slots[i].name.toLowerCase().equals(name.toLowerCase())) {
		this.slots[i].setStatus(status);
		break;
	    }
	}
    }

    /**
     * MenuScreen receives the sorted values, but setWindowPosition receives the array as passed.
     */
    public final void resetPending(int[] data, Packet pending) {
        super.resetPending(GameController.sortByPriority(data), pending);
	setWindowPosition(data);
	this.centerCommand.text = "";
	this.rightCommand.text = "";
    }

    /**
     * Per entry the packet holds a name, a score byte and a long coin change. The local user's
     * balance takes the change and is floored at 0, and the matching seat gets the status and
     * coins and stops running. The user named in activeName is offered start, everyone else ready.
     */
    public final void onData(Packet result) {
	GameController.soundEnabled = false;
	this.pendingY = -1;
	this.message = "";
	this.pendingX = -1;
	this.nickname = "";
	this.password = "";
	int count = result.getBuffer().readByte();
	Vector strings = new Vector<String>();
	for (int i = 0; i < count; i++) {
	    String name = TextRenderer.readString(result);
	    byte score = result.getBuffer().readByte();
	    long numCoin = TextRenderer.readLong(result);
	    if (LoginScreen.currentUser.equals(name)) {
		GameCanvas.resources.balance += numCoin;
		if (GameCanvas.resources.balance < 0) {
		    GameCanvas.resources.balance = 0;
		}
	    }
	    for (int j = 0; j < this.slotCount; j++) {
		if (this.slots[j] != null && this.slots[j].name.equals(name)) {
		    this.slots[j].setStatus(score);
		    this.slots[j].addCoins(numCoin);
		    this.slots[j].running = false;
		    break;
		}
	    }
	    // Score 5 has its own label, other positive scores index MenuScreen.levelNames and 0 or less
	    // shows "-". A coin change of zero counts as the losing label.
	    strings.addElement(new StringBuffer().append(name).append(": ").append(score > 0 ? new StringBuffer().append(score == 5 ? "Thua" : MenuScreen.levelNames[score]).append(" - ").toString() : "-").append(numCoin > 0 ? "Thắng" : "Thua").append(" ").append(numCoin).append(" xu").toString());
	}
	this.soundOn = false;
	if (this.activeName.equals(LoginScreen.currentUser)) {
	    this.centerCommand.text = UiStrings.getStartLabel();
	    this.rightCommand.text = "";
	} else {
	    this.centerCommand.text = UiStrings.getReadyLabel();
	    this.rightCommand.text = "";
	}
	// With zero entries no list is shown and choices keeps its earlier value.
	if (strings.size() > 0) {
	    this.choices = new String[strings.size()];
	    for (int i = 0; i < strings.size(); i++) {
		this.choices[i] = (String) strings.elementAt(i);
	    }
	    showMessageList(this.choices);
	}
	super.startTimer();
    }

    /**
     * Each entry is a name and an int; the local user's points and their text copy become that
     * int, and the matching seat gets it through setValue.
     */
    public final void onRequest(Packet data) {
	int count = (int) data.getBuffer().readByte();
	for (int i = 0; i < count; i++) {
	    String name = TextRenderer.readString(data);
	    int amount = TextRenderer.readInt(data);
	    if (LoginScreen.currentUser.equals(name)) {
		GameCanvas.resources.points = amount;
		GameCanvas.resources.pointsText = new StringBuffer().append(GameCanvas.resources.points).append("").toString();
	    }
	    for (int j = 0; j < this.slotCount; j++) {
		if (this.slots[j] != null && this.slots[j].name.equals(name)) {
		    this.slots[j].setValue(amount);
		    break;
		}
	    }
	}
    }

    /**
     * The sorted cards become the table hand for the player's seat index and the player goes into
     * nickname; when the player is the local user, those cards are removed from seat 0's hand.
     */
    public final void onUpdate(String name, int[] data) {
	super.onUpdate(name, data);
	int slotIndex = indexOfWindow(name);
        int[] data_si = GameController.sortByPriority(data);
	setResults(data_si, slotIndex);
	this.nickname = name;
	if (name.equals(LoginScreen.currentUser)) {
	    this.slots[0].removeItems(data_si);
	}
	this.centerCommand.text = "";
    }

    /**
     * Seat 0 sits along the bottom with its label right of its image; the other seats follow
     * slotPosition for their layoutMode. While lastSlot is not -1 the hand is re-centred:
     * pageIndex = halfWidth − (2 × maxItems + selectedIndex) / 2.
     */
    public final void onResize(int width, int height) {
	super.onResize(width, height);
	if (this.slots != null) {
	    if (this.slots[0] != null) {
		this.slots[0].labelX = this.slots[0].image.getWidth() + 4;
		this.slots[0].labelY = GameCanvas.screenHeight - LayoutUtil.margin - 17;
		int x_item = this.slots[0].image.getWidth() + 10;
		int y_item = GameCanvas.screenHeight - this.itemHeight - 22;
		this.slots[0].offsetX = Widget2.baseWidth / 2;
		this.slots[0].offsetY = this.slots[0].baseY - Widget2.baseHeight - 17;
		this.slots[0].setPosition(x_item, y_item);
	    }
	    for (int i = 1; i < this.slots.length; i++) {
		if (this.slots[i] != null) {
		    int[] position = slotPosition(this.slots[i].layoutMode);
		    this.slots[i].setPosition(position[0], position[1]);
		}
	    }
	    if (this.lastSlot != -1) {
		this.pageCount = GameCanvas.halfHeight - CardMetrics.cardHeight / 2;
		this.pageIndex = GameCanvas.halfWidth - ((this.maxItems << 1) + this.selectedIndex >> 1);
	    }
	}
    }

    /**
     * Besides MenuScreen's reset, shows the alternate menu and replaces both commands: ready with
     * TableActionHandler, and an empty label with RefreshHandler.
     */
    public final void onExit() {
	super.onExit();
	showAltMenu();
	this.centerCommand = new Command2(UiStrings.getReadyLabel(), new TableActionHandler(this));
	this.rightCommand = new Command2("", new RefreshHandler(this));
    }

    /**
     * Later layers cover earlier ones: both hands, seat bodies, the grids of seats 2 and 0, side
     * slots of seats 1 and 3, overlays, the notice, text boxes, then the right command. Cards in a
     * hand step by twice the font size.
     */
    public final void drawContent(Graphics graphics) {
	int x;
	int y;
	if (this.previousResults != null) {
	    for (int i = 0; i < this.previousResults.length; i++) {
		x = this.cursorY + i * (LayoutUtil.fontSize << 1);
		y = GameCanvas.halfHeight - CardMetrics.cardHeight / 2;
		CardMetrics.drawCard(graphics, this.previousResults[i], x, y - 20);
	    }
	}
	if (this.resultLines != null) {
	    for (int i = 0; i < this.resultLines.length; i++) {
		x = this.pageIndex + i * (LayoutUtil.fontSize << 1);
		y = this.pageCount;
		CardMetrics.drawCard(graphics, this.resultLines[i], x, y);
	    }
	}
	for (int i = 0; i < this.slotCount; i++) {
	    if (this.slots[i] != null) {
		this.slots[i].paint(graphics);
	    }
	}
	if (this.slots[2] != null) {
	    this.slots[2].drawGrid(graphics);
	}
	for (int i = 1; i < this.slotCount; i += 2) {
	    if (this.slots[i] != null) {
		this.slots[i].drawSlots(graphics);
	    }
	}
	if (this.slots[0] != null) {
	    this.slots[0].drawGrid(graphics);
	}
	for (int i = 0; i < this.slotCount; i++) {
	    if (this.slots[i] != null) {
		this.slots[i].drawOverlay(graphics);
	    }
	}
	if (this.messageTimer > 0) {
	    if (GameController.sequenceNumber % 20 == 0) {
		this.messageTimer--;
	    }
	    graphics.setColor(13107);
	    graphics.fillRect(this.posX + 1, this.posY + 1, GameCanvas.screenWidth - 2, this.messageLines.length * 20 + 2);
	    graphics.setColor(16762482);
	    graphics.drawRect(this.posX + 1, this.posY + 1, GameCanvas.screenWidth - 2, this.messageLines.length * 20 + 2);
	    for (int i = 0; i < this.messageLines.length; i++) {
		TextUtil.drawArialText(graphics, this.messageLines[i], GameCanvas.halfWidth, 2 + i * 20, 2);
	    }
	}
	for (int i = 0; i < 4; i++) {
	    if (this.slots[i] != null) {
		this.slots[i].drawTextBox(graphics);
	    }
	}
	drawRightCommand(graphics);
    }

    /**
     * cursorY is the x at which a centred hand starts: 3 cards, maxItems 8, selectedIndex 20 give
     * halfWidth − ((2 × 8 × 2 + 20) >> 1) = halfWidth − 26. The start point is the player's side:
     * list y for seats 0 and 2, past the right edge for 1, left of x = 0 for 3. cursorX keeps the
     * seat for onShow; seat values outside 0 to 3 leave the start point unchanged.
     */
    public final void setResults(int[] results, int playerIndex) {
	this.cursorY = GameCanvas.halfWidth - (((results.length - 1) * this.maxItems << 1) + this.selectedIndex >> 1);
	this.cursorX = playerIndex;
	switch (playerIndex) {
	    case 0:
		this.pageCount = this.slots[0].listY;
		this.pageIndex = this.cursorY;
		break;
	    case 1:
		this.pageIndex = GameCanvas.screenWidth + ((this.maxItems << 1) + this.selectedIndex >> 1);
		this.pageCount = GameCanvas.halfHeight - CardMetrics.cardHeight / 2;
		break;
	    case 2:
		this.pageCount = this.slots[2].listY;
		this.pageIndex = this.cursorY;
		break;
	    case 3:
		this.pageIndex = -((this.maxItems << 1) + this.selectedIndex >> 1);
		this.pageCount = GameCanvas.halfHeight - CardMetrics.cardHeight / 2;
		break;
	}
	// This must come before resultLines is overwritten, or the earlier hand would be lost.
	this.previousResults = this.resultLines;
	this.resultLines = results;
    }

    /**
     * Each call moves the hand by half the remaining distance, using integer division: seat 0
     * starting at y = 200 with target 120 goes 160, 140, 130. Seat 0 moves up, seat 2 down, seat 1
     * left and seat 3 right, toward cursorY.
     */
    public final void onShow() {
	if (this.resultLines != null) {
	    int targetY = GameCanvas.halfHeight - CardMetrics.cardHeight / 2;
	    // slide the played cards toward the table centre
	    switch (this.cursorX) {
		case 0:
		    if (this.pageCount > targetY) {
			this.pageCount -= abs(-targetY + this.pageCount) / 2;
			return;
		    }
		    this.pageCount = targetY;
		    return;
		case 1:
		    if (this.pageIndex > this.cursorY) {
			this.pageIndex -= abs(-this.cursorY + this.pageIndex) / 2;
			return;
		    }
		    this.pageIndex = this.cursorY;
		    break;
		case 2:
		    if (this.pageCount < targetY) {
			this.pageCount += abs(targetY - this.pageCount) / 2;
			return;
		    }
		    this.pageCount = targetY;
		    return;
		case 3:
		    if (this.pageIndex < this.cursorY) {
			this.pageIndex += abs(this.cursorY - this.pageIndex) / 2;
			return;
		    }
		    this.pageIndex = this.cursorY;
		    break;
	    }
	}
    }

    /**
     * Only the first of keys 14, 15, 12 and 13 found pressed goes to seat 0's hand, and only while
     * no options, skill or shop panel is open. With nothing selected, no panel open and no queued
     * popups, any key other than 12 to 18 opens the main menu and skips super.onUpdate; key 6500
     * counts only when eventBuffer[0] is positive.
     */
    public final void update(boolean[] keyPressed, boolean[] keyCurrent, int[] eventBuffer) {
	if (keyPressed[14]) {
	    if (this.slots[0] != null && !this.optionsOpen && !this.skillPanelOpen && !this.itemShopOpen) {
		this.slots[0].handleKey(14);
	    }
	} else if (keyPressed[15]) {
	    if (this.slots[0] != null && !this.optionsOpen && !this.skillPanelOpen && !this.itemShopOpen) {
		this.slots[0].handleKey(15);
	    }
	} else if (keyPressed[12]) {
	    if (this.slots[0] != null && !this.optionsOpen && !this.skillPanelOpen && !this.itemShopOpen) {
		this.slots[0].handleKey(12);
	    }
	} else if (keyPressed[13]) {
	    if (this.slots[0] != null && !this.optionsOpen && !this.skillPanelOpen && !this.itemShopOpen) {
		this.slots[0].handleKey(13);
	    }
	}
	super.update(keyPressed, keyCurrent, eventBuffer);
	onShow();
	tickWindows();
	if (this.selected == -1 && !this.optionsOpen && !this.skillPanelOpen && !this.itemShopOpen && MenuPanel.popupQueue.isEmpty()) {
	    int key = firstTrueIndex(keyPressed);
	    if ((key != 6500 || eventBuffer[0] > 0) && key != 12 && key != 13
		    && key != 16 && key != 14 && key != 15 && key != 17 && key != 18) {
		showMainMenu();
		return;
	    }
	} else if (!MenuPanel.popupQueue.isEmpty()) {
	    // Queued popups consume the pending event count.
	    eventBuffer[0] = 0;
	}
	super.onUpdate();
    }

    /**
     * Clears both hands, soundOn and password and resets each seat; nickname is kept.
     */
    public final void onStart() {
	this.resultLines = null;
	this.previousResults = null;
	this.soundOn = false;
	this.password = "";
	this.password = "";
	if (this.slots != null) {
	    for (int i = 0; i < this.slotCount; i++) {
		if (this.slots[i] != null) {
		    this.slots[i].reset();
		}
	    }
	}
    }

    public final void onTimeout() {
	this.resultLines = null;
	this.previousResults = null;
	if (this.slots != null) {
	    for (int i = 0; i < this.slotCount; i++) {
		if (this.slots[i] != null) {
		    this.slots[i].onTimeout();
		}
	    }
	}
    }

    /**
     * With list items, a tap picks a 20-pixel row of session: at session.y + 50 with scroll 0 that
     * is row 2. Tapping the chosen row presses key 16; tapping another selects it. Otherwise a tap
     * over seat 0's hand picks a column 2 × fontSize wide (x = listX + 40 at font size 8 gives
     * column 2), capped at the last card, and presses key 13 if that card's flag is set, else key
     * 12.
     */
    public final void onPointerDown(int x, int y) {
	super.onPointerDown(x, y);
	if (!this.optionsOpen && !this.skillPanelOpen && !this.itemShopOpen) {
	    if (items.size() > 0) {
		if (this.session != null) {
		    if (y >= this.session.y + 5 && y <= this.session.y + 5 + this.session.height) {
			int row = (y + this.session.scroll - this.session.y - 5) / 20;
			if (row < this.session.items.size()) {
			    if (row < 0) {
				row = 0;
			    }
			    if (row == this.session.selected) {
				GameCanvas.keyPressedFlags[16] = true;
			    } else {
				this.session.selected = row;
				// Centres the row: row 5 in a view 100 high gives a target of 100 − 50 + 10 = 60.
				this.session.scrollTarget = this.session.selected * 20 - this.session.height / 2 + 10;
			    }
			}
		    }
		}
	    } else if (this.slots[0] != null && this.slots[0].items != null && this.slots[0].itemCount > 0) {
		if (y >= this.posX + this.slots[0].listY) {
		    if (y <= GameCanvas.screenHeight - GameCanvas.tileHeight) {
			if (x >= this.slots[0].listX
				&& x <= this.slots[0].listWidth + this.slots[0].listX + CardMetrics.cardWidth) {
			    int gap = 0;
			    if (x == this.slots[0].listWidth + this.slots[0].listX + CardMetrics.cardWidth) {
				gap = CardMetrics.cardWidth;
			    }
			    int column = (x - this.slots[0].listX) / (gap + (LayoutUtil.fontSize << 1));
			    if (column > this.slots[0].itemCount - 1) {
				column = this.slots[0].itemCount - 1;
			    }
			    if (column != this.slots[0].selectedIndex) {
				this.slots[0].selectedIndex = column;
				if (this.slots[0].itemFlags[this.slots[0].selectedIndex] != 0) {
				    GameCanvas.keyPressedFlags[13] = true;
				} else {
				    GameCanvas.keyPressedFlags[12] = true;
				}
			    } else if (this.slots[0].itemFlags[this.slots[0].selectedIndex] != 0) {
				GameCanvas.keyPressedFlags[13] = true;
			    } else {
				GameCanvas.keyPressedFlags[12] = true;
			    }
			}
		    }
		}
	    }
	}
	update(GameCanvas.keyPressedFlags, GameCanvas.keyHeldFlags, GameCanvas.keyBuffer);
	GameCanvas.pointerPressed = false;
    }

    /**
     * After onEnter2 empties the seats, the screen gets a new four-seat array shared with windows.
     * getInstance then builds a new screen, which becomes GameController.gameTable.
     */
    public final void onExit2() {
	onEnter2();
	this.slots = null;
	this.windows = this.slots = new ItemMenu[4];
	this.resultLines = null;
	this.soundOn = false;
	instance = null;
	this.password = "";
	this.password = "";
	GameController.gameTable = null;
	GameController.gameTable = getInstance();
    }

    /**
     * Empties each seat and clears activeName, the current hand and both sound flags;
     * previousResults is left as it is.
     */
    public final void onEnter2() {
	for (int i = 0; i < this.slotCount; i++) {
	    this.slots[i] = null;
	}
	this.activeName = "";
	this.soundOn = false;
	this.resultLines = null;
	this.password = "";
	this.password = "";
	GameController.soundEnabled = false;
    }
}
