/*
 * Runs a four-seat betting table screen as a lazily created singleton. Server callbacks such as
 * resetPending, onTime, onTimeNamed, onRange, onTag, onPacket, onCount, onData and onRequest
 * update the per-seat windows and the screen's shared counters, and drawContent paints them each
 * frame. The inherited timestamp/text pair holds an amount read in resetPending and lowered by
 * bets from seat 0 or the local user, focusIndex/title adds up bet amounts, and topBid and score2
 * keep the highest bid and the latest score from onRange. The soft-key labels are rewritten by
 * these callbacks and also act as state (onHide checks the left label). onStart, onTimeout,
 * onEnter2 and onExit2 reset state to different depths; onExit2 also discards this instance and
 * installs a fresh one as GameController.gameTable.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class BettingScreen2 extends MenuScreen {
    /**
     * Shared screen returned by getInstance; onExit2 sets it to null so the next call builds a new
     * one.
     */
    private static BettingScreen2 instance;
    /**
     * When set, onRefresh copies pendingText onto the centre command before clearing this flag;
     * onEnter2 clears it too.
     */
    public static boolean updatePending = false;
    /**
     * While positive, drawContent shows messageLines[0]; the event handlers set it to 10 when a
     * message arrives and onData sets it to 0.
     */
    private int hintTimer = 0;
    /**
     * Most recent amount from onTime or onTimeNamed, seeded from GameController.betAmount in
     * resetPending.
     */
    private long lastAmount = 0L;
    /**
     * Highest bid reported through onRange; it only grows within a round, is drawn while positive,
     * and is zeroed by onStart, onEnter2 and onExit2.
     */
    long topBid = 0L;
    private String topBidText = "";
    /**
     * Wrapped message text; drawContent draws only the first entry.
     */
    private String[] messageLines = new String[]{"", "", "", "", ""};
    /**
     * onTime counts bets here without showing them until betCount reaches betLimit, which
     * resetPending sets from countWindows().
     */
    private int betCount = 0;
    private int betLimit = 0;
    /**
     * Latest score from onRange; drawn after the "Cuối :" label, added into focusIndex by onData,
     * and it must be positive for setActive to show "Theo".
     */
    private long score2 = 0L;
    private String scoreText = "";
    /**
     * Incremented by onPacket for each turn addressed to the local user; reset by onStart and
     * onExit2.
     */
    int actionCount = 0;
    /**
     * doubleFlag and cancelFlag make showMainMenu prefill its dialog in mode 1; onPacket clears
     * both and removes the dialog, and update opens no dialog while either is set.
     */
    public boolean doubleFlag = false;
    public boolean cancelFlag = false;
    String pendingText = "";
    /**
     * 98 px on screens at least 240 px wide, otherwise 64 px.
     */
    int slotWidth;

    /**
     * Sets fixed layout values and sizes the seat array to windowCount, then finishes through
     * onExit, which installs the ready and back commands.
     */
    public BettingScreen2() {
        this.windowCount = 4;
        this.selectedIndex = 41;
        this.itemHeight = 50;
        this.itemWidth = 27;
        this.bottomMargin = 33;
        if (GameCanvas.screenWidth >= 240) {
            this.slotWidth = 98;
        } else {
            this.slotWidth = 64;
        }

        this.windows = new ItemBarScreen[this.windowCount];
        this.onExit();
    }

    /**
     * After the superclass exit and showAltMenu, the centre command gets the ready label bound to
     * a BoardScreen for this table, and the right command gets an empty label bound to BackAction.
     */
    public final void onExit() {
        super.onExit();
        this.showAltMenu();
        this.centerCommand = new Command2(UiStrings.getReadyLabel(), new BoardScreen(this));
        this.rightCommand = new Command2("", new BackAction(this));
    }

    /**
     * Sorts the items with GameController.sortByPriority and gives them to the first seat whose
     * name matches exactly; an unknown name changes nothing.
     */
    public final void updateWindow(String name, int[] items) {
        int[] sorted = GameController.sortByPriority(items);

        for(int i = 0; i < this.windowCount; ++i) {
            if (this.windows[i] != null && this.windows[i].name.equals(name)) {
                this.windows[i].setValues(sorted);
                return;
            }
        }

    }

    /**
     * Builds the screen on the first call, or again after onExit2 has set instance to null.
     */
    public static BettingScreen2 getInstance() {
        if (instance == null) {
            instance = new BettingScreen2();
        }

        return instance;
    }

    /**
     * Paints in layers, and each loop covers every seat before the next loop begins, so later
     * layers lie on top: seat bodies, seat 2's inventory, the item rows of seats 1 and 3, seat 0's
     * inventory, overlays, then notes. White texts then form a column around the screen centre:
     * top bid at -45, score at -30, text at -15, title at 0 and the message at +15.
     */
    public final void drawContent(Graphics graphics) {
        int i;
        for(i = 0; i < this.windowCount; ++i) {
            if (this.windows[i] != null) {
                this.windows[i].paint(graphics);
            }
        }

        if (this.windows[2] != null) {
            this.windows[2].paintInventory(graphics);
        }

        for(i = 1; i < this.windowCount; i += 2) {
            if (this.windows[i] != null) {
                this.windows[i].paintItems(graphics);
            }
        }

        if (this.windows[0] != null) {
            this.windows[0].paintInventory(graphics);
        }

        for(i = 0; i < this.windowCount; ++i) {
            if (this.windows[i] != null) {
                this.windows[i].drawOverlay(graphics);
            }
        }

        for(i = 0; i < 4; ++i) {
            if (this.windows[i] != null) {
                this.windows[i].paintNotes(graphics);
            }
        }

        if (this.hintTimer > 0 && this.messageLines != null) {
            TextUtil.drawArialMetrics(graphics, this.messageLines[0], GameCanvas.halfWidth, GameCanvas.halfHeight + 15, 16777215, 0, 3);
        }

        if (this.topBid > 0L) {
            TextUtil.drawArialMetrics(graphics, this.topBidText, GameCanvas.halfWidth, GameCanvas.halfHeight - 45, 16777215, 0, 3);
            // The score line shows only while GameController.soundEnabled is false; resetPending
            // sets it to false and onData sets it to true.
            if (!GameController.soundEnabled) {
                TextUtil.drawArialMetrics(graphics, "Cuối :", GameCanvas.halfWidth, GameCanvas.halfHeight - 30, 16777215, 0, 10);
                TextUtil.drawArialMetrics(graphics, this.scoreText, GameCanvas.halfWidth + 2, GameCanvas.halfHeight - 30, 16777215, 0, 6);
            }
        }

        TextUtil.drawArialMetrics(graphics, this.text, GameCanvas.halfWidth, GameCanvas.halfHeight - 15, 16777215, 0, 3);
        TextUtil.drawArialMetrics(graphics, this.title, GameCanvas.halfWidth, GameCanvas.halfHeight, 16777215, 0, 3);
        this.drawRightCommand(graphics);
    }

    public final void onResize(int width, int height) {
        super.onResize(width, height);
        if (this.windows != null) {
            if (this.windows[0] != null) {
                // Seat 0 is placed on its own near the bottom, its bar 10 px right of its image;
                // with itemHeight 50 on a 320 px tall screen, y = 320 - 50 - 22 = 248.
                this.windows[0].iconX = this.windows[0].image.getWidth() + 4;
                this.windows[0].iconY = GameCanvas.screenHeight - LayoutUtil.margin - 17;
                int x = this.windows[0].image.getWidth() + 10;
                int y = GameCanvas.screenHeight - this.itemHeight - 22;
                this.windows[0].offsetX = Widget2.baseWidth / 2;
                this.windows[0].offsetY = this.windows[0].baseY - Widget2.baseHeight - 17;
                this.windows[0].setPosition(x, y);
            }

            // Seats 1 to 3 take their coordinates from slotPosition, keyed by each seat's
            // layoutMode.
            for(int i = 1; i < this.windows.length; ++i) {
                if (this.windows[i] != null) {
                    int[] position = this.slotPosition(this.windows[i].layoutMode);
                    this.windows[i].setPosition(position[0], position[1]);
                }
            }

            // Shift binds looser than addition, so with maxItems 5 and selectedIndex 41 the offset
            // is (10 + 41) >> 1 = 25, giving pageIndex = 95 when halfWidth is 120.
            if (this.lastSlot != -1) {
                this.pageCount = GameCanvas.halfHeight - CardMetrics.cardHeight / 2;
                this.pageIndex = GameCanvas.halfWidth - ((this.maxItems << 1) + this.selectedIndex >> 1);
            }
        }

    }

    /**
     * Every seat built by this factory is an ItemBarScreen, which the casts in resetPending,
     * onTag, onData, onStart and onTimeout depend on.
     */
    public final Widget2 createWindow(String name, String text1, String text2, String text3) {
        return new ItemBarScreen(name, text1, text2, text3);
    }

    /**
     * Starts a betting round: amounts must have at least one element, since amounts[0] becomes
     * seat 0's highlight.
     */
    public final void resetPending(int[] amounts, Packet packet) {
        super.resetPending(amounts, packet);
        GameController.soundEnabled = false;
        this.setWindowPosition(amounts);
        ((ItemBarScreen)this.windows[0]).sortItems();
        ((ItemBarScreen)this.windows[0]).highlightA = amounts[0];
        this.centerCommand.text = "";
        this.rightCommand.text = "";
        this.leftCommand.text = "Menu";
        // A long taken from the packet becomes the amount that bets by seat 0 or the local user
        // later reduce.
        this.timestamp = TextRenderer.readLong(packet);
        this.text = this.timestamp + "";
        this.lastAmount = GameController.betAmount;
        this.betCount = 0;
        this.betLimit = this.countWindows();
        this.messageLines = new String[]{"", "", "", "", ""};
    }

    /**
     * Handles a bet from the seat named exactly as given; an unknown name is ignored.
     */
    public final void onTime(String name, long amount) {
        for(int i = 0; i < this.windowCount; ++i) {
            if (this.windows[i] != null && this.windows[i].name.equals(name)) {
                // With betLimit 3, the first three bets only raise betCount, and from the fourth
                // onward each one is shown as "name : amount".
                if (this.betCount >= this.betLimit) {
                    this.messageLines = TextUtil.wrapText(name + " : " + amount + " ", GameCanvas.screenWidth - 10);
                } else {
                    ++this.betCount;
                }

                this.hintTimer = 10;
                this.lastAmount = amount;
                // The sum is computed as a long and then narrowed to int before being shown as the
                // title.
                this.focusIndex = (int)(this.focusIndex + amount);
                this.title = this.focusIndex + "";
                // Only bets from seat 0 lower timestamp here.
                if (i == 0) {
                    this.timestamp -= amount;
                    this.text = this.timestamp + "";
                }

                return;
            }
        }

    }

    /**
     * Ignores zero or negative amounts. The name is compared with the local user without regard to
     * case, and, unlike onTime, the message is always shown.
     */
    public final void onTimeNamed(long amount, String name) {
        if (amount > 0L) {
            if (name.toLowerCase().equals(LoginScreen.currentUser.toLowerCase())) {
                this.timestamp -= amount;
                this.text = this.timestamp + "";
                this.leftCommand.text = "Menu";
            }

            for(int i = 0; i < this.windowCount && (this.windows[i] == null || !this.windows[i].name.equals(name)); ++i) {
            }

            this.messageLines = TextUtil.wrapText(name + " : " + amount + "", GameCanvas.screenWidth - 10);
            this.hintTimer = 10;
            this.focusIndex = (int)(this.focusIndex + amount);
            this.title = this.focusIndex + "";
            this.lastAmount = amount;
        }

    }

    /**
     * The seats before the match are marked inactive; the match becomes active with status -1, and
     * the loop returns there, so seats after it keep their old flag. If nothing matches, every
     * seat is made inactive.
     */
    public final void setActive(String name) {
        if (this.windows != null) {
            for(int i = 0; i < this.windowCount; ++i) {
                if (this.windows[i] != null) {
                    if (this.windows[i].name.equals(name)) {
                        this.windows[i].active = true;
                        this.windows[i].setStatus(-1);
                        if (!this.soundOn && name.equals(LoginScreen.currentUser)) {
                            this.centerCommand.text = UiStrings.getStartLabel();
                        }

                        if (name.equals(LoginScreen.currentUser)) {
                            this.showSideMenu();
                            if (this.windows[i].running && this.soundOn && this.score2 > 0L) {
                                this.leftCommand.text = "Theo";
                            }
                        }

                        return;
                    }

                    this.windows[i].active = false;
                }
            }
        }

    }

    /**
     * Matches the seat name without regard to case; topBid only changes when the new bid is
     * higher, while score2 is replaced every time.
     */
    public final void onRange(String name, long bid, long score) {
        for(int i = 0; i < this.windowCount; ++i) {
            if (this.windows[i] != null && this.windows[i].name.toLowerCase().equals(name.toLowerCase())) {
                if (bid > this.topBid) {
                    this.topBid = bid;
                    this.topBidText = this.topBid + "";
                }

                this.messageLines[0] = name;
                this.hintTimer = 10;
                this.score2 = score;
                this.scoreText = this.score2 + "";
                this.leftCommand.text = "Menu";
                return;
            }
        }

    }

    /**
     * Acts only while the left label reads the follow label: it sends a deposit of 0 for the
     * selected card and resets the three labels.
     */
    public final void onHide() {
        if (this.leftCommand.text.equals(UiStrings.getFollowLabel())) {
            // Integer.parseInt throws NumberFormatException if selectedCardId is not decimal
            // integer text.
            Network.sendDeposit(Integer.parseInt(CardTableScreen.selectedCardId), 0L);
            this.centerCommand.text = "";
            this.rightCommand.text = "";
            this.leftCommand.text = "Menu";
        }

    }

    /**
     * Marks the named seat to draw its alternate image and, for the local user, leaves only the
     * Menu label.
     */
    public final void onTag(String name) {
        for(int i = 0; i < this.windowCount; ++i) {
            if (this.windows[i] != null && this.windows[i].name.equals(name)) {
                ((ItemBarScreen)this.windows[i]).useAltImage = true;
                if (name.equals(LoginScreen.currentUser)) {
                    this.leftCommand.text = "Menu";
                    this.rightCommand.text = "";
                    this.centerCommand.text = "";
                }

                this.messageLines[0] = name + " úp bài";
                this.hintTimer = 10;
                return;
            }
        }

    }

    /**
     * Settles a round: it clears pending input, adds score2 into focusIndex, zeroes timestamp and
     * removes any open dialog before reading the results.
     */
    public final void onData(Packet packet) {
        GameController.soundEnabled = true;
        this.pendingY = -1;
        this.message = "";
        this.pendingX = -1;
        this.nickname = "";
        this.password = "";
        this.focusIndex = (int)(this.focusIndex + this.score2);
        this.title = this.focusIndex + "";
        this.timestamp = 0L;
        this.text = "0";
        this.hintTimer = 0;
        if (dialog != null) {
            this.removeItem(dialog);
            dialog = null;
        }

        // The packet holds a byte count, then for each player a string name, a byte rank and a
        // long coin change.
        byte playerCount = packet.getBuffer().readByte();
        Vector results = new Vector();

        for(int i = 0; i < playerCount; ++i) {
            String name = TextRenderer.readString(packet);
            byte rank = packet.getBuffer().readByte();
            long coins = TextRenderer.readLong(packet);
            if (LoginScreen.currentUser.equals(name)) {
                // The local balance never drops below zero: 300 with a change of -500 gives -200,
                // which is clamped to 0.
                GameCanvas.resources.balance += coins;
                if (GameCanvas.resources.balance < 0L) {
                    GameCanvas.resources.balance = 0L;
                }
            }

            for(int j = 0; j < this.windowCount; ++j) {
                if (this.windows[j] != null && this.windows[j].name.equals(name)) {
                    ((ItemBarScreen)this.windows[j]).selectedIndex = -1;
                    this.windows[j].setStatus(rank);
                    this.windows[j].addCoins(coins);
                    this.windows[j].running = false;
                    break;
                }
            }

            // rank must be a valid index into MenuScreen.levelNames when positive; zero or negative prints
            // "-". Zero coins gets the second label, the same as a loss.
            results.addElement(name + ": " + (rank > 0 ? MenuScreen.levelNames[rank] + " - " : "-") + (coins > 0L ? "Thắng" : "Thua") + " " + coins + " xu");
        }

        // After the results, the centre label offers start if activeName is the local user, and
        // ready otherwise.
        this.soundOn = false;
        this.leftCommand.text = "Menu";
        if (this.activeName.equals(LoginScreen.currentUser)) {
            this.centerCommand.text = UiStrings.getStartLabel();
            this.rightCommand.text = "";
        } else {
            this.centerCommand.text = UiStrings.getReadyLabel();
            this.rightCommand.text = "";
        }

        // A count of zero or below (bytes are signed) leaves the list empty, so no message list is
        // shown, but the timer still starts.
        if (results.size() > 0) {
            choices = new String[results.size()];

            for(int i = 0; i < choices.length; ++i) {
                choices[i] = (String)results.elementAt(i);
            }

            this.showMessageList(choices);
        }

        super.startTimer();
    }

    /**
     * Reads a byte count, then a name and an int for each player; the local user's value is stored
     * in the shared resources, and each matching seat shows it as count text.
     */
    public final void onRequest(Packet packet) {
        byte playerCount = packet.getBuffer().readByte();

        for(int i = 0; i < playerCount; ++i) {
            String name = TextRenderer.readString(packet);
            int count = TextRenderer.readInt(packet);
            if (LoginScreen.currentUser.equals(name)) {
                GameCanvas.resources.points = count;
                GameCanvas.resources.pointsText = GameCanvas.resources.points + "";
            }

            for(int j = 0; j < this.windowCount; ++j) {
                if (this.windows[j] != null && this.windows[j].name.equals(name)) {
                    this.windows[j].setCountText(count);
                    break;
                }
            }
        }

    }

    /**
     * Slot 1 is at the right edge, slot 2 at top centre and slot 3 at the left; any other slot
     * gets {0, 0}. On a 240 px wide screen with itemWidth 27, slot 1 has x = 240 - 27 - 4 = 209.
     */
    public final int[] slotPosition(int slot) {
        int[] position = new int[]{0, 0};
        if (slot == 1) {
            position[0] = GameCanvas.screenWidth - this.itemWidth - 4;
            position[1] = GameCanvas.halfHeight - this.bottomMargin - 20;
        } else if (slot == 2) {
            position[0] = GameCanvas.halfWidth - this.itemWidth / 2;
            position[1] = LayoutUtil.margin;
        } else if (slot == 3) {
            position[0] = 4;
            position[1] = GameCanvas.halfHeight - this.bottomMargin - 20;
        }

        return position;
    }

    /**
     * Ignored unless soundOn is set. A pending double or cancel dialog is closed first, then the
     * labels are set from whose turn it is.
     */
    public final void onPacket(String name, Packet packet) {
        if (this.soundOn) {
            if (this.doubleFlag) {
                this.doubleFlag = false;
                this.removeItem(dialog);
                dialog = null;
                this.centerCommand.text = "";
            }

            if (this.cancelFlag) {
                this.cancelFlag = false;
                this.removeItem(dialog);
                dialog = null;
                this.centerCommand.text = "";
            }

            // The turn byte is read only while soundOn is set, so otherwise the packet is left
            // unread.
            byte turnType = packet.getBuffer().readByte();
            if (name.toLowerCase().equals(LoginScreen.currentUser.toLowerCase())) {
                ++this.actionCount;
                if (turnType == 1) {
                    // When topBid equals timestamp, the centre label stays empty; for example,
                    // both at 500 hides the raise label.
                    if (this.topBid == this.timestamp) {
                        this.centerCommand.text = "";
                    } else {
                        this.centerCommand.text = UiStrings.getRaiseLabel();
                    }

                    this.rightCommand.text = "";
                    if (this.topBid != 0L) {
                        this.leftCommand.text = UiStrings.getFollowLabel();
                        this.rightCommand.text = UiStrings.getPassLabel();
                        return;
                    }
                } else {
                    this.centerCommand.text = UiStrings.getFollowLabel();
                    this.rightCommand.text = UiStrings.getPassLabel();
                }

            } else {
                this.rightCommand.text = "";
                this.centerCommand.text = "";
            }
        }
    }

    /**
     * Adds the status to the named seat and keeps it as that seat's stateCode; an unknown name is
     * ignored.
     */
    public final void onCount(String name, int status) {
        for(int i = 0; i < this.windowCount; ++i) {
            if (this.windows[i] != null && this.windows[i].name.equals(name)) {
                this.windows[i].addItem(status);
                this.windows[i].stateCode = status;
                return;
            }
        }

    }

    /**
     * Arrow-style keys reach seat 0 only when no popup, options panel or dialog is open, and at
     * most one per call, in the order 14, 15, 12, 13.
     */
    public final void update(boolean[] keys, boolean[] keyStates, int[] counters) {
        if (MenuPanel.popupQueue.isEmpty() && !this.optionsOpen && dialog == null) {
            if (keys[14]) {
                if (this.windows[0] != null && !this.optionsOpen) {
                    this.windows[0].handleKey(14);
                }
            } else if (keys[15]) {
                if (this.windows[0] != null && !this.optionsOpen) {
                    this.windows[0].handleKey(15);
                }
            } else if (keys[12]) {
                if (this.windows[0] != null && !this.optionsOpen) {
                    this.windows[0].handleKey(12);
                }
            } else if (keys[13] && this.windows[0] != null && !this.optionsOpen) {
                this.windows[0].handleKey(13);
            }
        }

        super.update(keys, keyStates, counters);
        this.onShow();
        this.tickWindows();
        if (this.selected == -1 && !this.optionsOpen && MenuPanel.popupQueue.isEmpty() && !this.doubleFlag && !this.cancelFlag) {
            // The dialog opens when firstTrueIndex returns something other than 6500, or
            // counters[0] is positive, and the key is none of 12 to 18; opening it returns before
            // super.onUpdate.
            int key;
            // keys other than the navigation ones open the bet dialog
            if (((key = this.firstTrueIndex(keys)) != 6500 || counters[0] > 0) && key != 12 && key != 13 && key != 16 && key != 14 && key != 15 && key != 17
                    && key != 18) {
                this.showMainMenu();
                return;
            }
        } else if (!MenuPanel.popupQueue.isEmpty()) {
            // Resets counters[0] while a popup is queued, so a pending count cannot open the
            // dialog later.
            counters[0] = 0;
        }

        super.onUpdate();
    }

    /**
     * Creates the input dialog only when none exists, sized across the bottom of the screen, with
     * send and close keys.
     */
    public final void showMainMenu() {
        if (dialog == null) {
            dialog = new ActionPanel("", 50, 0);
            if (this.doubleFlag) {
                dialog.setText(this.score + "");
                dialog.setMode(1);
            }

            // Cancel mode fills in timestamp minus topBid, for example 1000 - 300 = 700; if both
            // flags are set, this text replaces the double one.
            if (this.cancelFlag) {
                dialog.setText(this.timestamp - this.topBid + "");
                dialog.setMode(1);
            }

            dialog.setSize(GameCanvas.screenWidth - 4, LayoutUtil.margin);
            dialog.setPosition(1, GameCanvas.screenHeight - 25 - LayoutUtil.margin);
            dialog.leftKey = new Command2(UiStrings.getSendLabel(), new SendAction(this));
            dialog.rightKey = new Command2(UiStrings.getCloseLabel(), new CloseDialogAction3(this));
            this.addItem(dialog);
            this.selectItem(dialog);
        }
    }

    /**
     * Accepts only the characters '0' to '9', with no sign; an empty string returns true, and null
     * throws.
     */
    public static boolean isDigits(String text) {
        for(int i = 0; i < text.length(); ++i) {
            if (text.charAt(i) < '0' || text.charAt(i) > '9') {
                return false;
            }
        }

        return true;
    }

    /**
     * Clears the round's totals and resets each seat to five empty item ids.
     */
    public final void onStart() {
        this.itemIds = null;
        this.soundOn = false;
        this.topBid = 0L;
        this.topBidText = "0";
        this.actionCount = 0;
        this.score2 = 0L;
        this.scoreText = "0";
        this.lastAmount = 0L;
        this.focusIndex = 0;
        this.title = "0";
        this.timestamp = 0L;
        this.text = "0";
        if (this.windows != null) {
            for(int i = 0; i < this.windowCount; ++i) {
                if (this.windows[i] != null) {
                    this.windows[i].reset();
                    ((ItemBarScreen)this.windows[i]).itemIds = null;
                    ((ItemBarScreen)this.windows[i]).itemIds = new int[]{-1, -1, -1, -1, -1};
                    ((ItemBarScreen)this.windows[i]).itemCount = 5;
                    ((ItemBarScreen)this.windows[i]).pageCount = ((ItemBarScreen)this.windows[i]).itemCount / 3;
                    // With five items and three per page, 5 / 3 = 1 plus one for the remainder
                    // gives 2 pages.
                    if (((ItemBarScreen)this.windows[i]).itemCount % 3 != 0) {
                        ((ItemBarScreen)this.windows[i]).pageCount++;
                    }
                }
            }
        }

    }

    /**
     * Like onStart, but clears each seat with clear() instead of reset(), and it leaves the
     * screen's totals untouched.
     */
    public final void onTimeout() {
        this.itemIds = null;
        if (this.windows != null) {
            for(int i = 0; i < this.windowCount; ++i) {
                if (this.windows[i] != null) {
                    this.windows[i].clear();
                    ((ItemBarScreen)this.windows[i]).itemIds = null;
                    ((ItemBarScreen)this.windows[i]).itemIds = new int[]{-1, -1, -1, -1, -1};
                    ((ItemBarScreen)this.windows[i]).itemCount = 5;
                    ((ItemBarScreen)this.windows[i]).pageCount = ((ItemBarScreen)this.windows[i]).itemCount / 3;
                    if (((ItemBarScreen)this.windows[i]).itemCount % 3 != 0) {
                        ((ItemBarScreen)this.windows[i]).pageCount++;
                    }
                }
            }
        }

    }

    /**
     * Runs onEnter2 first, while the old seat array still exists, then drops the seats and totals.
     */
    public final void onExit2() {
        this.onEnter2();
        loggedIn = false;
        this.windows = null;
        this.windows = new SlotPanel[4];
        this.itemIds = null;
        this.soundOn = false;
        // instance must be null before getInstance, otherwise this same object would be installed
        // again as the game table.
        instance = null;
        this.topBid = 0L;
        this.topBidText = "0";
        this.actionCount = 0;
        this.score2 = 0L;
        this.scoreText = "0";
        GameController.gameTable = null;
        GameController.gameTable = getInstance();
        GameController.soundEnabled = false;
    }

    /**
     * Empties every seat and zeroes all displayed totals, the active name and both sound flags.
     */
    public final void onEnter2() {
        for(int i = 0; i < this.windowCount; ++i) {
            this.windows[i] = null;
        }

        this.focusIndex = 0;
        this.title = "0";
        this.timestamp = 0L;
        this.text = "0";
        this.topBid = 0L;
        this.topBidText = "0";
        this.score2 = 0L;
        this.scoreText = "0";
        this.activeName = "";
        this.soundOn = false;
        GameController.soundEnabled = false;
        updatePending = false;
    }

    /**
     * Applies a queued centre label if one is pending, then closes the options panel and clears
     * the pending flag.
     */
    public final void onRefresh() {
        if (updatePending) {
            this.centerCommand.text = this.pendingText;
        }

        this.optionsOpen = false;
        updatePending = false;
    }
}
