/*
 * Runs a card-table betting screen with up to four player windows, held in the windows array and
 * looked up by player name. Network callbacks (onData, onRequest, onAck, onEvent) read packet
 * fields in a fixed order and push scores, money and status into the matching window, and into the
 * local balance when the name is LoginScreen.currentUser. onSave and resetPending start a
 * countdown that update ticks down once per second; at zero it may send a call. Window 0 is placed
 * at the bottom and is the only window that gets key and pointer input, while drawContent paints
 * all windows in a fixed layer order. A single instance is shared through getInstance and
 * GameController.gameTable.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class BettingScreen extends MenuScreen
{
    /**
     * onExit runs first so centerCommand and rightCommand exist before any other method sets their
     * text. Below 208 px of screen width the four gap fields are never assigned and stay 0.
     */
    public BettingScreen()
    {
        onExit();
        if(GameCanvas.screenWidth >= 208)
        {
            cellGap = 41;
            gap = 50;
            sideGap = 27;
            listX = 33;
        }
        // listWidth takes exactly one of two widths: 98 from 240 px up, otherwise 64.
        if(GameCanvas.screenWidth >= 240)
            listWidth = 98;
        else
            listWidth = 64;
        windowCount = 4;
        // A screen built with new also becomes the shared instance, not only one built by
        // getInstance.
        instance = this;
        // Every loop in this class runs to windowCount, so the array must hold at least
        // windowCount entries.
        windows = new GameScreen2[windowCount];
    }

    /**
     * Builds the screen lazily on first call; later calls return the same object until onExit2
     * clears it.
     */
    public static BettingScreen getInstance()
    {
        if(instance == null)
            instance = new BettingScreen();
        return instance;
    }

    /**
     * Only the first window whose name matches exactly gets the sorted values. If no name matches,
     * nothing changes.
     */
    public final void updateWindow(String name, int priorities[])
    {
        int sorted[] = GameController.sortByPriority(priorities);
        for(int idx = 0; idx < windowCount; idx++)
            if(windows[idx] != null && windows[idx].name.equals(name))
            {
                windows[idx].setValues(sorted);
                break;
            }

    }

    public final void onPause()
    {
        for(int idx = 0; idx < windowCount; idx++)
            if(windows[idx] != null)
                windows[idx].disableAll(true);

    }

    public final void onResume()
    {
        for(int idx = 0; idx < windowCount; idx++)
            if(windows[idx] != null)
                windows[idx].enableAll(true);

    }

    /**
     * There is no break here, so every window with this name has slot n disabled.
     */
    public final void onNumber(String s, int n)
    {
        for(int idx = 0; idx < windowCount; idx++)
            if(windows[idx] != null && windows[idx].name.equals(s))
                windows[idx].disableSlot(n);

    }

    public final Widget2 createWindow(String name, String title, String subtitle, String back)
    {
        return new GameScreen2(name, title, subtitle, back);
    }

    public final void onPacket(String s, Packet packet)
    {
    }

    /**
     * After the first matching window is cleared, a nickname that named it moves to the next
     * non-null window, going forward and wrapping. Example with four slots: if slot 1 is removed,
     * slots 2, 3 and 0 are checked; if all are null, the loop stops back at 1 and nickname is
     * unchanged.
     */
    public final void removeWindow(String s)
    {
        int removed = -1;
        for(int idx = 0; idx < windowCount; idx++)
            if(windows[idx] != null && windows[idx].name.equals(s))
            {
                windows[idx] = null;
                removed = idx;
                break;
            }

        if(nickname.equals(s))
        {
            int next;
            if((next = removed + 1) >= windowCount)
                next = 0;
            while(next != removed) 
            {
                if(windows[next] != null)
                {
                    nickname = windows[next].name;
                    return;
                }
                if(++next >= windowCount)
                {
                    // When no window matched, removed is -1, so the scan starts at 0 and gives up
                    // after index 3 instead of wrapping forever.
                    if(removed == -1)
                        return;
                    next = 0;
                }
            }
        }
    }

    /**
     * Slot 1 is on the right, slot 2 at the top centre and slot 3 on the left; any other value, 0
     * included, gives (0, 0). Example: with screenWidth 240 and sideGap 27, slot 1 gets x = 240 -
     * 27 - 4 = 209.
     */
    public final int[] slotPosition(int slot)
    {
        int coords[] = {
            0, 0
        };
        if(slot == 1)
        {
            coords[0] = GameCanvas.screenWidth - sideGap - 4;
            coords[1] = GameCanvas.halfHeight - listX - 20;
        } else
        if(slot == 2)
        {
            coords[0] = GameCanvas.halfWidth - sideGap / 2;
            coords[1] = LayoutUtil.margin;
        } else
        if(slot == 3)
        {
            coords[0] = 4;
            coords[1] = GameCanvas.halfHeight - listX - 20;
        }
        return coords;
    }

    /**
     * Unlike the other lookups, names here are compared case-insensitively. nickname is
     * overwritten from password before the search.
     */
    public final void onEvent(String name, int state)
    {
        nickname = password;
        for(int idx = 0; idx < windowCount; idx++)
            if(windows[idx] != null && windows[idx].name.toLowerCase().equals(name.toLowerCase()))
            {
                windows[idx].setStatus(state);
                break;
            }

    }

    /**
     * This is a 15-second countdown. soundOn is false, so reaching zero sends nothing unless
     * something sets it again.
     */
    public final void onSave()
    {
        super.onSave();
        GameController.soundEnabled = false;
        countdown = 15;
        countdownText = countdown + "";
        countingDown = true;
        soundOn = false;
        countdownStart = System.currentTimeMillis();
    }

    public final void resetPending(int items[], Packet packet)
    {
        // The parent gets the sorted items, but setWindowPosition gets the array as passed. The
        // countdown here runs 20 seconds.
        super.resetPending(GameController.sortByPriority(items), packet);
        setWindowPosition(items);
        GameController.soundEnabled = false;
        countdown = 20;
        countdownText = countdown + "";
        countdownStart = System.currentTimeMillis();
        countingDown = true;
        centerCommand.text = "L\u1EADt";
        rightCommand.text = "L\u1EADt h\u1EBFt";
    }

    /**
     * Reads a round result in this order: player count byte; then, per player, an id byte, a name
     * string, one skipped byte, a long amount, and a count byte followed by that many extra
     * strings. It stops the countdown and re-enables sound first.
     */
    public final void onData(Packet packet)
    {
        countingDown = false;
        GameController.soundEnabled = true;
        pendingY = -1;
        statusText = "";
        pendingX = -1;
        nickname = "";
        password = "";
        byte players = packet.getReader().readByte();
        Vector scoreboard = new Vector();
        for(int idx = 0; idx < players; idx++)
        {
            byte playerId = packet.getReader().readByte();
            String playerName = TextRenderer.readString(packet);
            packet.getReader().readByte();
            long money = TextRenderer.readLong(packet);
            if(LoginScreen.currentUser.equals(playerName))
            {
                // Only the current user's balance changes, and it is clamped at zero. Example: a
                // balance of 100 with an amount of -250 gives -150, which becomes 0.
                GameCanvas.resources.balance += money;
                if(GameCanvas.resources.balance < 0L)
                    GameCanvas.resources.balance = 0L;
            }
            int win = 0;
            while(win < windowCount) 
            {
                if(windows[win] == null || !windows[win].name.equals(playerName))
                {
                    win++;
                    continue;
                }
                ((GameScreen2)windows[win]).selectedSlot = -1;
                windows[win].onRoundEnd();
                windows[win].addCoins(money);
                windows[win].showDelta(money);
                break;
            }
            // The win word appears only for amounts above zero; an amount of 0 gets the lose word.
            scoreboard.addElement(playerName + ": " + playerId + " \u0110i\u1EC3m - " + (money > 0L ? "Th\u1EAFng" : "Thua") + " " + money + " xu");
            byte extras = packet.getReader().readByte();
            for(int extra = 0; extra < extras; extra++)
            {
                String txt = TextRenderer.readString(packet);
                scoreboard.addElement(txt);
            }

        }

        soundOn = false;
        // The start label with an empty right command is shown only when the active player is the
        // current user.
        if(activeName.equals(LoginScreen.currentUser))
        {
            centerCommand.text = UiStrings.getStartLabel();
            rightCommand.text = "";
        } else
        {
            centerCommand.text = UiStrings.getReadyLabel();
            rightCommand.text = UiStrings.getBetLabel();
        }
        // With zero players the scoreboard is empty and the previous choices are kept.
        if(scoreboard.size() > 0)
        {
            choices = new String[scoreboard.size()];
            for(int idx = 0; idx < choices.length; idx++)
                choices[idx] = (String)scoreboard.elementAt(idx);

        }
        super.startTimer();
    }

    /**
     * Each entry is a name string then an int. The current user's points and their text form are
     * both updated so they stay equal.
     */
    public final void onRequest(Packet packet)
    {
        byte players = packet.getReader().readByte();
        for(int idx = 0; idx < players; idx++)
        {
            String playerName = TextRenderer.readString(packet);
            int money = TextRenderer.readInt(packet);
            if(LoginScreen.currentUser.equals(playerName))
            {
                GameCanvas.resources.points = money;
                GameCanvas.resources.pointsText = GameCanvas.resources.points + "";
            }
            for(int win = 0; win < windowCount; win++)
            {
                if(windows[win] == null || !windows[win].name.equals(playerName))
                    continue;
                windows[win].setScore(money);
                break;
            }

        }

    }

    /**
     * For each window named after the current user, one name and one long are read from the
     * packet. If no such window exists, the packet is not read at all.
     */
    public final void onAck(Packet packet)
    {
        for(int idx = 0; idx < windowCount; idx++)
        {
            if(windows[idx] == null || !windows[idx].name.equals(LoginScreen.currentUser))
                continue;
            String activePlayer = TextRenderer.readString(packet);
            long money = TextRenderer.readLong(packet);
            for(int win = 0; win < windowCount; win++)
            {
                if(windows[win] == null || !windows[win].name.equals(activePlayer))
                    continue;
                windows[win].setMoney(money);
                break;
            }

        }

    }

    /**
     * Every window redraws its money once for each window that carries the current user's name.
     */
    public final void onReset()
    {
        for(int idx = 0; idx < windowCount; idx++)
        {
            if(windows[idx] == null || !windows[idx].name.equals(LoginScreen.currentUser))
                continue;
            for(int win = 0; win < windowCount; win++)
                if(windows[win] != null)
                    windows[win].showMoney();

        }

    }

    /**
     * Only windows with this name become active, and activeName records it. The current user's
     * window going active shows the side menu, and going inactive shows the alt menu. The start
     * label is set only while soundOn is false.
     */
    public final void setActive(String name)
    {
        if(windows != null)
        {
            for(int idx = 0; idx < windowCount; idx++)
            {
                if(windows[idx] == null)
                    continue;
                if(windows[idx].name.equals(name))
                {
                    windows[idx].active = true;
                    activeName = name;
                    if(!soundOn && name.equals(LoginScreen.currentUser))
                    {
                        centerCommand.text = UiStrings.getStartLabel();
                        rightCommand.text = "";
                    }
                    if(name.equals(LoginScreen.currentUser))
                        showSideMenu();
                    continue;
                }
                windows[idx].active = false;
                if(windows[idx].name.equals(LoginScreen.currentUser))
                    showAltMenu();
            }

        }
    }

    public final void onUpdate(String name, int items[])
    {
    }

    /**
     * Window 0 is anchored at the bottom using its own image width, and the others go through
     * slotPosition with their layoutMode. Example of page centring: maxItems 30 and cellGap 41
     * give width 101, so pageX = halfWidth - 50.
     */
    public final void onResize(int w, int h)
    {
        super.onResize(w, h);
        if(windows != null)
        {
            if(windows[0] != null)
            {
                windows[0].iconX = windows[0].image.getWidth() + 4;
                windows[0].iconY = GameCanvas.screenHeight - LayoutUtil.margin - 17;
                int wX = windows[0].image.getWidth() + 10;
                int wY = GameCanvas.screenHeight - gap - 22;
                windows[0].offsetX = Widget2.baseWidth / 2;
                windows[0].offsetY = windows[0].baseY - Widget2.baseHeight - 17;
                windows[0].setPosition(wX, wY);
            }
            for(int idx = 1; idx < windows.length; idx++)
            {
                if(windows[idx] == null)
                    continue;
                int coords[] = slotPosition(windows[idx].layoutMode);
                windows[idx].setPosition(coords[0], coords[1]);
            }

            if(maxItems != -1)
            {
                pageY = GameCanvas.halfHeight - CardMetrics.cardHeight / 2;
                int width = (maxItems << 1) + cellGap;
                pageX = GameCanvas.halfWidth - (width >> 1);
            }
        }
    }

    /**
     * Both commands are rebuilt with listeners bound to this screen, which drops any label set
     * earlier.
     */
    public final void onExit()
    {
        super.onExit();
        showAltMenu();
        centerCommand = new Command2(UiStrings.getReadyLabel(), new BetListener(this));
        rightCommand = new Command2("", new BetAction2(this));
    }

    public final void drawContent(Graphics g)
    {
        // Layer order: window bodies, then items of window 2, slots of windows 1 and 3, items of
        // window 0, overlays, the countdown, tooltips and finally the right command. Each later
        // layer draws over the earlier ones.
        for(int idx = 0; idx < windowCount; idx++)
            if(windows[idx] != null)
                windows[idx].paint(g);

        if(windows[2] != null)
            windows[2].drawItems(g);
        for(int idx = 1; idx < windowCount; idx += 2)
            if(windows[idx] != null)
                windows[idx].drawSlots(g);

        if(windows[0] != null)
            windows[0].drawItems(g);
        for(int idx = 0; idx < windowCount; idx++)
            if(windows[idx] != null)
                windows[idx].drawOverlay(g);

        int sX = GameCanvas.halfWidth;
        int sY = GameCanvas.halfHeight;
        if(countingDown && countdown > 0)
        {
            g.drawImage(CasinoImages.countdownBackground, sX, sY, 3);
            int flags = 253951;
            int col = 0;
            // Anchor 3 is Graphics.HCENTER | VCENTER, so the text is centred on the screen middle
            // like the background image.
            TextUtil.drawArialMetrics(g, countdownText, sX, sY, flags, col, 3);
        }
        for(int idx = 0; idx < 4; idx++)
            if(windows[idx] != null)
                windows[idx].drawTooltip(g);

        drawRightCommand(g);
    }

    public final void handleKeys(int arr[], int key)
    {
    }

    public final void onShow()
    {
        super.onShow();
    }

    public final void update(boolean keys[], boolean keysHeld[], int down[])
    {
        // At most one of keys 14, 15, 12 and 13 reaches window 0 per call, in that priority, and
        // only while no options, skill or shop panel is open.
        if(keys[14])
        {
            if(windows[0] != null && !optionsOpen && !skillPanelOpen && !itemShopOpen)
                windows[0].handleKey(14);
        } else
        if(keys[15])
        {
            if(windows[0] != null && !optionsOpen && !skillPanelOpen && !itemShopOpen)
                windows[0].handleKey(15);
        } else
        if(keys[12])
        {
            if(windows[0] != null && !optionsOpen && !skillPanelOpen && !itemShopOpen)
                windows[0].handleKey(12);
        } else
        if(keys[13] && windows[0] != null && !optionsOpen && !skillPanelOpen && !itemShopOpen)
            windows[0].handleKey(13);
        super.update(keys, keysHeld, down);
        super.onShow();
        onUpdate();
        // With nothing selected and no popup queued, any pressed key outside 12 to 18 (and 6500),
        // or a positive down[0], opens the input dialog. The early return also skips the countdown
        // tick this frame.
        if(selected == -1 && !optionsOpen && !skillPanelOpen && !itemShopOpen && MenuPanel.popupQueue.isEmpty())
        {
            int selected;
            if(((selected = firstTrueIndex(keys)) != 6500 || down[0] > 0) && selected != 12 && selected != 13 && selected != 16 && selected != 14 && selected != 15 && selected != 17 && selected != 18)
            {
                showMainMenu();
                return;
            }
        } else
        if(!MenuPanel.popupQueue.isEmpty())
            down[0] = 0;
        // At most one second is taken per call, and countdownStart restarts from now. A long stall
        // therefore delays the countdown rather than skipping several seconds.
        if(countingDown && countdown > 0 && System.currentTimeMillis() - countdownStart >= 1000L)
        {
            if(countdown > 0)
            {
                countdown--;
                countdownText = countdown + "";
                countdownStart = System.currentTimeMillis();
                if(countdown == 0)
                {
                    countingDown = false;
                    // A call is sent only if soundOn is still set when the count reaches zero. The
                    // parsed selectedCardId is what gets sent.
                    if(soundOn)
                    {
                        Integer.parseInt(GameController.roomName);
                        int currentIdx = Integer.parseInt(CardTableScreen.selectedCardId);
                        Network.sendCall(currentIdx);
                    }
                }
            }
        }
        super.onUpdate();
    }

    public final void showMainMenu()
    {
        // The dialog is built only once, spans the screen width at the bottom, and shows score
        // only when showBetTotal is set.
        if(dialog == null)
        {
            dialog = new ActionPanel("", 50, 0);
            if(showBetTotal)
            {
                dialog.setText(score + "");
                dialog.setMode(1);
            }
            dialog.setSize(GameCanvas.screenWidth - 4, LayoutUtil.margin);
            dialog.setPosition(1, GameCanvas.screenHeight - 25 - LayoutUtil.margin);
            dialog.leftKey = new Command2(UiStrings.getSendLabel(), new BidConfirmAction(this));
            dialog.rightKey = new Command2(UiStrings.getCloseLabel(), new ClearDialogAction(this));
            addItem(dialog);
            selectItem(dialog);
        }
    }

    /**
     * Accepts only the ASCII digits 0-9, with no sign; an empty string returns true.
     */
    public static boolean isNumeric(String text)
    {
        for(int idx = 0; idx < text.length(); idx++)
            if(text.charAt(idx) < '0' || text.charAt(idx) > '9')
                return false;

        return true;
    }

    public final void onStart()
    {
        cardChoices = null;
        soundOn = false;
        password = "";
        password = "";
        if(windows != null)
        {
            for(int idx = 0; idx < windowCount; idx++)
            {
                if(windows[idx] == null)
                    continue;
                windows[idx].reset();
            }

        }
    }

    public final void onTimeout()
    {
        cardChoices = null;
        if(windows != null)
        {
            for(int idx = 0; idx < windowCount; idx++)
            {
                if(windows[idx] == null)
                    continue;
                windows[idx].clear();
            }

        }
    }

    public final void onPointerDown(int px, int py)
    {
        super.onPointerDown(px, py);
        if(!optionsOpen && !skillPanelOpen && !itemShopOpen)
        {
            if(items.size() > 0)
            {
                int sI;
                // A tap maps to a 20 px row: row = (py + scroll - y - 5) / 20. Example: with y
                // 100, scroll 0 and py 147, row = 42 / 20 = 2. Tapping the row that is already
                // selected sets key flag 16; any other row is selected and scrolled toward the
                // middle.
                if(session != null && py >= session.y + 5 && py <= session.y + 5 + session.height && (sI = (py + session.scroll - session.y - 5) / 20) < session.items.size())
                {
                    if(sI < 0)
                        sI = 0;
                    if(sI == session.selected)
                        GameCanvas.keyPressedFlags[16] = true;
                    else
                    {
                        session.selected = sI;
                        session.scrollTarget = session.selected * 20 - session.height / 2 + 10;
                    }
                }
            } else
            if(windows[0] != null && ((GameScreen2)windows[0]).slotIds != null && ((GameScreen2)windows[0]).slotCount > 0 && py >= posY + ((GameScreen2)windows[0]).slotY && py <= posY + ((GameScreen2)windows[0]).slotY + CardMetrics.cardHeight - 10 && px >= ((GameScreen2)windows[0]).slotX && px <= ((GameScreen2)windows[0]).contentWidth + ((GameScreen2)windows[0]).slotX + CardMetrics.cardWidth)
            {
                int sI = 0;
                // sI is added to the divisor only on the exact right-edge pixel.
                if(px == ((GameScreen2)windows[0]).contentWidth + ((GameScreen2)windows[0]).slotX + CardMetrics.cardWidth)
                    sI = CardMetrics.cardWidth;
                int slot;
                // slot = (px - slotX) / (2 * fontSize + sI), capped at slotCount - 1. Example:
                // with fontSize 10, slotX 20 and px 75, slot = 55 / 20 = 2.
                if((slot = (px - ((GameScreen2)windows[0]).slotX) / ((LayoutUtil.fontSize << 1) + sI)) > ((GameScreen2)windows[0]).slotCount - 1)
                    slot = ((GameScreen2)windows[0]).slotCount - 1;
                if(slot != ((GameScreen2)windows[0]).selectedSlot)
                {
                    ((GameScreen2)windows[0]).selectedSlot = slot;
                    // Key flag 13 is raised when the slot's offset is non-zero and flag 12
                    // otherwise, so the update call below acts on the tap.
                    if(((GameScreen2)windows[0]).slotOffsets[((GameScreen2)windows[0]).selectedSlot] != 0)
                        GameCanvas.keyPressedFlags[13] = true;
                    else
                        GameCanvas.keyPressedFlags[12] = true;
                } else
                if(((GameScreen2)windows[0]).slotOffsets[((GameScreen2)windows[0]).selectedSlot] != 0)
                    GameCanvas.keyPressedFlags[13] = true;
                else
                    GameCanvas.keyPressedFlags[12] = true;
            }
        }
        // The tap runs through the same update path as keys, and then pointerPressed is cleared.
        update(GameCanvas.keyPressedFlags, GameCanvas.keyHeldFlags, GameCanvas.keyBuffer);
        GameCanvas.pointerPressed = false;
    }

    /**
     * instance is nulled before getInstance is called, so gameTable receives a new screen. The new
     * constructor replaces the SlotPanel array set here.
     */
    public final void onExit2()
    {
        onEnter2();
        windows = null;
        windows = new SlotPanel[4];
        cardChoices = null;
        soundOn = false;
        instance = null;
        password = "";
        password = "";
        GameController.gameTable = null;
        GameController.gameTable = getInstance();
    }

    /**
     * windows must be non-null here, because its entries are cleared without a null check.
     */
    public final void onEnter2()
    {
        for(int idx = 0; idx < windowCount; idx++)
            windows[idx] = null;

        activeName = "";
        soundOn = false;
        cardChoices = null;
        password = "";
        password = "";
        GameController.soundEnabled = false;
        hasPendingText = false;
    }

    /**
     * savedLabel is restored only while the static hasPendingText flag is set, and the flag is
     * then cleared for every instance.
     */
    public final void restoreTitle()
    {
        if(hasPendingText)
            rightCommand.text = savedLabel;
        optionsOpen = false;
        hasPendingText = false;
    }

    String savedLabel = "";
    private int cellGap;
    private int gap;
    private int sideGap;
    private int listX;
    private int listWidth;
    private int pageX;
    private int pageY;
    private String statusText;
    private int[] cardChoices;
    private boolean countingDown;
    /**
     * System time in milliseconds of the last countdown step; update compares it against 1000 ms.
     */
    private long countdownStart;
    private int countdown;
    private String countdownText;
    /**
     * This flag is static, so it is shared by all instances and survives onExit2.
     */
    public static boolean hasPendingText = false;
    public boolean showBetTotal;
    public boolean chatEnabled;
    private static BettingScreen instance;
}
