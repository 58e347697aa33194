/*
 * Drives a card-table screen built around up to windowCount seat widgets held in windows, where
 * slot 0 is the local player and the other slots are placed relative to it. Server events arrive
 * by player name, so most methods scan the slots for a matching name and forward the update to
 * that widget. The show*Menu methods dock an ActionPanel above the soft keys and showList opens a
 * PopupMenu; both take key focus through addItem then selectItem. drawRightCommand paints timed
 * speech bubbles queued by setMessage, and onUpdate fires onTimeout once a turn timer begun by
 * startTimer passes 40 seconds; the many empty on* hooks do nothing here.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.MMidlet;

public class MenuScreen extends MenuPanel
{
    public static int maxItems = 10;
    /**
     * Seat widgets indexed by position relative to the local player; most loops scan only the
     * first windowCount entries, while otherPlayers and checkSound walk the whole array.
     */
    public Widget2[] windows;
    public int selectedIndex = 0;
    public int itemHeight = 30;
    /**
     * Seat widget width, used by slotPosition to keep the right and top seats on screen.
     */
    public int itemWidth = 27;
    /**
     * Distance slotPosition lifts the side seats above mid-height.
     */
    public int bottomMargin = 33;
    /**
     * Mode stored by showList for the list currently open.
     */
    public int scrollOffset = 0;
    public int focusIndex = 0;
    public String title = "";
    public long timestamp = 0L;
    public String text = "";
    /**
     * Name last passed to setActive; showWindow compares it with the logged-in user ignoring case.
     */
    public String activeName = "";
    public int slot = 0;
    public int lastSlot = -1;
    public int pageIndex = 0;
    public int pageCount = 0;
    public int cursorX = 0;
    public int cursorY = 0;
    public int[] itemIds;
    /**
     * While false the local player's centre key shows the start label, while true the ready label
     * (see showWindow and setActive).
     */
    public boolean soundOn = false;
    public boolean vibrateOn = false;
    /**
     * Popup list opened by showList.
     */
    public PopupMenu session;
    /**
     * Docked input panel; showMainMenu reuses an existing one, while the other show*Menu methods
     * build a new one on each call.
     */
    public ActionPanel dialog;
    public boolean busy = false;
    /**
     * Pending cell coordinates, -1 meaning none; resetPending clears both.
     */
    int pendingX = -1;
    int pendingY = -1;
    public String message = "";
    public String[] choices = null;
    public static String[] levelNames = {
        "M\u00f3m", "Nh\u1ea5t", "Nh\u00ec", "Ba", "B\u00e9t", "\u00f9", "\u0102n tr\u1eafng", "Ch\u1ebft c\u00f3ng", 
    };
    /**
     * Per-seat bubble state indexed by layoutMode 0..3: the time the bubble was first drawn (0
     * means not drawn yet), its text, and whether it is showing.
     */
    private long[] messageTimes = {
        0L, 0L, 0L, 0L
    };
    private String[] messageTexts = new String[4];
    private boolean[] messageShown = {
        false, false, false, false
    };
    private int messageX = 0;
    private int messageY = 0;
    public int round;
    public int score;
    public String currentLabel;
    /**
     * Turn timer: set by startTimer, checked by onUpdate, cleared by resetPending.
     */
    public boolean timerRunning;
    private long timerStart;
    public int[] counters;
    public String nickname;
    public String password;
    /**
     * Number of slots the name lookups scan; set to 4 in the constructor, matching the four bubble
     * slots and the four positions slotPosition handles.
     */
    public int windowCount;
    public boolean loggedIn;
    public boolean connected;
    public int panelWidth;

    /**
     * Creates a ShopScreen with this screen as argument but keeps no reference to it; the seat
     * count and login fields then start at their defaults.
     */
    public MenuScreen()
    {
        new ShopScreen(this);
        counters = new int[] {
            0, 0, 0, 0
        };
        nickname = "";
        password = "";
        windowCount = 4;
        loggedIn = false;
        connected = false;
    }

    /**
     * Moves the inherited grid 137 px above the bottom of the screen.
     */
    public void onExit()
    {
        gridOffsetY = GameCanvas.screenHeight - 137;
    }

    public final void showWindow(Widget2 widget)
    {
    	MenuScreen self = this;
        // Labels change only when the active player is the local user, compared ignoring case;
        // otherwise only the widget is installed.
        if(activeName.toLowerCase().equals(LoginScreen.currentUser.toLowerCase()))
        {
            if(!self.soundOn)
                self.centerCommand.text = UiStrings.getStartLabel();
            else
            {
                self.centerCommand.text = UiStrings.getReadyLabel();
                // Both checks take the first seven characters of the table label, so that label
                // must be at least seven characters long.
                if(GameController.gameTable.currentLabel.substring(0, 7).equals("Ba C\u00e2y ") || GameController.gameTable.currentLabel.substring(0, 7).equals("B\u00e0i C\u00e0o"))
                    GameController.gameTable.rightCommand.text = UiStrings.getBetLabel();
            }
            self.showSideMenu();
        }
        // The widget always takes slot 0 and is configured with position 0,0 and slot 0, replacing
        // any earlier local-seat widget.
        windows[0] = widget;
        windows[0].configure(0, 0, 0, false);
    }

    public void handleKeys(int keys[], int i)
    {
    }

    public void onShow()
    {
    }

    public final void onUpdate()
    {
        // Fires once: timerRunning is cleared before onTimeout, so later frames skip it until
        // startTimer runs again. For example, startTimer at t=1000 ms triggers on the first
        // onUpdate after t=41000 ms.
        if(timerRunning && System.currentTimeMillis() - timerStart > 40000L)
        {
            timerRunning = false;
            onTimeout();
        }
    }

    public final void tickWindows()
    {
        if(windows == null)
            return;
        for(int i = 0; i < windowCount; i++)
            if(windows[i] != null)
                windows[i].update();

    }

    /**
     * Returns the first true index, or 6500 when no element is true, including for an empty array.
     */
    public static int firstTrueIndex(boolean aflag[])
    {
        for(int i = 0; i < aflag.length; i++)
            if(aflag[i])
                return i;

        return 6500;
    }

    /**
     * Builds the send/close panel only while no dialog exists, so repeated calls keep the first
     * panel.
     */
    public void showMainMenu()
    {
        if(dialog == null)
        {
            dialog = new ActionPanel("", 50, 0);
            // Every docked panel is the screen width minus 4 wide and LayoutUtil.margin tall, with
            // its top 25 px plus that height above the bottom edge; with a 320 px screen and
            // margin 20 it sits at y = 275.
            dialog.setSize(GameCanvas.screenWidth - 4, LayoutUtil.margin);
            dialog.setPosition(1, GameCanvas.screenHeight - 25 - LayoutUtil.margin);
            dialog.middleKey = new Command2(UiStrings.getSendLabel(), new ConfirmDepositAction(this));
            dialog.rightKey = new Command2(UiStrings.getCloseLabel(), new ResetPendingAction(this));
            addItem(dialog);
            selectItem(dialog);
        }
    }

    /**
     * Unlike showMainMenu, always builds a fresh panel; note is handed to the BetAmountAction
     * behind the middle key.
     */
    public final void showPriceMenu(String note)
    {
        dialog = new ActionPanel("", 50, 1);
        dialog.setSize(GameCanvas.screenWidth - 4, LayoutUtil.margin);
        dialog.setPosition(1, GameCanvas.screenHeight - 25 - LayoutUtil.margin);
        dialog.rightKey = new Command2(UiStrings.getCloseLabel(), new CancelPendingAction(this));
        dialog.middleKey = new Command2("Đặt cược", new BetAmountAction(this, note));
        addItem(dialog);
        selectItem(dialog);
    }

    /**
     * Same docked layout with a MaxBetAmountAction that takes no note; closing runs
     * ReturnPendingAction.
     */
    public final void showRoundMenu()
    {
        dialog = new ActionPanel("", 9, 1);
        dialog.setSize(GameCanvas.screenWidth - 4, LayoutUtil.margin);
        dialog.setPosition(1, GameCanvas.screenHeight - 25 - LayoutUtil.margin);
        dialog.rightKey = new Command2(UiStrings.getCloseLabel(), new ReturnPendingAction(this));
        dialog.middleKey = new Command2("Đặt cược", new MaxBetAmountAction(this));
        addItem(dialog);
        selectItem(dialog);
    }

    /**
     * Code-entry variant: the middle key sends through SendCodeAction3 and the right key closes
     * through CloseDialogAction3.
     */
    public final void showTradeMenu()
    {
        dialog = new ActionPanel("", 10, 1);
        dialog.setSize(GameCanvas.screenWidth - 4, LayoutUtil.margin);
        dialog.setPosition(1, GameCanvas.screenHeight - 25 - LayoutUtil.margin);
        dialog.middleKey = new Command2(UiStrings.getSendLabel(), new SendCodeAction3(this));
        dialog.rightKey = new Command2(UiStrings.getCloseLabel(), new CloseDialogAction3(this));
        addItem(dialog);
        selectItem(dialog);
    }

    /**
     * showSideMenu and showAltMenu differ only in the action behind the left Menu key:
     * ScreenManager here, MenuCommand in showAltMenu.
     */
    public final void showSideMenu()
    {
        leftCommand = new Command2("Menu", new ScreenManager(this));
    }

    public final void showAltMenu()
    {
        leftCommand = new Command2("Menu", new MenuCommand(this));
    }

    /**
     * Names of the seated players other than windows[0], the local one.
     */
    public final Vector otherPlayers()
    {
        Vector names = new Vector();
        for(int i = 1; i < windows.length; i++)
            if(windows[i] != null)
                names.addElement(windows[i].name);

        return names;
    }

    /**
     * Opens session as a list of the names, 20 px a row above the soft key bar and as wide as the
     * widest name; its keys stand in for the screen's while it is selected. mode goes to
     * scrollOffset, which tells GameController how to keep the rows in step with joins and leaves.
     */
    public final void showList(Vector names, int mode, Command2 left, Command2 right, Command2 middle, Action onSelect)
    {
        scrollOffset = mode;
        // Top y leaves 20 px per name plus 20 px below; with 3 names on a 320 px screen the list
        // starts at y = 240.
        session = new PopupMenu(1, GameCanvas.screenHeight - names.size() * 20 - 20, 0, names.size() * 20, 0);
        // Width starts at a third of the screen and grows to the widest name measured with a
        // trailing space.
        int width = GameCanvas.thirdWidth;
        for(int i = 0; i < names.size(); i++)
        {
            String name = (String)names.elementAt(i);
            session.addMessage(name);
            if(TextUtil.measureArial(name + " ") > width)
                width = TextUtil.measureArial(name + " ");
        }

        session.callback = onSelect;
        session.scrollable = true;
        // Moves the list to x 0 with that width plus 10 px and height 80, keeping the top y
        // computed above.
        session.setBounds(0, session.y, width + 10, 80);
        session.setParent(this);
        session.leftKey = left;
        session.rightKey = right;
        session.middleKey = middle;
        addItem(session);
        selectItem(session);
    }

    public void onHide()
    {
    }

    /**
     * Maps the seat number in widget.value to a slot relative to the local seat i, wrapping
     * negatives by windowCount: with 4 seats, seat 1 seen from local seat 3 gives 1-3 = -2, slot
     * 2. The difference must lie between -windowCount and windowCount-1, and only an empty slot is
     * filled, so a repeated join keeps the first widget.
     */
    final void placeWindow(Widget2 widget, int i)
    {
        if(windows == null)
            return;
        int k;
        int j = k = widget.value - i;
        if(k < 0)
            j = k + windowCount;
        if(windows[j] == null)
        {
            windows[j] = widget;
            int ai[] = slotPosition(j);
            windows[j].configure(ai[0], ai[1], j, false);
        }
    }

    /**
     * Position for a relative slot: 1 at the right edge, 2 centred at the top below the margin, 3
     * at the left edge, the side seats bottomMargin above mid-height. With a 240 px screen slot 1
     * gets x = 240-27-4 = 209. Slot 0 and any other value get 0,0, since showWindow places the
     * local seat.
     */
    public int[] slotPosition(int i)
    {
        int ai[] = {
            0, 0
        };
        if(i == 1)
        {
            ai[0] = GameCanvas.screenWidth - itemWidth - 4;
            ai[1] = GameCanvas.halfHeight - bottomMargin;
        } else
        if(i == 2)
        {
            ai[0] = GameCanvas.halfWidth - itemWidth / 2;
            ai[1] = LayoutUtil.margin + 20;
     
        } else
        if(i == 3)
        {
            ai[0] = 4;
            ai[1] = GameCanvas.halfHeight - bottomMargin;
        }
        return ai;
    }

    /**
     * Updates only the first seat with an exactly matching name; an unknown name changes nothing.
     */
    public void updateWindow(String s, int ai[])
    {
        for(int i = 0; i < windowCount; i++)
            if(windows[i] != null && windows[i].name.equals(s))
            {
                windows[i].setValues(ai);
                return;
            }

    }

    public void onMessage(int i, String s, int ai[], byte byte0)
    {
    }

    public void onPlayers(String s, int ai[], int ai1[], int ai2[])
    {
    }

    public void onPause()
    {
    }

    public void onResume()
    {
    }

    public void onNumber(String s, int i)
    {
    }

    /**
     * Counts occupied slots among the first windowCount.
     */
    public final int countWindows()
    {
        int i = 0;
        for(int j = 0; j < windowCount; j++)
            if(windows[j] != null)
                i++;

        return i;
    }

    /**
     * activeName is stored even when no seats exist. Names match case-sensitively here, unlike
     * showWindow and indexOfWindow.
     */
    public void setActive(String s)
    {
        activeName = s;
        if(windows == null)
            return;
        for(int i = 0; i < windowCount; i++)
            if(windows[i] != null)
                if(windows[i].name.equals(s))
                {
                    windows[i].active = true;
                    // The new active seat's countdown resets to -1; every other seat only loses
                    // active.
                    windows[i].countdown = -1;
                    // For the local user the centre key gets the start label only while soundOn is
                    // false, and the side menu is installed either way.
                    if(!soundOn && s.equals(LoginScreen.currentUser))
                        centerCommand.text = UiStrings.getStartLabel();
               
                    if(s.equals(LoginScreen.currentUser))
                        showSideMenu();
                } else
                {
                    windows[i].active = false;
                }

    }

    /**
     * Frees the first slot with this name so placeWindow can fill it again.
     */
    public void removeWindow(String s)
    {
        for(int i = 0; i < windowCount; i++)
            if(windows[i] != null && windows[i].name.equals(s))
            {
                windows[i] = null;
                return;
            }

    }

    public final boolean hasWindow(String s)
    {
        for(int i = 0; i < windowCount; i++)
        
            if(windows[i] != null && windows[i].name.equals(s))
                return true;
        			
        return false;
    }

    public void onStart()
    {
    }

    public void onTimeout()
    {
    }

    public void onEvent(String s, int i)
    {
    }

    /**
     * With flag set the text is queued as a bubble under the seat's layoutMode for
     * drawRightCommand; otherwise the widget shows it itself. Only the first matching seat is
     * affected. Queuing leaves messageTimes alone, so text that replaces a bubble already on
     * screen disappears when that earlier bubble's 3 seconds run out.
     */
    public final void setMessage(String s, String s1, boolean flag)
    {
        if(windows == null)
            return;
        for(int i = 0; i < windowCount; i++)
            if(windows[i] != null && windows[i].name.equals(s))
                if(flag)
                {
                    messageShown[windows[i].layoutMode] = true;
                    messageTexts[windows[i].layoutMode] = s1;
                    return;
                } else
                {
                    windows[i].showMessage(s1);
                    return;
                }
    }

    /**
     * Same as the unflagged path of setMessage.
     */
    public final void setText(String s, String s1)
    {
        if(windows == null)
            return;
        for(int i = 0; i < windowCount; i++)
            if(windows[i] != null && windows[i].name.equals(s))
            {
                windows[i].showMessage(s1);
                return;
            }

    }

    /**
     * Hands the values to setCards on the first seat with this name.
     */
    public final void setIcons(String s, int ai[])
    {
        if(windows == null)
            return;
        for(int i = 0; i < windowCount; i++)
            if(windows[i] != null && windows[i].name.equals(s))
            {
                windows[i].setCards(ai);
                return;
            }

    }

    /**
     * Like setMessage, but the unflagged path uses showAltMessage.
     */
    public final void setMessageAlt(String s, String s1, boolean flag)
    {
        if(windows == null)
            return;
        for(int i = 0; i < windowCount; i++)
            if(windows[i] != null && windows[i].name.equals(s))
                if(flag)
                {
                    messageShown[windows[i].layoutMode] = true;
                    messageTexts[windows[i].layoutMode] = s1;
                    return;
                } else
                {
                    windows[i].showAltMessage(s1);
                    return;
                }

    }

    /**
     * Clears countdownActive on every seat; the named seat then gets onStart and every other seat
     * stops running.
     */
    public final void focusWindow(String s)
    {
        if(windows == null)
            return;
        for(int i = 0; i < windowCount; i++)
            if(windows[i] != null)
            {
                if(windows[i].countdownActive)
                    windows[i].countdownActive = false;
                if(windows[i].name.equals(s))
                    windows[i].onStart();
                else
                    windows[i].running = false;
            }

    }

    /**
     * The named seat gets onStop; the others lose countdownActive but keep their running state.
     */
    public final void blurWindow(String s)
    {
        if(windows == null)
            return;
        for(int i = 0; i < windowCount; i++)
            if(windows[i] != null)
                if(windows[i].name.equals(s))
                    windows[i].onStop();
                else
                    windows[i].countdownActive = false;

    }

    public void onPacket(String s, Packet packet)
    {
    }

    public void onLoad()
    {
    }

    public void onSave()
    {
    }

    public void onRefresh2()
    {
    }

    /**
     * Ignores its arguments; clears the pending cell and stops the turn timer so onUpdate will not
     * call onTimeout.
     */
    public void resetPending(int ai[], Packet packet)
    {
        pendingX = -1;
        pendingY = -1;
        timerRunning = false;
    }

    public void onReply(Packet packet)
    {
    }

    public void onClear()
    {
    }

    public void onUpdate(String s, int ai[])
    {
    }

    /**
     * Returns the seat's layoutMode, not its index in windows, matching names ignoring case; -1
     * when no seat matches.
     */
    public final int indexOfWindow(String s)
    {
        for(int i = 0; i < windowCount; i++)
        {
            if(windows[i] != null && windows[i].name.toLowerCase().equals(s.toLowerCase()))
                return windows[i].layoutMode;
        }

        return -1;
    }

    public void onCount(String s, int i)
    {
    }

    public void onData(Packet packet)
    {
    }

    /**
     * Starts the 40-second window checked in onUpdate; calling it again restarts the count.
     */
    public final void startTimer()
    {
        timerRunning = true;
        timerStart = System.currentTimeMillis();
    }

    public void onTime(String s, long l)
    {
    }

    public void onTimeNamed(long l, String s)
    {
    }

    public void onTag(String s)
    {
    }

    public void onRange(String s, long l, long l1)
    {
    }

    /**
     * Returns null here.
     */
    public Widget2 createWindow(String s, String s1, String s2, String s3)
    {
        return null;
    }

    /**
     * Always targets the local seat in slot 0.
     */
    public final void setWindowPosition(int ai[])
    {
        windows[0].setValues(ai);
    }

    public void onEnter2()
    {
    }

    public void onExit2()
    {
    }

    public void onRequest(Packet packet)
    {
    }

    public void onAck(Packet packet)
    {
    }

    public void onError(Packet packet)
    {
    }

    public void onClose(Packet packet)
    {
    }

    public void onReset()
    {
    }

    public final void drawHint(Graphics g)
    {
        super.drawHeader(g, hintText);
    }

    /**
     * Despite its name, paints the queued seat bubbles. A first pass clears any bubble first drawn
     * more than 3000 ms ago; the second pass lays out each visible bubble by its layoutMode.
     */
    public final void drawRightCommand(Graphics g)
    {
        for(int i = 0; i < 4; i++)
        {
            // A time of 0 marks a bubble not drawn yet, so expiry counts from its first frame, not
            // from when setMessage queued it.
            if(System.currentTimeMillis() - messageTimes[i] > 3000L && messageTimes[i] != 0L)
            {
                messageTimes[i] = 0L;
                messageShown[i] = false;
                messageTexts[i] = "";
            }
        }

        for(int j = 0; j < 4; j++)
        {
            if(!messageShown[j])
                continue;
            switch(j)
            {
            // Bottom-left: the box ends above the margin plus 74 px and grows upward 15 px per
            // wrapped line; with screenHeight 320, margin 20 and two lines, y = 320-20-44-30-30-2
            // = 194.
            case 0:
                messageX = 3;
                messageY = (GameCanvas.screenHeight - LayoutUtil.margin - 44 - 30 - TextUtil.wrapText(messageTexts[j], GameCanvas.halfWidth).length * 15) - 2;
                break;

            case 1:
                // Right-aligned: x is the screen width minus the widest wrapped line minus 12.
                messageX = GameCanvas.screenWidth - maxLineWidth(TextUtil.wrapText(messageTexts[j], GameCanvas.halfWidth)) - 12;
                messageY = (GameCanvas.screenHeight - LayoutUtil.margin - 44 - 30 - TextUtil.wrapText(messageTexts[j], GameCanvas.halfWidth).length * 15) - 2;
                break;

            // Slots 3 and 2 share a top y of margin plus 36, at the left and right respectively.
            case 3:
                messageX = 3;
                messageY = LayoutUtil.margin + 2 + 32 + 2;
                break;

            case 2:
                messageX = GameCanvas.screenWidth - maxLineWidth(TextUtil.wrapText(messageTexts[j], GameCanvas.halfWidth)) - 12;
                messageY = LayoutUtil.margin + 2 + 32 + 2;
                break;
            }
            int k = messageX;
            int l = messageY;
            String s = messageTexts[j];
            MenuScreen self = this;
            // Starts this bubble's 3-second life on its first drawn frame.
            if(self.messageTimes[j] == 0L)
                self.messageTimes[j] = System.currentTimeMillis();
            // Lines wrap at half the screen width; the box is as wide as the widest line plus 1
            // and 15 px tall per line plus 1.
            String as[] = TextUtil.wrapText(s, GameCanvas.halfWidth);
            int i1 = 0;
            for(int j1 = 0; j1 < as.length; j1++)
            {
                int k1;
                if((k1 = TextUtil.measureArial(as[j1])) > i1)
                    i1 = k1;
            }

            g.setColor(0x3333);
            g.fillRect(k - 2, l, i1 + 1, as.length * 15 + 1);
            g.setColor(0xff8c00);
            g.drawRect(k - 2, l, i1 + 1, as.length * 15 + 1);
            for(int l1 = 0; l1 < as.length; l1++)
            {
                // Null lines from wrapText are skipped but still count toward the box height.
                if(as[l1] == null)
                    continue;
                TextUtil.drawNormalText(g, as[l1], k, l + l1 * 15 + 2, 0);
            }

        }

    }

    /**
     * Widest measured line, or 0 for an empty array.
     */
    private static int maxLineWidth(String as[])
    {
        int i = 0;
        for(int j = 0; j < as.length; j++)
        {
            int k;
            if((k = TextUtil.measureArial(as[j])) > i)
                i = k;
        }

        return i;
    }

    /**
     * Inactive seats get countdown -1; then the local seat, which must be in slot 0, picks the
     * centre key: ready while it is not active, start while it is.
     */
    public final void checkSound()
    {
        for(int i = 0; i < windows.length; i++)
        {
            if(windows[i] == null || windows[i].active)
                continue;
            windows[i].countdown = -1;
        }

        if(!windows[0].active)
        {
            centerCommand.text = UiStrings.getReadyLabel();
            // Same seven-character label check as showWindow for switching the right key to the
            // bet label.
            if(GameController.gameTable.currentLabel.substring(0, 7).equals("Ba C\u00e2y ") || GameController.gameTable.currentLabel.substring(0, 7).equals("B\u00e0i C\u00e0o"))
                GameController.gameTable.rightCommand.text = UiStrings.getBetLabel();
        } else
        {
            centerCommand.text = UiStrings.getStartLabel();
        }
    }

    /**
     * Shows the hint with a random buzz-text index, starts its timer and vibrates the device for
     * 800 ms.
     */
    public final void vibrateAlert()
    {
        hintVisible = true;
        iconIndex = StoreUtil.randomInt(0, UiStrings.buzzTexts.length);
        hintStartTime = System.currentTimeMillis();
        Display.getDisplay(MMidlet.getInstance()).vibrate(800);
    }
}
