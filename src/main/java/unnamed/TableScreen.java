/*
 * A single shared table screen, built on MenuScreen, that keeps up to four seat widgets in
 * windows, with seat 0 as the logged-in player's hand. Server callbacks find a seat by user name
 * and set its cards, status or coins. onUpdate records a play, handleKeys places it off-centre by
 * seat, and onShow eases it toward the middle each frame. update routes keys to seat 0 and runs
 * the countdown that onRefresh2 starts. nickname holds the last player who played, and onPacket
 * clears the table when a packet's user matches it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/** Card table screen for four players. */
public final class TableScreen extends MenuScreen {

    public TableScreen() {
        // The hint is wrapped to 30 px less than the screen width; drawContent sizes its box from
        // the line count at 20 px per line.
        this.hintLines = TextUtil.wrapText("4 đôi thông có thể ăn.", GameCanvas.screenWidth - 30);
        // onExit builds the centre and right soft keys, so they exist before any handler writes
        // their text.
        onExit();
        // selectedIndex holds the card width here; handleKeys and onResize add it when centring a
        // row of cards.
        this.selectedIndex = CardMetrics.cardWidth;
        // Screens at least 208 px wide get a larger seat size and margin; narrower ones keep the
        // values the fields already hold.
        if (GameCanvas.screenWidth >= 208) {
            this.itemHeight = 50;
            this.itemWidth = 27;
            this.bottomMargin = 33;
        }
        if (GameCanvas.screenWidth >= 240) {
            this.hintY = 88;
        } else {
            this.hintY = 64;
        }
        this.windowCount = 4;
        instance = this;
        // Seats start empty and the array is indexed by seat, with seat 0 being the local hand
        // that update and onUpdate use.
        this.windows = new CardHand[this.windowCount];
    }

    /**
     * Cleared by onExit2, which then builds a fresh screen through getInstance.
     */
    private static TableScreen instance = null;
    private long lastTickTime = 0;
    /**
     * The play before itemIds; drawContent draws it first and 20 px higher, so the newest play
     * covers part of it.
     */
    private int[] previousCards;
    /**
     * Set to 15 by a type-1 packet. drawContent lowers it by one on each draw where
     * GameController.sequenceNumber is a multiple of 20, and shows the hint while it is above 0.
     */
    private int hintTimer = 0;
    private String[] hintLines;
    private boolean timerActive;
    /**
     * Seconds left, from 90 down to 0; the countdown is drawn only while timerActive is set and
     * this value is above 0.
     */
    private int countdown;
    private String countdownText;

    public static TableScreen getInstance() {
        if (instance == null) {
            instance = new TableScreen();
        }
        return instance;
    }

    /**
     * Sets the cards shown for a player.
     */
    public final void updateWindow(String userName, int[] cards) {
        int i = 0;
        while (i < windowCount) {
            if (windows[i] != null
                    && windows[i].name.equals(userName)) {
                windows[i].setValues(cards);
                return;
            }
            i++;
        }
    }

    /**
     * Any of these messages stops the countdown, even when no seat matches.
     */
    public final void onMessage(int type, String userName, int[] cards, byte val) {
        timerActive = false;
        int i = 0;
        while (i < windowCount) {
            if (windows[i] != null
                    && windows[i].name.equals(userName)) {
                // Types 0, 1 and 2 set the left, right and bottom card sets; any other type leaves
                // the seat unchanged.
                if (type == 0) {
                    windows[i].setLeftCards(cards, val);
                }
                if (type == 1) {
                    windows[i].setRightCards(cards, val);
                }
                if (type == 2) {
                    windows[i].setBottomCards(cards, val);
                }
                return;
            }
            i++;
        }
    }

    /**
     * Sets all three card sets of the named seat at once, each with a val of 0.
     */
    public final void onPlayers(String userName, int[] frontCards, int[] midCards, int[] backCards) {
        int i = 0;
        while (i < windowCount) {
            if (windows[i] != null
                    && windows[i].name.equals(userName)) {
                windows[i].setLeftCards(frontCards, (byte) 0);
                windows[i].setRightCards(midCards, (byte) 0);
                windows[i].setBottomCards(backCards, (byte) 0);
                return;
            }
            i++;
        }
    }

    public final void onPause() {
        timerActive = false;
        countdown = 0;
    }

    /**
     * Creates the window for a player.
     */
    public final Widget2 createWindow(String name, String avatarUrl, String name2, String status) {
        // Every seat widget is a CardHand, which the casts of windows[0] and windows[2] elsewhere
        // depend on.
        return new CardHand(name, avatarUrl, name2, status);
    }

    public final void onPacket(String userName, Packet payload) {
        try {
            // Only the logged-in user, compared without case, gets the fight and pass labels; for
            // anyone else both keys are blanked.
            if (userName.toLowerCase().equals(LoginScreen.currentUser.toLowerCase())) {
                centerCommand.text = UiStrings.getFightLabel();
                rightCommand.text = UiStrings.getPassLabel();
            } else {
                rightCommand.text = "";
                centerCommand.text = "";
            }
            ByteStream br = payload.getBuffer();
            // The first payload byte is a type; only type 1 affects this screen, by showing the
            // hint for 15 steps.
            byte type = br.readByte();
            if (type == 1) {
                hintTimer = 15;
            }
            // The packet's user is kept in password. When it equals nickname ignoring case, e.g.
            // "abc" and "ABC", both names, both plays and the hint are cleared and the right key
            // is blanked.
            password = userName;
            if (!nickname.equals("") && !password.equals("")
                    && nickname.toLowerCase().equals(password.toLowerCase())) {
                nickname = "";
                password = "";
                previousCards = null;
                itemIds = null;
                hintTimer = 0;
                rightCommand.text = "";
            }
        } catch (Exception e) {
            // Any failure is printed and dropped, so key labels set above may remain.
            e.printStackTrace();
        }
    }

    /**
     * Remove window
     */
    public final void removeWindow(String userName) {
        int removeIdx = -1;
        int i = 0;
        while (i < windowCount) {
            if (windows[i] != null
                    && windows[i].name.equals(userName)) {
                windows[i] = null;
                removeIdx = i;
                break;
            }
            i++;
        }
        // Pass the nickname on to the next occupied seat.
        if (nickname.equals(userName)) {
            // Searches from the seat after the removed one and wraps at windowCount; with seat 3
            // removed it checks 0, 1 and 2. With no match, removeIdx is -1 and the step count
            // limits the search to one pass over all seats. If no other seat is occupied, nickname
            // keeps the removed name.
            int k = removeIdx + 1;
            if (k >= windowCount) {
                k = 0;
            }
            int steps = 0;
            while (k != removeIdx && steps < windowCount) {
                if (windows[k] != null) {
                    nickname = windows[k].name;
                    break;
                }
                k++;
                if (k >= windowCount) {
                    k = 0;
                }
                steps++;
            }
        }
    }

    /**
     * Position of the player window for a seat.
     */
    public final int[] slotPosition(int slotIndex) {
        // Only seats 1 to 3 are placed here, and any other index gets (0, 0); onResize places seat
        // 0 itself. With a 240 px screen and itemWidth 27, seat 1 sits at x = 240 − 27 − 4 = 209.
        int[] pos = new int[]{0, 0};
        if (slotIndex == 1) {
            pos[0] = GameCanvas.screenWidth - itemWidth - 4;
            pos[1] = GameCanvas.halfHeight - bottomMargin - 20;
        }
        else if (slotIndex == 2) {
            pos[0] = GameCanvas.halfWidth - itemWidth / 2;
            pos[1] = LayoutUtil.margin;
        }
        else if (slotIndex == 3) {
            pos[0] = 4;
            pos[1] = GameCanvas.halfHeight - bottomMargin - 20;
        }
        return pos;
    }

    /**
     * Update events
     */
    public final void onEvent(String userName, int eventId) {
        // password, the user from the last onPacket, becomes nickname; unlike the other seat
        // lookups, this one ignores case.
        nickname = password;
        int idx = 0;
        while (idx < windowCount) {
            if (windows[idx] != null
                    && windows[idx].name.toLowerCase().equals(userName.toLowerCase())) {
                windows[idx].setStatus(eventId);
                return;
            }
            idx++;
        }
    }

    public final void onRefresh2() {
        super.onRefresh2();
        // Starts a 90-second countdown that update lowers once per elapsed second.
        countdown = 90;
        countdownText = countdown + "";
        timerActive = true;
        lastTickTime = System.currentTimeMillis();
    }

    public final void resetPending(int[] userSlots, Packet previousGame) {
        super.resetPending(userSlots, previousGame);
        // Seats are laid out from userSlots, then both action keys are blanked until onPacket sets
        // them.
        setWindowPosition(userSlots);
        centerCommand.text = "";
        rightCommand.text = "";
    }

    /**
     * Shows the results of a finished game.
     */
    public final void onData(Packet pkg) {
        // Ends the round: the left key becomes the menu, the countdown stops, and pending and turn
        // state is cleared before the results are read.
        leftCommand.text = "Menu";
        timerActive = false;
        countdown = 0;
        GameController.soundEnabled = false;
        pendingX = -1;
        message = "";
        pendingY = -1;
        nickname = "";
        password = "";
        // Read in order: a count byte, then for each player a name, a result byte and a long
        // amount.
        ByteStream br = pkg.getBuffer();
        byte playerCount = br.readByte();
        Vector v = new Vector();
        int i = 0;
        while (i < playerCount) {
            String inviterName = TextRenderer.readString(pkg);
            byte handResult = br.readByte();
            long winAmount = TextRenderer.readLong(pkg);

            // Only the logged-in player's balance changes, and it never goes below 0; a balance of
            // 30 with −50 becomes 0.
            if (LoginScreen.currentUser.equals(inviterName)) {
                GameCanvas.resources.balance += winAmount;
                if (GameCanvas.resources.balance < 0) {
                    GameCanvas.resources.balance = 0;
                }
            }
            int windowIdx = 0;
            while (windowIdx < windowCount) {
                if (windows[windowIdx] != null
                        && windows[windowIdx].name.equals(inviterName)) {
                    // - set ket qua
                    windows[windowIdx].setStatus(handResult);
                    // - set diem
                    windows[windowIdx].addCoins(winAmount);
                    // - show toan bo cards
                    windows[windowIdx].dirty = false;
                    windows[windowIdx].onRoundEnd();
                    break;
                }
                windowIdx++;
            }
            // Results of zero or less get "-", result 5 gets fixed text, and other positive
            // results index MenuScreen.levelNames. Result 0 with 50 won gives "A: -Thắng 50 xu".
            String hs = (handResult > 0 ? (
                    (handResult == 5 ? "Thua" : MenuScreen.levelNames[handResult]) + " - ") : "-"
            );
            // Only amounts above 0 take the winning word, so an amount of 0 is shown with the
            // losing one.
            v.addElement(inviterName + ": " + hs + (winAmount > 0 ? "Thắng" : "Thua") + " " + winAmount + " xu");
            i++;
        }
        soundOn = false;

        // The player named in activeName gets the start label, and every other player gets the
        // ready label.
        if (activeName.equals(LoginScreen.currentUser)) {
            centerCommand.text = UiStrings.getStartLabel();
            rightCommand.text = "";
        } else {
            centerCommand.text = UiStrings.getReadyLabel();
            rightCommand.text = "";
        }
        // The results list appears only when at least one player was read; the timer starts either
        // way.
        if (v.size() > 0) {
            choices = new String[v.size()];
            int j = 0;
            while (j < v.size()) {
                choices[j] = (String) v.elementAt(j);
                j++;
            }
            showMessageList(choices);
        }
        super.startTimer();
    }

    /**
     * Updates the players' balances.
     */
    public final void onRequest(Packet pkg) {
        // Read in order: a count byte, then for each player a name and an int. The int becomes
        // that seat's value and, for the logged-in player, their points.
        ByteStream br = pkg.getBuffer();
        byte playerCount = br.readByte();
        int i = 0;
        while (i < playerCount) {
            String inviterName = TextRenderer.readString(pkg);
            int seconds = TextRenderer.readInt(pkg);

            if (LoginScreen.currentUser.equals(inviterName)) {
                GameCanvas.resources.points = seconds;
                GameCanvas.resources.pointsText = GameCanvas.resources.points + "";
            }
            // - set diem
            int j = 0;
            while (j < windowCount) {
                if (windows[j] != null && windows[j].name.equals(inviterName)) {
                    windows[j].setValue(seconds);
                    break;
                }
                j++;
            }
            i++;
        }
    }

    /**
     * Records a play: the cards are sorted by GameController.sortByPriority, given a start point
     * by seat, and the player becomes nickname.
     */
    public final void onUpdate(String name, int[] data) {
        super.onUpdate(name, data);
        int windowIndex = indexOfWindow(name);

        int[] sortedHand = GameController.sortByPriority(data);
        // An index outside 0 to 3 still sets cursorX but leaves the start point as it was.
        handleKeys(sortedHand, windowIndex);

        nickname = name;

        if (name.equals(LoginScreen.currentUser)) {
            // Only the local hand loses the played cards; other seats are not trimmed here.
            windows[0].removeItems(sortedHand);
        }
        centerCommand.text = "";
    }

    /**
     * Seat 0 is anchored at the bottom with its label right of its image; other seats take
     * slotPosition for their layoutMode.
     */
    public final void onResize(int width, int height) {
        super.onResize(width, height);
        if (windows != null) {
            if (windows[0] != null) {
                windows[0].labelX = windows[0].image.getWidth() + 4;
                windows[0].labelY = GameCanvas.screenHeight - LayoutUtil.margin - 17;
                int x = windows[0].image.getWidth() + 10;
                int y = GameCanvas.screenHeight - itemHeight - 22;
                windows[0].offsetX = Widget2.baseWidth / 2;
                windows[0].offsetY = windows[0].baseY - Widget2.baseHeight - 17;
                windows[0].setPosition(x, y);
            }
            for (int i = 1; i < windows.length; i++) {
                if (windows[i] != null) {
                    int[] pos = slotPosition(windows[i].layoutMode);
                    windows[i].setPosition(pos[0], pos[1]);
                }
            }
            // A play already on the table is moved straight to its centred resting spot, skipping
            // the slide-in.
            if (cursorX != -1 && itemIds != null) {
                cursorY = GameCanvas.halfWidth - (((itemIds.length - 1) * maxItems << 1) + selectedIndex >> 1);
                pageCount = GameCanvas.halfHeight - CardMetrics.cardHeight / 2;
                pageIndex = cursorY;
            }
        }
    }

    public final void onExit() {
        super.onExit();
        showAltMenu();
        // New commands replace the old ones, so the centre key starts on the ready label and the
        // right key is empty.
        centerCommand = new Command2(UiStrings.getReadyLabel(), new GameCommandAction(this));
        rightCommand = new Command2("", new MenuAction(this));
    }

    public final void onHide() {
        // Acts only while the left key shows the top-hand label. It moves the three selected cards
        // to the top row and sends the new order to the room.
        if (leftCommand.text.equals(UiStrings.getTopHandLabel())) {
            ((CardHand) windows[0]).playSelected();
            Network.sendDeal(CardTableScreen.selectedCardId, ((CardHand) windows[0]).cards);
        }
    }

    public final void drawContent(Graphics g) {
        // The previous play is drawn slightly above the current one.
        if (previousCards != null) {
            for (int i = 0; i < previousCards.length; i++) {
                // Cards step by twice the font size, starting at cursorY, the centred start of the
                // current play.
                int x = cursorY + i * (LayoutUtil.fontSize << 1);
                int y = GameCanvas.halfHeight - CardMetrics.cardHeight / 2;
                CardMetrics.drawCard(g, previousCards[i], x, y - 20);
            }
        }
        if (itemIds != null) {
            for (int i = 0; i < itemIds.length; i++) {
                int x = pageIndex + i * (LayoutUtil.fontSize << 1);
                int y = pageCount;
                CardMetrics.drawCard(g, itemIds[i], x, y);
            }
        }
        // The drawing order sets the overlap: all seat frames, then seat 2's body, the extras of
        // seats 1 and 3, seat 0's body, and finally the overlays.
        for (int i = 0; i < windowCount; i++) {
            if (windows[i] != null) {
                windows[i].paint(g);
            }
        }
        if (windows[2] != null) {
            windows[2].drawBody(g);
        }
        for (int i = 1; i < windowCount; i += 2) {
            if (windows[i] != null) {
                windows[i].drawExtras(g);
            }
        }
        if (windows[0] != null) {
            windows[0].drawBody(g);
        }
        for (int i = 0; i < windowCount; i++) {
            if (windows[i] != null) {
                windows[i].drawOverlay(g);
            }
        }
        if (hintTimer > 0) {
            if (GameController.sequenceNumber % 20 == 0) {
                hintTimer--;
            }
            g.setColor(13107);
            g.fillRect(posX + 1, posY + 1, GameCanvas.screenWidth - 2, hintLines.length * 20 + 2);
            g.setColor(16762482);
            g.drawRect(posX + 1, posY + 1, GameCanvas.screenWidth - 2, hintLines.length * 20 + 2);
            for (int i = 0; i < hintLines.length; i++) {
                TextUtil.drawArialText(g, hintLines[i], GameCanvas.halfWidth, 2 + i * 20, 2);
            }
        }
        int centerX = GameCanvas.halfWidth;
        int centerY = GameCanvas.halfHeight;
        if (timerActive && countdown > 0) {
            g.drawImage(CasinoImages.countdownBackground, centerX, centerY, Graphics.HCENTER | Graphics.VCENTER);
            TextUtil.drawArialMetrics(g, countdownText, centerX, centerY, 253951, 0, 3);
        }
        for (int i = 0; i < 4; i++) {
            if (windows[i] != null) {
                windows[i].drawForeground(g);
            }
        }
        drawHint(g);
    }

    /**
     * Sets where a new play starts by seat. Seats 0 and 2 start at their hand's handY in the
     * centred column. Seat 1 starts just past the right edge and seat 3 just past the left edge,
     * both vertically centred. onShow then moves the play in.
     */
    public final void handleKeys(int[] cards, int seat) {
        // Row start is halfWidth − ((n − 1)·maxItems·2 + card width)/2; 3 cards with maxItems 7,
        // card width 25 and halfWidth 120 give 120 − (53 >> 1) = 94.
        cursorY = GameCanvas.halfWidth - (((cards.length - 1) * maxItems << 1) + selectedIndex >> 1);
        cursorX = seat;
        switch (seat) {
            case 0:
                pageCount = ((CardHand) windows[0]).handY;
                pageIndex = cursorY;
                break;
            case 1:
                pageIndex = GameCanvas.screenWidth + ((maxItems << 1) + selectedIndex >> 1);
                pageCount = GameCanvas.halfHeight - CardMetrics.cardHeight / 2;
                break;
            case 2:
                pageCount = ((CardHand) windows[2]).handY;
                pageIndex = cursorY;
                break;
            case 3:
                pageIndex = -((maxItems << 1) + selectedIndex >> 1);
                pageCount = GameCanvas.halfHeight - CardMetrics.cardHeight / 2;
                break;
            default:
                break;
        }
        // The last play shifts to previousCards, so at most two plays are drawn.
        previousCards = itemIds;
        itemIds = cards;
    }

    /**
     * Eases the play toward its resting spot by half the remaining distance per call, using
     * integer division. For example, pageCount 200 with target 100 goes to 150, 125, 113, and it
     * is set to the target once at or past it. Seats 0 and 2 move vertically, seats 1 and 3
     * horizontally.
     */
    public final void onShow() {
        if (itemIds != null) {
            switch (cursorX) {
                case 0:
                    if (pageCount > GameCanvas.halfHeight - CardMetrics.cardHeight / 2) {
                        pageCount -= abs(-(GameCanvas.halfHeight - CardMetrics.cardHeight / 2) + pageCount) / 2;
                    } else {
                        pageCount = GameCanvas.halfHeight - CardMetrics.cardHeight / 2;
                    }
                    break;
                case 1:
                    if (pageIndex > cursorY) {
                        pageIndex -= abs(-cursorY + pageIndex) / 2;
                    } else {
                        pageIndex = cursorY;
                    }
                    break;
                case 2:
                    if (pageCount < GameCanvas.halfHeight - CardMetrics.cardHeight / 2) {
                        pageCount += abs((GameCanvas.halfHeight - CardMetrics.cardHeight / 2) - pageCount) / 2;
                    } else {
                        pageCount = GameCanvas.halfHeight - CardMetrics.cardHeight / 2;
                    }
                    break;
                case 3:
                    if (pageIndex < cursorY) {
                        pageIndex += abs(cursorY - pageIndex) / 2;
                    } else {
                        pageIndex = cursorY;
                    }
                    break;
            }
        }
    }

    /**
     * Keys 14, 15, 12 and 13 go to seat 0 only while no options, skill or shop panel is open, and
     * only the first one pressed in that order is sent.
     */
    public final void update(boolean[] keyDown, boolean[] keyUp, int[] keys) {
        if (keyDown[14]) {
            if (windows[0] != null && !optionsOpen && !skillPanelOpen && !itemShopOpen) {
                windows[0].handleKey(14);
            }
        } else if (keyDown[15]) {
            if (windows[0] != null && !optionsOpen && !skillPanelOpen && !itemShopOpen) {
                windows[0].handleKey(15);
            }
        } else if (keyDown[12]) {
            if (windows[0] != null && !optionsOpen && !skillPanelOpen && !itemShopOpen) {
                windows[0].handleKey(12);
            }
        } else if (keyDown[13]) {
            if (windows[0] != null && !optionsOpen && !skillPanelOpen && !itemShopOpen) {
                windows[0].handleKey(13);
            }
        }

        super.update(keyDown, keyUp, keys);

        /** Move cursor */
        onShow();

        /** Update player window */
        tickWindows();

        /** Any other key opens the menu */
        if (selected != -1
                || optionsOpen
                || skillPanelOpen
                || itemShopOpen
                || !MenuPanel.popupQueue.isEmpty()) {
            if (!MenuPanel.popupQueue.isEmpty()) {
                keys[0] = 0;
            }
        } else {
            // With no list selection, open panel or queued popup, any pressed key outside 12 to 18
            // opens the main menu and ends this frame early, skipping the countdown and onUpdate.
            // The one exception is 6500 while keys[0] is at most 0.
            int key = firstTrueIndex(keyDown);
            if (key == 6500 && keys[0] <= 0
                    || key == 12 || key == 13 || key == 16
                    || key == 14 || key == 15 || key == 17
                    || key == 18) {
            } else {
                showMainMenu();
                return;
            }
        }
        if (timerActive) {
            if (countdown > 0) {
                // 1000 milliseconds
                if (System.currentTimeMillis() - lastTickTime >= 1000) {
                    if (countdown > 0) {
                        countdown--;
                    }
                    countdownText = countdown + "";
                    lastTickTime = System.currentTimeMillis();
                    if (countdown == 0) {
                        timerActive = false;
                    }
                }
            }
        }
        super.onUpdate();
    }

    /**
     * Clears both plays and resets each seat widget; the seats stay in their slots.
     */
    public final void onStart() {
        itemIds = null;
        previousCards = null;
        soundOn = false;
        password = "";
        password = "";
        if (windows != null) {
            // - reset
            int i = 0;
            while (i < windowCount) {
                if (windows[i] != null) {
                    windows[i].reset();
                }
                i++;
            }
        }
    }

    public final void onTimeout() {
        itemIds = null;
        previousCards = null;
        if (windows != null) {
            int i = 0;
            while (i < windowCount) {
                if (windows[i] != null) {
                    windows[i].clear();
                }
                i++;
            }
        }
    }

    /**
     * Turns a touch into key flags, then runs update with the canvas key arrays, so taps and keys
     * share one path.
     */
    public final void onPointerDown(int x, int y) {
        super.onPointerDown(x, y);
        if (!optionsOpen
                && !skillPanelOpen
                && !itemShopOpen) {
            // With list items shown, a tap inside the session list picks a 20 px row below a 5 px
            // inset; session.y 40, scroll 0 and a tap at y 87 give (87 − 40 − 5)/20 = 2. Tapping
            // the already selected row sets key flag 16.
            if (items.size() > 0) {
                if (session != null
                        && y >= session.y + 5
                        && y <= session.y + 5 + session.height) {
                    int nindex = (y + session.scroll - session.y - 5) / 20;
                    if (nindex < session.items.size()) {
                        if (nindex < 0) {
                            nindex = 0;
                        }
                        if (nindex == session.selected) {
                            GameCanvas.keyPressedFlags[16] = true;
                        } else {
                            session.selected = nindex;
                            // Scrolls so the row is centred: row 2 in a 100 px list gives 40 − 50
                            // + 10 = 0.
                            session.scrollTarget = session.selected * 20 - session.height / 2 + 20 / 2;
                        }
                    }
                }
            } else if (windows[0] != null
                    && ((CardHand) windows[0]).cards != null
                    && ((CardHand) windows[0]).cardCount > 0
                    && y >= posX + ((CardHand) windows[0]).handY
                    && y <= GameCanvas.screenHeight - GameCanvas.tileHeight
                    && x >= ((CardHand) windows[0]).handX
                    && x <= ((CardHand) windows[0]).handX + ((CardHand) windows[0]).handWidth + CardMetrics.cardWidth) {

                int extra = 0;
                if (x == ((CardHand) windows[0]).handWidth + ((CardHand) windows[0]).handX + CardMetrics.cardWidth) {
                    extra = CardMetrics.cardWidth;
                }
                // Cards are grouped 3-5-5 with a one-card gap between the groups.
                int gap = 0;
                if (x >= ((CardHand) windows[0]).handX + 4 * (LayoutUtil.fontSize << 1) && x <= ((CardHand) windows[0]).handX + 9 * (LayoutUtil.fontSize << 1)) {
                    gap = LayoutUtil.fontSize << 1;
                }
                if (x >= ((CardHand) windows[0]).handX + 10 * (LayoutUtil.fontSize << 1) && x <= ((CardHand) windows[0]).handX + 15 * (LayoutUtil.fontSize << 1)) {
                    gap = 2 * (LayoutUtil.fontSize << 1);
                }
                // With a 24 px step (font size 12), x = handX + 130 falls in the middle group with
                // a gap of 24, giving (130 − 24)/24 = 4.
                int cIdx = (x - ((CardHand) windows[0]).handX - gap) / ((LayoutUtil.fontSize << 1) + extra);
                // Taps between groups map to the last card before the gap, index 2 or 7.
                if ((x > ((CardHand) windows[0]).handX + (3 * (LayoutUtil.fontSize << 1))) && (x < ((CardHand) windows[0]).handX + (4 * (LayoutUtil.fontSize << 1)))) {
                    cIdx = 2;
                }
                if ((x > ((CardHand) windows[0]).handX + (9 * (LayoutUtil.fontSize << 1))) && (x < ((CardHand) windows[0]).handX + (10 * (LayoutUtil.fontSize << 1)))) {
                    cIdx = 7;
                }
                if (cIdx > ((CardHand) windows[0]).cardCount - 1) {
                    cIdx = ((CardHand) windows[0]).cardCount - 1;
                }
                // Whether or not the cursor moved, flag 13 is set when the card has a select
                // offset, otherwise flag 12.
                if (cIdx != ((CardHand) windows[0]).cursor) {
                    ((CardHand) windows[0]).cursor = cIdx;
                    if (((CardHand) windows[0]).selectOffsets[((CardHand) windows[0]).cursor] != 0) {
                        GameCanvas.keyPressedFlags[13] = true;
                    } else {
                        GameCanvas.keyPressedFlags[12] = true;
                    }
                } else {
                    if (((CardHand) windows[0]).selectOffsets[((CardHand) windows[0]).cursor] != 0) {
                        GameCanvas.keyPressedFlags[13] = true;
                    } else {
                        GameCanvas.keyPressedFlags[12] = true;
                    }
                }
            }
        }

        boolean[] keyPressed = GameCanvas.keyPressedFlags;
        boolean[] keyHeld = GameCanvas.keyHeldFlags;
        int[] lastKey = GameCanvas.keyBuffer;
        update(keyPressed, keyHeld, lastKey);
        GameCanvas.pointerPressed = false;
    }

    /**
     * Empties the seats, swaps in a fresh four-slot array, drops the shared instance and installs
     * a new TableScreen as GameController.gameTable, so later getInstance calls return that new
     * screen.
     */
    public final void onExit2() {
        onEnter2();
        windows = null;
        windows = new Widget2[4];
        itemIds = null;
        soundOn = false;
        instance = null;
        password = "";
        password = "";
        GameController.gameTable = null;
        GameController.gameTable = TableScreen.getInstance();
    }

    /**
     * Clears every seat, the active player, the current play and the sound flags; onExit2 calls it
     * first.
     */
    public final void onEnter2() {
        // - reset window
        int j = 0;
        while (j < windowCount) {
            windows[j] = null;
            j++;
        }
        activeName = "";
        soundOn = false;
        itemIds = null;
        password = "";
        password = "";
        GameController.soundEnabled = false;
    }

}
