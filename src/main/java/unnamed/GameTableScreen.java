/*
 * Runs a four-seat card table. Each seat is a window in the inherited windows array, and incoming
 * server events are matched to a seat by player name. Network handlers (resetPending, setActive,
 * onData, onRequest, onAck) update the seat windows and the center and right command labels.
 * update handles keys, ticks the central countdown, and reports time-up when the countdown reaches
 * zero while soundOn is set. Seat 0 takes key and tap input and sits at the bottom, while seats 1
 * to 3 are placed by slotPosition. A single instance is kept in a static field, and onExit2
 * empties the seats and installs a fresh instance as GameController.gameTable.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import main.GameCanvas;

public final class GameTableScreen extends MenuScreen {
    /**
     * Shared instance. getInstance creates it lazily, and onExit2 clears it and creates a new one.
     */
    private static GameTableScreen instance;
    /**
     * True while the central countdown is drawn and ticking. It is cleared when the count reaches
     * zero or when results arrive in onData.
     */
    private boolean countdownActive;
    /**
     * Seconds left. onSave sets it to 15 and resetPending to 20, and update lowers it once per
     * elapsed second.
     */
    private int countdownSeconds;
    /**
     * String form of countdownSeconds, kept so drawing does not rebuild it every frame.
     */
    private String countdownText;
    /**
     * Wall-clock time in milliseconds of the last countdown tick.
     */
    private long countdownStart = 0;
    /**
     * When set, restoreStatus copies pendingStatus into the right command label. Both
     * restoreStatus and onEnter2 clear it.
     */
    public static boolean skipStatusUpdate = false;
    public boolean showScore = false;
    public boolean initialized = false;
    public boolean chatEnabled;
    String pendingStatus = "";

    /**
     * onExit runs first so the commands exist before any layout is set. Screens at least 208 px
     * wide get the larger card layout values. hintY is 98 from 240 px up and 64 below, so a 220 px
     * screen gets the larger layout values with hintY 64.
     */
    public GameTableScreen() {
        onExit();
        if (GameCanvas.screenWidth >= 208) {
            selectedIndex = 41;
            itemHeight = 50;
            itemWidth = 27;
            bottomMargin = 33;
        }
        if (GameCanvas.screenWidth >= 240) {
            hintY = 98;
        } else {
            hintY = 64;
        }
        windowCount = 4;
        instance = this;
        // Starts as an ItemWindow array; onExit2 swaps in a SlotPanel array of the same length.
        windows = new ItemWindow[windowCount];
    }

    public static GameTableScreen getInstance() {
        if (instance == null) {
            instance = new GameTableScreen();
        }
        return instance;
    }

    /**
     * Sorts the data with GameController.sortByPriority and gives it to the first seat whose name
     * matches exactly. A name with no seat is ignored.
     */
    public final void updateWindow(String playerName, int[] data) {
        int[] sortedData = GameController.sortByPriority(data);
        for (int i = 0; i < windowCount; i++) {
            if (windows[i] != null && windows[i].name.equals(playerName)) {
                windows[i].setValues(sortedData);
                return;
            }
        }
    }

    /**
     * Disables the controls of every occupied seat. onResume enables them again.
     */
    public final void onPause() {
        for (int i = 0; i < windowCount; i++) {
            if (windows[i] != null) {
                windows[i].disableAll(true);
            }
        }
    }

    public final void onResume() {
        for (int i = 0; i < windowCount; i++) {
            if (windows[i] != null) {
                windows[i].enableAll(true);
            }
        }
    }

    /**
     * Unlike updateWindow, this does not stop at the first match, so every seat with that name
     * gets the slot disabled.
     */
    public final void onNumber(String playerName, int value) {
        for (int i = 0; i < windowCount; i++) {
            if (windows[i] != null && windows[i].name.equals(playerName)) {
                windows[i].disableSlot(value);
            }
        }
    }

    /**
     * Seats are built as ItemWindow, which onData and onPointerDown cast them back to.
     */
    public final Widget2 createWindow(String name, String value, String total, String items) {
        return new ItemWindow(name, value, total, items);
    }

    public final void onPacket(String param1, Packet packet) {
    }

    /**
     * Clears the first seat with this name. If that player was nickname, nickname moves to the
     * next occupied seat, walking forward and wrapping around.
     */
    public final void removeWindow(String playerName) {
        int foundIndex = -1;
        for (int i = 0; i < windowCount; i++) {
            if (windows[i] != null && windows[i].name.equals(playerName)) {
                windows[i] = null;
                foundIndex = i;
                break;
            }
        }
        if (nickname.equals(playerName)) {
            // For example, with 4 seats and the match at 2, seats 3, 0 and 1 are checked and the
            // first occupied one wins. If no seat matched, foundIndex is -1 and the search starts
            // at 0. remaining caps the walk at windowCount steps. If no other seat is occupied,
            // nickname keeps the removed name.
            int nextIndex = foundIndex + 1;
            if (nextIndex >= windowCount) {
                nextIndex = 0;
            }
            int remaining = windowCount;
            while (nextIndex != foundIndex && remaining-- > 0) {
                if (windows[nextIndex] != null) {
                    nickname = windows[nextIndex].name;
                    return;
                }
                nextIndex++;
                if (nextIndex >= windowCount) {
                    nextIndex = 0;
                }
            }
        }
    }

    /**
     * Maps a relative seat to screen coordinates: 1 is the right edge above center, 2 is top
     * center and 3 is the left edge. Any other value, including 0, gives (0, 0). For example, at
     * width 240 with itemWidth 27, seat 1 gets x = 240 - 27 - 4 = 209.
     */
    public final int[] slotPosition(int relativePos) {
        int[] position = {0, 0};
        if (relativePos == 1) {
            position[0] = GameCanvas.screenWidth - itemWidth - 4;
            position[1] = GameCanvas.halfHeight - bottomMargin - 20;
        } else if (relativePos == 2) {
            position[0] = GameCanvas.halfWidth - (itemWidth / 2);
            position[1] = LayoutUtil.margin;
        } else if (relativePos == 3) {
            position[0] = 4;
            position[1] = GameCanvas.halfHeight - bottomMargin - 20;
        }
        return position;
    }

    /**
     * nickname is copied from password before the lookup. The status goes to the first seat whose
     * name matches without regard to case.
     */
    public final void onEvent(String playerName, int value) {
        nickname = password;
        for (int i = 0; i < windowCount; i++) {
            if (windows[i] != null && windows[i].name.toLowerCase().equals(playerName.toLowerCase())) {
                windows[i].setStatus(value);
                return;
            }
        }
    }

    /**
     * Starts a 15-second countdown with soundOn cleared, so its expiry sends time-up only if
     * soundOn is set again before then.
     */
    public final void onSave() {
        super.onSave();
        GameController.soundEnabled = false;
        countdownSeconds = 15;
        countdownText = countdownSeconds + "";
        countdownActive = true;
        soundOn = false;
        countdownStart = System.currentTimeMillis();
    }

    public final void resetPending(int[] data, Packet header) {
        // The parent gets the sorted data, but setWindowPosition gets the original order.
        super.resetPending(GameController.sortByPriority(data), header);
        setWindowPosition(data);
        GameController.soundEnabled = false;
        // Starts a 20-second countdown and relabels the commands "Lật" and "Lật hết".
        countdownSeconds = 20;
        countdownText = countdownSeconds + "";
        countdownStart = System.currentTimeMillis();
        countdownActive = true;
        centerCommand.text = "Lật";
        rightCommand.text = "Lật hết";
    }

    /**
     * Reads a round result. The packet holds a count byte, then for each entry a type byte, a
     * name, one skipped byte, a signed long amount, a line-count byte and that many strings.
     * Results end the countdown and clear the pending selection fields first.
     */
    public final void onData(Packet packet) {
        countdownActive = false;
        GameController.soundEnabled = true;
        pendingY = -1;
        message = "";
        pendingX = -1;
        nickname = "";
        password = "";
        int count = packet.getBuffer().readByte();
        Vector vector = new Vector();
        int i = 0;
        while (i < count) {
            byte cardType = packet.getBuffer().readByte();
            String playerName = TextRenderer.readString(packet);
            packet.getBuffer().readByte();
            long amount = TextRenderer.readLong(packet);
            if (LoginScreen.currentUser.equals(playerName)) {
                // The local balance moves by the amount and is floored at 0. For example, a
                // balance of 300 with an amount of -500 becomes 0.
                GameCanvas.resources.balance += amount;
                if (GameCanvas.resources.balance < 0) {
                    GameCanvas.resources.balance = 0;
                }
            }
            int j = 0;
            while (true) {
                if (j >= windowCount) {
                    break;
                } else if (windows[j] != null && windows[j].name.equals(playerName)) {
                    ((ItemWindow)windows[j]).cursor = -1;
                    windows[j].clearValues();
                    // After the cursor and values are reset, the matching seat gains the amount in
                    // coins and shows it as a change.
                    windows[j].addCoins(amount);
                    windows[j].showDelta(amount);
                    break;
                } else {
                    j++;
                }
            }
            // Type 10 reads "3 Tiên", type 0 reads "Bù" and any other type reads "<n> Điểm". The
            // sign of the amount picks Thắng, Hòa or Thua. For example, type 7 with amount -200
            // gives "name: 7 Điểm - Thua -200 xu".
            vector.addElement(playerName + ": " + (cardType == 10 ? "3 Tiên - " : cardType == 0 ? "Bù - " : cardType + " Điểm - ") + (amount > 0 ? "Thắng" : amount == 0 ? "Hòa" : "Thua") + " " + amount + " xu");
            int cardCount = packet.getBuffer().readByte();
            int j2 = 0;
            while (true) {
                if (j2 >= cardCount) {
                    break;
                }
                vector.addElement(TextRenderer.readString(packet));
                j2++;
            }
            i++;
        }
        soundOn = false;
        // The active player is offered the start label with an empty right command. Everyone else
        // gets the ready and bet labels.
        if (activeName.equals(LoginScreen.currentUser)) {
            centerCommand.text = UiStrings.getStartLabel();
            rightCommand.text = "";
        } else {
            centerCommand.text = UiStrings.getReadyLabel();
            rightCommand.text = UiStrings.getBetLabel();
        }
        // choices is replaced only when the packet produced lines, so a count of 0 keeps the
        // previous list.
        if (vector.size() > 0) {
            choices = new String[vector.size()];
            for (int i2 = 0; i2 < choices.length; i2++) {
                choices[i2] = (String) vector.elementAt(i2);
            }
        }
        super.startTimer();
    }

    /**
     * Reads a count byte, then a name and an int for each entry. The local user's value is
     * mirrored into resources.points and its text, and the first seat with that name shows it as
     * its count.
     */
    public final void onRequest(Packet packet) {
        int count = packet.getBuffer().readByte();
        for (int i = 0; i < count; i++) {
            String playerName = TextRenderer.readString(packet);
            int amount = TextRenderer.readInt(packet);
            if (LoginScreen.currentUser.equals(playerName)) {
                GameCanvas.resources.points = amount;
                GameCanvas.resources.pointsText = GameCanvas.resources.points + "";
            }
            for (int j = 0; j < windowCount; j++) {
                if (windows[j] != null && windows[j].name.equals(playerName)) {
                    windows[j].setCountText(amount);
                    break;
                }
            }
        }
    }

    /**
     * For each seat named as the current user, reads one name and one long from the packet and
     * sets that money on the named seat. Nothing is read if the local user has no seat.
     */
    public final void onAck(Packet packet) {
        for (int i = 0; i < windowCount; i++) {
            if (windows[i] != null && windows[i].name.equals(LoginScreen.currentUser)) {
                String playerName = TextRenderer.readString(packet);
                long total = TextRenderer.readLong(packet);
                for (int j = 0; j < windowCount; j++) {
                    if (windows[j] != null && windows[j].name.equals(playerName)) {
                        windows[j].setMoney(total);
                        break;
                    }
                }
            }
        }
    }

    /**
     * If the local user is seated, every occupied seat shows its money.
     */
    public final void onReset() {
        for (int i = 0; i < windowCount; i++) {
            if (windows[i] != null && windows[i].name.equals(LoginScreen.currentUser)) {
                for (int j = 0; j < windowCount; j++) {
                    if (windows[j] != null) {
                        windows[j].showMoney();
                    }
                }
            }
        }
    }

    /**
     * Marks the named seat active and the rest inactive, and records activeName. When the local
     * user becomes active, the side menu opens, and the start label appears if soundOn is false.
     * If the local user's seat is among the inactive ones, the alternate menu is shown.
     */
    public final void setActive(String playerName) {
        if (windows != null) {
            for (int i = 0; i < windowCount; i++) {
                if (windows[i] != null) {
                    if (windows[i].name.equals(playerName)) {
                        windows[i].active = true;
                        activeName = playerName;
                        if (!soundOn && playerName.equals(LoginScreen.currentUser)) {
                            centerCommand.text = UiStrings.getStartLabel();
                            rightCommand.text = "";
                        }
                        if (playerName.equals(LoginScreen.currentUser)) {
                            showSideMenu();
                        }
                    } else {
                        windows[i].active = false;
                        if (windows[i].name.equals(LoginScreen.currentUser)) {
                            showAltMenu();
                        }
                    }
                }
            }
        }
    }

    public final void onUpdate(String playerName, int[] data) {
    }

    /**
     * Seat 0 is laid out from its own image width, near the bottom edge.
     */
    public final void onResize(int width, int height) {
        super.onResize(width, height);
        if (windows != null) {
            if (windows[0] != null) {
                windows[0].labelX = windows[0].image.getWidth() + 4;
                windows[0].labelY = GameCanvas.screenHeight - LayoutUtil.margin - 17;
                int wx = windows[0].image.getWidth() + 10;
                int wy = (GameCanvas.screenHeight - itemHeight) - 22;
                windows[0].offsetX = Widget2.baseWidth / 2;
                windows[0].offsetY = (windows[0].baseY - Widget2.baseHeight) - 17;
                windows[0].setPosition(wx, wy);
            }
            // The other seats take their place from slotPosition using their layoutMode.
            for (int i = 1; i < windows.length; i++) {
                if (windows[i] != null) {
                    int[] pos = slotPosition(windows[i].layoutMode);
                    windows[i].setPosition(pos[0], pos[1]);
                }
            }
            // While lastSlot is set, pageCount and pageIndex center the card row: pageCount is
            // half the screen height minus half a card, and pageIndex is half the screen width
            // minus half of (maxItems * 2 + selectedIndex).
            if (lastSlot != -1) {
                pageCount = GameCanvas.halfHeight - (CardMetrics.cardHeight / 2);
                pageIndex = GameCanvas.halfWidth - (((maxItems << 1) + selectedIndex) >> 1);
            }
        }
    }

    /**
     * Rebuilds both commands: the center one shows the ready label and is handled by
     * PlayerActionHandler, and the right one starts empty. The constructor also relies on this.
     */
    public final void onExit() {
        super.onExit();
        showAltMenu();
        centerCommand = new Command2(UiStrings.getReadyLabel(), new PlayerActionHandler(this));
        rightCommand = new Command2("", new ActionHandler(this));
    }

    /**
     * Draws in layers so later calls appear on top: all seat bodies, then seat 2 items, seat 1 and
     * 3 slots and seat 0 items, then every overlay, then the countdown, then tooltips and the
     * right command.
     */
    public final void drawContent(Graphics g) {
        for (int i = 0; i < windowCount; i++) {
            if (windows[i] != null) {
                windows[i].paint(g);
            }
        }
        if (windows[2] != null) {
            windows[2].drawItems(g);
        }
        for (int i2 = 1; i2 < windowCount; i2 += 2) {
            if (windows[i2] != null) {
                windows[i2].drawSlots(g);
            }
        }
        if (windows[0] != null) {
            windows[0].drawItems(g);
        }
        for (int i3 = 0; i3 < windowCount; i3++) {
            if (windows[i3] != null) {
                windows[i3].drawOverlay(g);
            }
        }
        int textX = GameCanvas.halfWidth;
        int textY = GameCanvas.halfHeight;
        int centerX = textX;
        GameTableScreen screen = this;
        if (screen.countdownActive && screen.countdownSeconds > 0) {
            // Anchor 3 combines HCENTER and VCENTER, so the badge and its text are centered on the
            // screen midpoint.
            g.drawImage(CasinoImages.countdownBackground, centerX, textY, 3);
            TextUtil.drawArialMetrics(g, screen.countdownText, centerX, textY, 253951, 0, 3);
        }
        for (int i4 = 0; i4 < 4; i4++) {
            if (windows[i4] != null) {
                windows[i4].drawTooltip(g);
            }
        }
        drawRightCommand(g);
    }

    public final void handleKeys(int[] keys, int key) {
    }

    public final void onShow() {
        super.onShow();
    }

    /**
     * Keys 14, 15, 12 and 13 go to seat 0 unless the options, skill or item shop panel is open. At
     * most one of them is sent per frame, in that order.
     */
    public final void update(boolean[] keyPressed, boolean[] keyHeld, int[] keyBuffer) {
        if (keyPressed[14]) {
            if (windows[0] != null && !optionsOpen && !skillPanelOpen && !itemShopOpen) {
                windows[0].handleKey(14);
            }
        } else if (keyPressed[15]) {
            if (windows[0] != null && !optionsOpen && !skillPanelOpen && !itemShopOpen) {
                windows[0].handleKey(15);
            }
        } else if (keyPressed[12]) {
            if (windows[0] != null && !optionsOpen && !skillPanelOpen && !itemShopOpen) {
                windows[0].handleKey(12);
            }
        } else if (keyPressed[13] && windows[0] != null && !optionsOpen && !skillPanelOpen && !itemShopOpen) {
            windows[0].handleKey(13);
        }
        super.update(keyPressed, keyHeld, keyBuffer);
        super.onShow();
        tickWindows();
        // This branch runs only when nothing is selected, no panel is open and no popup is queued.
        if (selected == -1 && !optionsOpen && !skillPanelOpen && !itemShopOpen && MenuPanel.popupQueue.isEmpty()) {
            int pressedKey;
            // any key other than navigation/select opens the input dialog
            if (((pressedKey = firstTrueIndex(keyPressed)) != 6500 || keyBuffer[0] > 0) && pressedKey != 12 && pressedKey != 13
                    && pressedKey != 16 && pressedKey != 14 && pressedKey != 15 && pressedKey != 17 && pressedKey != 18) {
                showMainMenu();
                return;
            }
        } else if (!MenuPanel.popupQueue.isEmpty()) {
            // While a popup is queued, buffered key input is dropped so it does not reach the
            // table afterwards.
            keyBuffer[0] = 0;
        }
        // Takes off one second each time at least a second has passed since the last tick. A long
        // stall therefore still costs only one second per call. When the count hits 0, the
        // countdown stops and time-up is sent if soundOn is set.
        if (countdownActive && countdownSeconds > 0 && System.currentTimeMillis() - countdownStart >= 1000L && countdownSeconds > 0) {
            countdownSeconds--;
            countdownText = countdownSeconds + "";
            countdownStart = System.currentTimeMillis();
            if (countdownSeconds == 0) {
                countdownActive = false;
                if (soundOn) {
                    Integer.parseInt(GameController.roomName);
                    Network.sendTimeUp(Integer.parseInt(CardTableScreen.selectedCardId));
                }
            }
        }
        super.onUpdate();
    }

    /**
     * Creates the input dialog only while none exists. When showScore is set, it is pre-filled
     * with score in mode 1. It spans the screen width less 4 px and sits just above the bottom
     * margin. Send goes to BetSubmitAction and close goes to CloseDialogAction3.
     */
    public final void showMainMenu() {
        if (dialog == null) {
            dialog = new ActionPanel("", 50, 0);
            if (showScore) {
                dialog.setText(score + "");
                dialog.setMode(1);
            }
            dialog.setSize(GameCanvas.screenWidth - 4, LayoutUtil.margin);
            dialog.setPosition(1, (GameCanvas.screenHeight - 25) - LayoutUtil.margin);
            dialog.leftKey = new Command2(UiStrings.getSendLabel(), new BetSubmitAction(this));
            dialog.rightKey = new Command2(UiStrings.getCloseLabel(), new CloseDialogAction3(this));
            addItem(dialog);
            selectItem(dialog);
        }
    }

    /**
     * Returns true only if every character is an ASCII digit. An empty string returns true, and a
     * sign such as "-5" returns false.
     */
    public static boolean isNumeric(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) < '0' || str.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * Clears the selection state and resets each seat, keeping the window array itself.
     */
    public final void onStart() {
        itemIds = null;
        soundOn = false;
        password = "";
        password = "";
        if (windows != null) {
            for (int i = 0; i < windowCount; i++) {
                if (windows[i] != null) {
                    windows[i].reset();
                }
            }
        }
    }

    /**
     * Clears the contents of each occupied seat and drops itemIds.
     */
    public final void onTimeout() {
        itemIds = null;
        if (windows != null) {
            for (int i = 0; i < windowCount; i++) {
                if (windows[i] != null) {
                    windows[i].clear();
                }
            }
        }
    }

    /**
     * A tap is turned into faked key flags and then run through update at once.
     */
    public final void onPointerDown(int pointerX, int pointerY) {
        super.onPointerDown(pointerX, pointerY);
        if (!optionsOpen && !skillPanelOpen && !itemShopOpen) {
            if (items.size() > 0) {
                int listIndex;
                // rows are 20 pixels high
                if (session != null && pointerY >= session.y + 5 && pointerY <= session.y + 5 + session.height
                        && (listIndex = (pointerY + session.scroll - session.y - 5) / 20) < session.items.size()) {
                    if (listIndex < 0) {
                        listIndex = 0;
                    }
                    // A tap on the row that is already selected fakes key 16. A tap on another row
                    // selects it and sets the scroll target so the row sits mid-list.
                    if (listIndex == session.selected) {
                        GameCanvas.keyPressedFlags[16] = true;
                    } else {
                        session.selected = listIndex;
                        session.scrollTarget = session.selected * 20 - session.height / 2 + 10;
                    }
                }
            } else if (windows[0] != null && ((ItemWindow)windows[0]).cards != null && ((ItemWindow)windows[0]).cardCount > 0
                    && pointerY >= posY + ((ItemWindow)windows[0]).cardsY && pointerY <= posY + ((ItemWindow)windows[0]).cardsY + CardMetrics.cardHeight - 10
                    && pointerX >= ((ItemWindow)windows[0]).cardsX && pointerX <= ((ItemWindow)windows[0]).cardsWidth + ((ItemWindow)windows[0]).cardsX + CardMetrics.cardWidth) {
                int tappedColumn = 0;
                if (pointerX == ((ItemWindow)windows[0]).cardsWidth + ((ItemWindow)windows[0]).cardsX + CardMetrics.cardWidth) {
                    tappedColumn = CardMetrics.cardWidth;
                }
                int index;
                // Each card column is twice fontSize wide. With fontSize 8, a tap 40 px right of
                // cardsX gives 40 / 16 = 2. The result is clamped to the last card. A tap exactly
                // on the right edge widens the divisor by one card.
                if ((index = (pointerX - ((ItemWindow)windows[0]).cardsX) / ((LayoutUtil.fontSize << 1) + tappedColumn)) > ((ItemWindow)windows[0]).cardCount - 1) {
                    index = ((ItemWindow)windows[0]).cardCount - 1;
                }
                if (index != ((ItemWindow)windows[0]).cursor) {
                    ((ItemWindow)windows[0]).cursor = index;
                    // Fakes key 13 for a card whose cardLift is non-zero and key 12 otherwise, and
                    // update then forwards that key to seat 0.
                    if (((ItemWindow)windows[0]).cardLift[((ItemWindow)windows[0]).cursor] != 0) {
                        GameCanvas.keyPressedFlags[13] = true;
                    } else {
                        GameCanvas.keyPressedFlags[12] = true;
                    }
                } else if (((ItemWindow)windows[0]).cardLift[((ItemWindow)windows[0]).cursor] != 0) {
                    GameCanvas.keyPressedFlags[13] = true;
                } else {
                    GameCanvas.keyPressedFlags[12] = true;
                }
            }
        }
        update(GameCanvas.keyPressedFlags, GameCanvas.keyHeldFlags, GameCanvas.keyBuffer);
        GameCanvas.pointerPressed = false;
    }

    /**
     * Empties the seats, swaps in a new SlotPanel array and resets the flags. It then drops the
     * shared instance and stores a newly built one as GameController.gameTable.
     */
    public final void onExit2() {
        onEnter2();
        windows = null;
        windows = new SlotPanel[4];
        itemIds = null;
        soundOn = false;
        instance = null;
        password = "";
        password = "";
        GameController.gameTable = null;
        GameController.gameTable = getInstance();
    }

    /**
     * Needs a non-null windows array. Nulls every seat and clears the active name, itemIds,
     * password and the sound and skip flags.
     */
    public final void onEnter2() {
        for (int i = 0; i < windowCount; i++) {
            windows[i] = null;
        }
        activeName = "";
        soundOn = false;
        itemIds = null;
        password = "";
        password = "";
        GameController.soundEnabled = false;
        skipStatusUpdate = false;
    }

    /**
     * Applies the deferred right-command text when one is pending, then closes the options panel
     * and clears the pending flag.
     */
    public final void restoreStatus() {
        if (skipStatusUpdate) {
            rightCommand.text = pendingStatus;
        }
        optionsOpen = false;
        skipStatusUpdate = false;
    }
}
