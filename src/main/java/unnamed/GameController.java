/*
 * Central hub of a mobile card-game client. It keeps an ordered list of MenuPanel screens and
 * which one is current, passes each frame's key and pointer input to that screen, and paints it
 * over a shared background. Its many packet handlers read fields one after another from a Packet
 * through TextRenderer and the packet buffer, so each handler's read order is the layout of that
 * message. The handlers then update the screens or the shared state held in GameCanvas.resources.
 * Much of the state is static and shared. gameTable is chosen by setKey, and the table handlers
 * call into it, so they expect setKey to have run first.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.MMidlet;

/**
 * Implements ItemMenuHandler. getInstance creates one shared instance on first use, and action
 * objects such as OpenUrlExitCommand and ResumeAction are built with this controller as their
 * owner.
 */
public final class GameController implements ItemMenuHandler {

    /**
     * Set by setScreenSize to the Arial font height plus 3 pixels; for example, a 14-pixel font
     * gives 17.
     */
    public static int layoutMargin; 

    /**
     * Font height from TextUtil.arialMetrics, read again on every setScreenSize call, including
     * the one made by onResize.
     */
    private static int lineHeight;
    private static int maxVisibleItems;
    public static GameController instance;
    /**
     * Ordered stack of open screens. addScreen ignores a screen whose caption is already present,
     * and screenIndex points into this list.
     */
    private static Vector screens = new Vector();
    /**
     * Receives input and painting. Many handlers call showMessageWithRetry or
     * showMessageWithActions on it without a null check, so it must be set before packets arrive.
     */
    public static MenuPanel currentScreen;
    /**
     * Table screen chosen by setKey. It is null after setKey runs with a code that matches no
     * case, and most table handlers dereference it directly.
     */
    public static MenuScreen gameTable;
    /**
     * Position of the current screen in screens. It is kept in step by selectScreen, removeScreen
     * and the navigation keys.
     */
    private static int screenIndex;
    private int screenWidth;
    private int screenHeight;
    /**
     * Start of the visible window over screens. Navigation, removeScreen and selectScreen move it.
     */
    private int firstVisibleIndex;
    /**
     * Mirrors screens.size(). It is refreshed by addScreen and removeScreen and zeroed by
     * clearScreens.
     */
    private int screenCount;
    public static Image background;
    /**
     * While true, handleKeyStates skips widget and navigation handling after the screen's own
     * update. Screen-opening methods set it.
     */
    public static boolean screenChanged;
    private static boolean reloading;
    /**
     * setTriple stores its first argument here and compares it with GameCanvas.version.
     */
    static String loginName;
    static String loginPassword;
    public static ListScreen roomListScreen;
    public static CardTableScreen chatRoom;
    public static String roomName;
    public static String roomTitle;
    /**
     * Set together with unreadCount by collapseItem. paintCurrentScreen draws a badge with the
     * count while it is true.
     */
    boolean hasUnreadMessages;
    public static PlayerListScreen tableList;
    public static OrderDetailScreen friendList;
    public static FriendChatScreen chatSender;
    public static GamePanel rankingPanel;
    public static TopPlayerMenu leaderboard;
    public static boolean waitingForReply;
    public static ProfileTabsScreen gameSettings;
    int unreadCount;
    /**
     * Profile record that markItem fills in place. Its fields are reset first and then read from
     * the packet.
     */
    public static PlayerRecord selfPlayer;
    /**
     * Status byte of the last sendItem packet. Other classes read it through getRoomStatus.
     */
    private byte roomStatus;
    public String playerName;
    public String secretKey;
    /**
     * Message text from sendItem. showConfirmScreen shows it later in its OK/Cancel prompt.
     */
    private String pendingTitle;
    /**
     * Live GameObject animations. updateAnimations drops the ones that become inactive, and
     * drawAnimations renders the rest.
     */
    public static Vector animations;
    private static long lastSyncTime;
    private int scrollOffset;
    private static LoginScreen lobbyScreen;
    public static boolean soundEnabled;
    /**
     * Frame counter bumped on every handleKeyStates call. It wraps from 9999 back to 0.
     */
    public static int sequenceNumber;
    /**
     * Set true by loadItem and false by showLobby and resetToLobby.
     */
    public static boolean inRoom;
    /**
     * Stake of the room entered last, parsed from the selected row's total in enterRoom.
     */
    public static long betAmount;

    /**
     * background is static, so each construction resets the shared background to
     * CasinoImages.background.
     */
    public GameController() {
        hasUnreadMessages = false;
        unreadCount = 0;
        background = CasinoImages.background;
    }

    /**
     * Renders in list order, so later entries paint over earlier ones. The size is read once, so
     * the list must not shrink while rendering.
     */
    public static void drawAnimations(Graphics g) {
        int count = animations.size();
        for (int i = 0; i < count; i++) {
            GameObject anim = (GameObject) animations.elementAt(i);
            anim.render(g);
        }

    }

    /**
     * Each animation is updated first and then removed if it went inactive. The i-- keeps the next
     * element from being skipped: with [a, b, c] and b inactive at i=1, c shifts into slot 1, i
     * becomes 0, and the loop increment brings it back to 1, so c is updated in the same pass.
     */
    public static void updateAnimations() {
        for (int i = 0; i < animations.size(); i++) {
            GameObject anim = (GameObject) animations.elementAt(i);
            anim.update();
            if (!anim.active) {
                animations.removeElementAt(i);
                i--;
            }
        }

    }

    /**
     * Must run before the packet handlers, because it creates the shared screens they write to
     * (tableList, friendList, chatSender, gameSettings and others). The ActionPanel platform is
     * chosen in this order: the alternate-keys flag gives 1; a platform property containing the
     * checked vendor substring gives 0; anything else, including a null property, gives 2.
     */
    public final void initialize(int w, int h) {
        setScreenSize(w, h);
        screenIndex = 0;
        String platform = System.getProperty("microedition.platform");
        if (GameCanvas.useAlternateKeys) {
            ActionPanel.setPlatform(1);
        } else if (platform != null && platform.toLowerCase().indexOf("nokia") != -1) {
            ActionPanel.setPlatform(0);
        } else {
            ActionPanel.setPlatform(2);
        }
        // The grid sits 137 pixels above the bottom; a 320-pixel-high canvas gives an offset of
        // 183.
        MenuPanel.gridOffsetY = GameCanvas.screenHeight - 137;
        chatSender = new FriendChatScreen();
        gameSettings = new ProfileTabsScreen();
        tableList = new PlayerListScreen();
        friendList = new OrderDetailScreen();
        rankingPanel = new GamePanel();
        leaderboard = new TopPlayerMenu();
    }

    /**
     * Picks LayoutUtil.fontSize from the width in tiers: 380 and up gives 20, 320–379 gives 16,
     * 240–319 gives 12, 129–239 gives 8, and 128 or less gives 6. For example, 240 falls in the 12
     * tier and 128 in the 6 tier. The font height is read after fontSize is assigned, and both
     * margins are that height plus 3.
     */
    private void setScreenSize(int w, int h) {
        screenWidth = w;
        screenHeight = h;
        if (w >= 380) {
            LayoutUtil.fontSize = 20;
        } else if (w >= 320 && w < 380) {
            LayoutUtil.fontSize = 16;
        } else if (w < 320 && w >= 240) {
            LayoutUtil.fontSize = 12;
        } else if (w < 240 && w > 128) {
            LayoutUtil.fontSize = 8;
        } else {
            LayoutUtil.fontSize = 6;
        }
        int h2 = TextUtil.arialMetrics.getHeight();
        lineHeight = h2;
        layoutMargin = h2 + 3;
        LayoutUtil.margin = lineHeight + 3;
    }

    /**
     * Duplicates are found by caption equality, not identity, so a new screen with an existing
     * caption is left out and the list stays unchanged. Every screen already in the list needs a
     * non-null caption, because equals is called on it.
     */
    public final void addScreen(MenuPanel screen) {
        if (screens == null) {
            screens = new Vector();
        }
        for (int i = 0; i < screens.size(); i++) {
            MenuPanel existing = (MenuPanel) screens.elementAt(i);
            if (existing.caption.equals(screen.caption)) {
                return;
            }
        }
        screens.addElement(screen);
        screenCount = screens.size();
    }

    /**
     * Indices are adjusted before removal so they still point inside the shorter list. If the
     * current screen is last, screenIndex steps back one (it stays 0 at 0); in either branch a
     * positive window start moves back one. For example, with 3 screens at index 2, the index
     * becomes 1 and the remaining 2 screens are reselected. The screen then at screenIndex becomes
     * current, and the first key buffer slot is cleared.
     */
    public final void removeScreen(MenuPanel screen) {
        int totalScreens = screens.size();
        if (screenIndex == totalScreens - 1) {
            if (firstVisibleIndex > 0) {
                --firstVisibleIndex;
                --scrollOffset;
            }
            if (screenIndex > 0) {
                --screenIndex;
            }
        } else if (firstVisibleIndex > 0) {
            --firstVisibleIndex;
            --scrollOffset;
        }
        screens.removeElement(screen);
        screenCount = screens.size();
        if (screenCount > 0) {
            currentScreen = (MenuPanel) screens.elementAt(screenIndex);
            screenChanged = true;
            selectScreen(currentScreen);
        }
        GameCanvas.keyBuffer[0] = 0;
    }

    /**
     * Does not change currentScreen or scrollOffset. Callers add a screen and set currentScreen
     * themselves afterwards.
     */
    public final void clearScreens() {
        screens.removeAllElements();
        firstVisibleIndex = screenIndex = 0;
        screenCount = 0;
        reloading = false;
    }

    /**
     * Makes chatSender current without adding it to screens. The parent is stored on it, and
     * onResize, which walks only the list, does not reach it.
     */
    public static void showChatPanel(MenuPanel parent) {
        currentScreen = chatSender;
        chatSender.parentScreen = parent;
    }

    /**
     * Anchor 20 is Graphics.TOP|LEFT, so the background covers the canvas from its corner. After
     * the screen paints itself, the clip is reset to the screen origin at full canvas size. The
     * unread badge is then drawn: a 15x17 region of cardIcon anchored TOP|RIGHT (24) 2 pixels in
     * from the right edge, with the count drawn to its left.
     */
    public final void paintCurrentScreen(Graphics g) {
        if (currentScreen != null) {
            g.drawImage(background, 0, 0, 20);
            currentScreen.paint(g);
            g.setClip(currentScreen.posX, currentScreen.posY, GameCanvas.screenWidth, GameCanvas.screenHeight);
            if (hasUnreadMessages) {
                g.drawRegion(PlayerSlot.cardIcon, 0, 0, 15, 17, 0, currentScreen.posX + GameCanvas.screenWidth - 2, currentScreen.posY + 2, 24);
                TextUtil.drawArialText(g, "" + unreadCount, currentScreen.posX - 2 - PlayerSlot.cardIcon.getWidth() + GameCanvas.screenWidth, currentScreen.posY + 3, 1);
            }
        }
    }

    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static GameController getInstance() {
        if (instance == null) {
            instance = new GameController();
        }
        return instance;
    }

    /**
     * Forwards the press only while GameCanvas.pointerPressed is set, then clears the flag, so
     * each press reaches the screen once.
     */
    public static void handlePointerPressed(int x, int y) {
        if (GameCanvas.pointerPressed) {
            currentScreen.onPointerDown(x, y);
        }
        GameCanvas.pointerPressed = false;
    }

    /**
     * The screen's own update runs first. If it did not switch screens, the selected widget gets
     * the keys next, and only keys it does not handle (handleInput returns false) go on to screen
     * navigation. Exceptions are printed and dropped. clearKeyPressed sits outside the try, so key
     * state is cleared even after a failure.
     */
    public final void handleKeyStates(boolean[] keysDown, boolean[] keysHeld, int[] primaryKeys) {
        try {
            sequenceNumber = (sequenceNumber + 1) % 10000;
            if (currentScreen != null) {
                currentScreen.update(keysDown, keysHeld, primaryKeys);
                if (!screenChanged) {
                    if (currentScreen.selected != -1) {
                        Widget element = (Widget) currentScreen.items.elementAt(currentScreen.selected);
                        if (!element.handleInput(keysDown)) {
                            handleNavigationKeys(keysDown);
                        }
                    } else {
                        handleNavigationKeys(keysDown);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        GameCanvas.clearKeyPressed();
    }

    /**
     * Key index 15 moves forward and index 14 moves back, each clamped to the list ends. The
     * handled flag is cleared so the same press is not applied twice. Moving back pulls the window
     * start down to screenIndex when the start is after it.
     */
    private void handleNavigationKeys(boolean[] keysDown) {
        if (keysDown[15]) {
            if (screenIndex < screens.size() - 1) {
                ++screenIndex;
            }
            if (screenIndex > firstVisibleIndex + screenCount - 1) {
                ++firstVisibleIndex;
                ++scrollOffset;
            }
            currentScreen = (MenuPanel) screens.elementAt(screenIndex);
            keysDown[15] = false;
        } else if (keysDown[14]) {
            if (screenIndex > 0) {
                --screenIndex;
            }
            if (firstVisibleIndex > screenIndex) {
                firstVisibleIndex = screenIndex;
                --scrollOffset;
            }
            currentScreen = (MenuPanel) screens.elementAt(screenIndex);
            keysDown[14] = false;
        }
    }

    /**
     * Switches the current screen without adding it to screens.
     */
    public static void setCurrentScreen(MenuPanel screen) {
        currentScreen = screen;
    }

    /**
     * currentScreen must still be non-null on entry, because its visibleFlag is copied to the new
     * confirm screen before it is replaced. The prompt shows pendingTitle (set by sendItem) with
     * OK bound to OpenUrlExitCommand and Cancel bound to ResumeAction, and it appears only when
     * the copied flag is true.
     */
    public final void showConfirmScreen() {
        clearScreens();
        tableList.parentScreen = null;
        gameSettings.previousPage = null;
        ScreenCallback confirm = new ScreenCallback();
        addScreen(confirm);
        confirm.visibleFlag = currentScreen.visibleFlag;
        currentScreen = confirm;
        if (confirm.visibleFlag) {
            currentScreen.showMessageWithActions(pendingTitle, new Command2(UiStrings.getOkLabel(), new OpenUrlExitCommand(this)), new Command2(UiStrings.getCancelLabel(), new ResumeAction(this)), null);
        }
    }

    public static void updateMessageScreen() {
        if (roomListScreen != null) {
            roomListScreen.reset();
        }
    }

    /**
     * The room list screen is built once with its commands and then reused; only its title is
     * refreshed from the selected game name. chatRoom is cleared so that a later showChatRoom
     * creates a new table.
     */
    public final void showRoomList() {
        clearScreens();
        chatRoom = null;
        if (roomListScreen == null) {
            roomListScreen = new ListScreen(GameListScreen.gameNames[GameListScreen.selectedIndex]);
            Command2 returnHome = new Command2(UiStrings.getCloseLabel(), new ReturnToHomeAction(this));
            ((ListScreen) roomListScreen).leftCommand = new Command2("Menu", new OpenMenuAction(this, returnHome));
            roomListScreen.rightCommand = new Command2(UiStrings.getSelectLabel(), new OpenPlayScreenAction(this));
            roomListScreen.centerCommand = new Command2(UiStrings.getSendLabel(), new UpdateAction2(this));
        }
        roomListScreen.setTitle("Ph\u00f2ng " + GameListScreen.gameNames[GameListScreen.selectedIndex]);
        addScreen(roomListScreen);
        currentScreen = roomListScreen;
        MenuPanel.dismissPopup();
    }

    /**
     * Works on the row selected in the room list. Rows whose code differs from 1984 are ignored.
     * If the room total is greater than the balance, a yes/no prompt is shown (yes opens
     * OpenLiScreenAction) and nothing else happens; for example, a total of "500" against a
     * balance of 400 gives the prompt. A total that is not numeric throws NumberFormatException
     * out of this method.
     */
    public final void enterRoom() {
        System.out.println("vao room");
        StatusInfo selectedRoom = (StatusInfo) roomListScreen.rows.elementAt(roomListScreen.selectedRow);
        if (selectedRoom.code != 1984) {
            return;
        }
        if (Long.parseLong(selectedRoom.total) > GameCanvas.resources.balance) {
            currentScreen.showMessageWithActions("Không đủ xu, bạn có muốn nạp xu?", new Command2("Có", new OpenLiScreenAction(this)), new Command2("Không", new CloseAction3(this)), null);
            return;
        }
        // The title is "row text - game name". The row's balance field holds the room number,
        // which becomes roomName and is parsed into the action sent to the network.
        roomTitle = selectedRoom.text + " - " + GameListScreen.gameNames[GameListScreen.selectedIndex];
        betAmount = Long.parseLong(selectedRoom.total);
        roomName = selectedRoom.balance + "";
        String msg = "Phòng: " + roomName;
        GameController.getInstance().showChatRoom(roomTitle, roomName);
        roomName = selectedRoom.balance + "";
        msg = " Phòng: " + roomName;
        Network.sendAction(Integer.parseInt(roomName));
        // At this point currentScreen is chatRoom, because showChatRoom selected it.
        currentScreen.showMessage();
    }

    /**
     * An existing chatRoom is reused as it is, so title and caption only apply when a new table
     * screen is created.
     */
    public final void showChatRoom(String title, String caption) {
        clearScreens();
        if (chatRoom == null) {
            chatRoom = new CardTableScreen(title, caption);
        }
        addScreen(chatRoom);
        selectScreen(chatRoom);
    }

    /**
     * Writes short progress markers into GameCanvas.errorLog at each step; the final value is
     * "lgOK ". An existing lobby screen is reused.
     */
    public final void showLobby() {
        clearScreens();
        GameCanvas.errorLog = "RX ";
        roomListScreen = null;
        if (lobbyScreen == null) {
            lobbyScreen = new LoginScreen();
        }
        addScreen(lobbyScreen);
        GameCanvas.errorLog = GameCanvas.errorLog + "AX ";
        currentScreen = lobbyScreen;
        MenuPanel.dismissPopup();
        GameCanvas.errorLog = "lgOK ";
        inRoom = false;
    }

    /**
     * Same steps as showLobby, except a new LoginScreen is always created.
     */
    public final void resetToLobby() {
        clearScreens();
        GameCanvas.errorLog = "RX ";
        roomListScreen = null;
        lobbyScreen = new LoginScreen();
        addScreen(lobbyScreen);
        GameCanvas.errorLog = GameCanvas.errorLog + "AX ";
        currentScreen = lobbyScreen;
        MenuPanel.dismissPopup();
        GameCanvas.errorLog = "lgOK ";
        inRoom = false;
    }

    /**
     * Acts only when no screen with that title is open. If one exists, the stack and the current
     * screen are left as they are.
     */
    public final void showRegisterScreen() {
        MenuPanel found = findScreenByTitle("Đăng ký");
        if (found == null) {
            clearScreens();
            RegisterScreen register = new RegisterScreen();
            addScreen(register);
            currentScreen = register;
        }
    }

    /**
     * Case-insensitive match on caption or hintText; the first match in stack order is returned.
     * hintText is read only when the caption does not match, and then it must be non-null.
     */
    private static MenuPanel findScreenByTitle(String title) {
        for (int i = 0; i < screens.size(); i++) {
            MenuPanel screen = (MenuPanel) screens.elementAt(i);
            if (screen.caption.toLowerCase().equals(title.toLowerCase()) || screen.hintText.toLowerCase().equals(title.toLowerCase())) {
                return screen;
            }
        }

        return null;
    }

    /**
     * For example, with 5 screens and maxVisibleItems 3: indices 4, 3 and 2 all give a window
     * start of 2; index 1 gives 0; index 0 gives max(-1, 0) = 0. The loop does not stop at the
     * first match, so when several entries equal the target, the last one decides. If nothing
     * matches, the indices and currentScreen stay the same, but the key buffer is still cleared.
     */
    public final void selectScreen(MenuPanel target) {
        int count = screens.size();
        for (int i = 0; i < count; i++) {
            MenuPanel screen = (MenuPanel) screens.elementAt(i);
            if (screen.equals(target)) {
                screenIndex = i;
                if (i == count - 1 || screenIndex < count - 1 && screenIndex > count - maxVisibleItems || screenIndex == count - maxVisibleItems) {
                    firstVisibleIndex = count - maxVisibleItems;
                } else {
                    firstVisibleIndex = screenIndex - 1;
                    if (firstVisibleIndex < 0) {
                        firstVisibleIndex = 0;
                    }
                }
                currentScreen = screen;
            }
        }

        GameCanvas.keyBuffer[0] = 0;
    }

    /**
     * Recomputes the font tier, then forwards the new size to every screen in the list. Screens
     * not in the list are not told.
     */
    public final void onResize(int w, int h) {
        System.out.println("--------------------");
        System.out.println("onResize");
        System.out.println("--------------------");
        setScreenSize(w, h);
        if (screens != null) {
            int count = screens.size();
            for (int k = 0; k < count; k++) {
                MenuPanel item = (MenuPanel) screens.elementAt(k);
                item.onResize(w, h);
            }

        }
    }

    // Selection sort: by the second split component, then by the first.
    public static int[] sortByPriority(int[] cards) {
        // Sorts in place and returns the same array. An array of length 0 or 1 comes back
        // unchanged because the outer loop runs length-1 times. splitIndex is called again for
        // each comparison. Equal keys are not kept in their original order, since the swap can
        // move an earlier equal element past later ones.
        int length = cards.length;
        for (int i = 0; i < length - 1; i++) {
            int targetIndex = i;
            for (int j = i + 1; j < length; j++) {
                if (SlotPanel.splitIndex(cards[j])[1] < SlotPanel.splitIndex(cards[targetIndex])[1]) {
                    targetIndex = j;
                } else if (SlotPanel.splitIndex(cards[j])[0] < SlotPanel.splitIndex(cards[targetIndex])[0] && SlotPanel.splitIndex(cards[j])[1] == SlotPanel.splitIndex(cards[targetIndex])[1]) {
                    targetIndex = j;
                }
            }

            int tempCard = cards[i];
            cards[i] = cards[targetIndex];
            cards[targetIndex] = tempCard;
        }

        return cards;
    }

    /**
     * Shows the disconnect message with only a third, closing command (ExitGameAction), then
     * disconnects. If showing the message throws, the disconnect call is skipped and the exception
     * is discarded.
     */
    public final void runAll() {
        try {
            currentScreen.showMessageWithActions("Mất kết nối.", null, null, new Command2("Đóng", new ExitGameAction(this)));
            NetworkManager.disconnect();
        } catch (Exception ex) {
        }

    }

    /**
     * Sets the account balance and its formatted text, the same as setBalance.
     */
    public final void setTime(long time) {
        GameCanvas.resources.balance = time;
        GameCanvas.resources.balanceText = MenuPanel.formatNumber(GameCanvas.resources.balance);
    }

    /**
     * For the logged-in user, flag becomes GameImages.pendingCount and index is not used. For any
     * other user, only the first window with that name among the first windowCount slots gets the
     * image index, and gameTable must then be set.
     */
    public final void setFlag(String username, int flag, byte index) {
        if (username.equals(LoginScreen.currentUser)) {
            try {
                GameImages.pendingCount = flag;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else if (gameTable.windows != null) {
            for (int i = 0; i < gameTable.windowCount; i++) {
                if (gameTable.windows[i] != null && gameTable.windows[i].name.equals(username)) {
                    gameTable.windows[i].setImageIndex(flag, index);
                    return;
                }
            }

        }
    }

    /**
     * After the message, the label of the card selected in chatRoom becomes
     * CardTableScreen.selectedCardId. chatRoom.selectedIndex must be a valid index into its cards.
     */
    public final void openUrl(String param) {
        currentScreen.showMessageWithRetry(param);
        if (chatRoom != null) {
            CardView card = (CardView) chatRoom.cards.elementAt(chatRoom.selectedIndex);
            CardTableScreen.selectedCardId = card.label;
        }
    }

    public final void back() {
        if (gameTable != null) {
            gameTable.vibrateAlert();
        }
    }

    /**
     * Reads a name, a status byte, a second name and an int. The name "*" applies the status to
     * every seated window except the one named second, which gets the int value instead. Any other
     * name updates just the two named windows, each only when it is seated.
     */
    public final void showDetail(Packet packet) {
        String id = TextRenderer.readString(packet);
        byte flag = packet.getBuffer().readByte();
        String remoteAddress = TextRenderer.readString(packet);
        int value = TextRenderer.readInt(packet);
        if (id.equals("*")) {
            if (gameTable != null) {
                for (int i = 0; i < gameTable.windows.length; i++) {
                    if (gameTable.windows[i] != null) {
                        if (!gameTable.windows[i].name.equals(remoteAddress)) {
                            gameTable.windows[i].setStatus(flag);
                        } else {
                            gameTable.windows[i].setValue(value);
                        }
                    }
                }

            }
        } else if (gameTable != null) {
            if (gameTable.indexOfWindow(id) != -1) {
                gameTable.windows[gameTable.indexOfWindow(id)].setStatus(flag);
            }
            if (gameTable.indexOfWindow(remoteAddress) != -1) {
                gameTable.windows[gameTable.indexOfWindow(remoteAddress)].setValue(value);
            }
        }
    }

    public final void setFooterText(String text) {
        if (gameTable != null) {
            gameTable.setActive(text);
        }
    }

    /**
     * Rebuilds the table from a full state packet. The popup is dismissed, the table's onExit
     * runs, and the table becomes the only screen. The header gives round, stake and label, and
     * hintText becomes "label - Cược stake"; for example, label "X" with stake 1000 gives "X -
     * Cược 1000". Per player, the fields come in this order: name, index byte, long value, short
     * frame, icon byte, int balance.
     */
    public final void selectItem(Packet packet) {
        MenuPanel.dismissPopup();
        gameTable.onExit();
        clearScreens();
        addScreen(gameTable);
        currentScreen = gameTable;
        gameTable.round = TextRenderer.readInt(packet);
        gameTable.score = TextRenderer.readInt(packet);
        gameTable.currentLabel = TextRenderer.readString(packet);
        gameTable.hintText = gameTable.currentLabel + " - Cược " + gameTable.score;
        String activePlayer = TextRenderer.readString(packet);
        byte playerCount = packet.getBuffer().readByte();
        gameTable.activeName = activePlayer;
        Widget2[] windows = new Widget2[playerCount];
        int selfIndex = 0;
        for (int i = 0; i < playerCount; i++) {
            Widget2 w;
            String name = TextRenderer.readString(packet);
            byte index = packet.getBuffer().readByte();
            long value = TextRenderer.readLong(packet);
            short flag = TextRenderer.readShort(packet);
            byte iconState = packet.getBuffer().readByte();
            int balance = TextRenderer.readInt(packet);
            // A player already seated under the same name is removed first, so the new window
            // replaces it instead of doubling it.
            if (gameTable.hasWindow(name)) {
                gameTable.removeWindow(name);
            }
            windows[i] = gameTable.createWindow(name, new StringBuffer().append(value).append("").toString(), new StringBuffer().append(balance).append("").toString(), new StringBuffer().append(index).append("").toString());
            windows[i].frame = flag;
            windows[i].imageIndex = iconState;
            if (windows[i].name.equals(activePlayer)) {
                windows[i].active = true;
            }
            w = windows[i];
            if (!w.name.equals(LoginScreen.currentUser)) {
                continue;
            }
            selfIndex = i;
            windows[i].setImage(GameImages.guiIcon);
            gameTable.showWindow(windows[i]);
            if (!windows[i].active) {
                gameTable.centerCommand.text = UiStrings.getReadyLabel();
                // The label must have at least 7 characters, or substring throws. Labels starting
                // with either 7-character prefix also get the bet command on the right.
                if (gameTable.currentLabel.substring(0, 7).equals("Ba Cây ") || gameTable.currentLabel.substring(0, 7).equals("Bài Cào")) {
                    gameTable.rightCommand.text = UiStrings.getBetLabel();
                    continue;
                }
            }
        }

        // Other players are placed relative to the local player's slot. If the local user is not
        // in the packet, selfIndex stays 0 and the first player is skipped as the anchor.
        for (int i = 0; i < playerCount; i++) {
            if (i != selfIndex) {
                gameTable.placeWindow(windows[i], selfIndex);
            }
        }

    }

    /**
     * The arguments go into createWindow as (id, balance, text, address), so balance fills the
     * value slot, text the balance slot and address the index slot, in the order selectItem uses.
     * Placement is relative to windows[0].value, so slot 0 must be filled. The session note
     * depends on gameTable.scrollOffset: 0 always shows the id; 3 and 1 post only when number, as
     * a string ("12" for 12), equals CardTableScreen.selectedCardId.
     */
    public final void setDetails(int number, String id, String address, String balance, short level, byte status, String text) {
        System.out.println(id + " vao ban choi " + address);
        Widget2 window = gameTable.createWindow(id, balance, text, address);
        window.frame = level;
        window.imageIndex = status;
        gameTable.placeWindow(window, gameTable.windows[0].value);
        if (gameTable.session != null) {
            if (gameTable.scrollOffset == 0) {
                gameTable.session.showMessage(id);
            } else if (gameTable.scrollOffset == 3) {
                if ((new StringBuffer().append(number).append("").toString()).equals(CardTableScreen.selectedCardId)) {
                    gameTable.session.addMessage(id);
                }
            } else if (gameTable.scrollOffset == 1 && (new StringBuffer().append(number).append("").toString()).equals(CardTableScreen.selectedCardId)) {
                gameTable.session.addMessage(id + " " + balance + " ");
            }
        }
    }

    /**
     * id2's window is looked up before it is removed, so its name and amount can still go into the
     * session message. The session mode picks the note: 0 adds id2, 3 shows id2, and 1 shows "name
     * amount" when the window exists.
     */
    public final void setPair(String id1, String id2) {
        gameTable.activeName = id1;
        int index1 = gameTable.indexOfWindow(id2);
        Widget2 w = null;
        if (index1 != -1) {
            w = gameTable.windows[index1];
        }
        if (gameTable.session != null) {
            if (gameTable.scrollOffset == 0) {
                gameTable.session.addMessage(id2);
            } else if (gameTable.scrollOffset == 3) {
                gameTable.session.showMessage(id2);
            } else if (gameTable.scrollOffset == 1 && w != null) {
                gameTable.session.showMessage(w.name + " " + w.amount);
            }
        }
        gameTable.setActive(id1);
        gameTable.removeWindow(id2);
    }

    /**
     * Reads a count byte and then name, formatted long, status, level, kind and flag per record. A
     * negative count gives an empty list. Any read failure drops the whole update, and tableList
     * keeps its old entries.
     */
    public final void activateItem(Packet packet) {
        MenuPanel.dismissPopup();
        try {
            byte count = packet.getBuffer().readByte();
            Vector players = new Vector();
            for (int i = 0; i < count; i++) {
                PlayerRecord rec = new PlayerRecord();
                rec.name = TextRenderer.readString(packet);
                rec.time = MenuPanel.formatNumber(TextRenderer.readLong(packet));
                rec.status = TextRenderer.readString(packet);
                rec.level = TextRenderer.readShort(packet);
                rec.kind = packet.getBuffer().readByte();
                rec.flag = packet.getBuffer().readByte();
                players.addElement(rec);
            }

            tableList.setEntries(players);
        } catch (Exception ex) {
        }

    }

    /**
     * The group count is read outside the try, so a failure there propagates; a negative count
     * throws NegativeArraySizeException inside the try, which is printed. Each group has its own
     * short friend count and then score, name, a formatted long stored as avatar, and an int
     * stored as title. The result goes to both GameCanvas.vectorLists and friendList.
     */
    public final void drawItem(Packet packet) {
        short groupCount = TextRenderer.readShort(packet);
        MenuPanel.dismissPopup();
        try {
            Vector[] groups = new Vector[groupCount];
            for (int i = 0; i < groupCount; i++) {
                groups[i] = new Vector();
                short friendCount = TextRenderer.readShort(packet);
                for (int j = 0; j < friendCount; j++) {
                    PlayerInfo friend = new PlayerInfo();
                    friend.score = TextRenderer.readShort(packet);
                    friend.name = TextRenderer.readString(packet);
                    friend.avatar = MenuPanel.formatNumber(TextRenderer.readLong(packet)) + "";
                    friend.title = TextRenderer.readInt(packet) + "";
                    groups[i].addElement(friend);
                }
            }
            GameCanvas.vectorLists = groups;
            friendList.setGroups(groups);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void clearSelection() {
        currentScreen.showMessageWithRetry("Đã đổi hình đại diện.");
    }

    /**
     * Works only while a chat room exists. Level 1 adds the id to the shared pending list; any
     * other level removes it. The table session mirrors the change only when scrollOffset is 0,
     * and gameTable must be set here.
     */
    public final void setLabel(int level, String id) {
        if (chatRoom != null) {
            if (level == 1) {
                CardTableScreen.pendingRequests.addElement(id);
                if (gameTable.scrollOffset == 0 && gameTable.session != null) {
                    gameTable.session.addMessage(id);
                }
            } else {
                CardTableScreen.pendingRequests.removeElement(id);
                if (gameTable.scrollOffset == 0 && gameTable.session != null) {
                    gameTable.session.showMessage(id);
                }
            }
        }
    }

    /**
     * Level -1 shows a plain message. Any other level shows a yes/no prompt with the same actions
     * that enterRoom uses for a low balance.
     */
    public final void setText(int level, String message) {
        if (level == -1) {
            currentScreen.showMessageWithRetry(message);
        } else {
            currentScreen.showMessageWithActions(message, new Command2("Có", new OpenLiScreenAction(this)), new Command2("Không", new CloseAction3(this)), null);
        }
    }

    /**
     * roomListScreen is dropped first so showRoomList builds a fresh one. Its rows are filled from
     * the packet only when empty; otherwise the packet body is left unread. Per room, the fields
     * are: text, room-number byte, int total, a short and a byte that are read and not stored,
     * kind byte, int score and int level.
     */
    public final void addItem(Packet packet) {
        roomListScreen = null;
        showRoomList();
        roomListScreen.selecting = true;
        roomListScreen.posX = 0;
        roomListScreen.posY = 0;
        roomListScreen.targetY = 0;
        roomListScreen.targetX = 0;
        if (roomListScreen.rows.isEmpty()) {
            byte count = packet.getBuffer().readByte();
            for (int i = 0; i < count; i++) {
                StatusInfo room = new StatusInfo();
                room.text = TextRenderer.readString(packet);
                room.balance = packet.getBuffer().readByte() + "";
                room.total = TextRenderer.readInt(packet) + "";
                String s = TextRenderer.readShort(packet) + "";
                s = packet.getBuffer().readByte() + "";
                room.kind = packet.getBuffer().readByte();
                room.score = TextRenderer.readInt(packet) + "";
                room.level = TextRenderer.readInt(packet) + "";
                roomListScreen.rows.addElement(room);
            }

        }
        roomListScreen.updateLayout();
    }

    /**
     * Replaces the shared pending list with the packet's names, in order.
     */
    public final void resizeItem(Packet packet) {
        short count = TextRenderer.readShort(packet);
        CardTableScreen.pendingRequests.removeAllElements();
        for (int i = 0; i < count; i++) {
            String s = TextRenderer.readString(packet);
            CardTableScreen.pendingRequests.addElement(s);
        }

    }

    /**
     * Opens the chat room if none exists. Each card is read as: short id, a byte passed to the
     * constructor, frame byte, status byte, an int read and not stored, and int count. The card's
     * position is i+1 as text, so the first card is "1", and the page count is recomputed after
     * each add.
     */
    public final void insertItem(int count, Packet packet) {
        if (chatRoom == null) {
            showChatRoom(roomTitle, roomName);
        }
        if (chatRoom != null) {
            MenuPanel.dismissPopup();
            for (int i = 0; i < count; i++) {
                String cardId = TextRenderer.readShort(packet) + "";
                CardView card = new CardView(cardId, (new StringBuffer().append("").append(packet.getBuffer().readByte()).toString()), (new StringBuffer().append("").append(i + 1).toString()), "");
                card.setFrame(packet.getBuffer().readByte());
                card.status = packet.getBuffer().readByte();
                TextRenderer.readInt(packet);
                card.count = TextRenderer.readInt(packet);
                card.caption = card.count + "";
                chatRoom.cards.addElement(card);
                chatRoom.updatePageCount();
            }

        }
    }

    /**
     * The count is read in any case. Each entry (an unused string, a short card id, a frame byte)
     * is read fully even when its card is not found, so later entries stay aligned. Without a chat
     * room, the entries are not read.
     */
    public final void removeItem(Packet packet) {
        short count = TextRenderer.readShort(packet);
        if (chatRoom != null) {
            for (int i = 0; i < count; i++) {
                TextRenderer.readString(packet);
                String cardId = TextRenderer.readShort(packet) + "";
                byte frame = packet.getBuffer().readByte();
                CardView card = chatRoom.findCardById(cardId);
                if (card != null) {
                    card.setFrame(frame);
                }
            }

        }
    }

    /**
     * id is not used; the card is found by cardId alone.
     */
    public final void setEntry(String id, int frame, String cardId) {
        CardView card;
        if (chatRoom != null && (card = chatRoom.findCardById(cardId)) != null) {
            card.setFrame(frame);
        }
    }

    /**
     * Kind 1 starts play: the center command becomes the fight label if the active player is the
     * local user (compared case-insensitively); otherwise it becomes the border label and the
     * right command is cleared. Then onStart, timer stop and onSave run in that order. Any other
     * kind reads a message and shows it with the start label.
     */
    public final void closeItem(Packet packet) {
        byte kind = packet.getBuffer().readByte();
        if (kind == 1) {
            if (gameTable.activeName.toLowerCase().equals(LoginScreen.currentUser.toLowerCase())) {
                gameTable.centerCommand.text = UiStrings.getFightLabel();
            } else {
                gameTable.centerCommand.text = UiStrings.getBorderLabel();
                gameTable.rightCommand.text = "";
            }
            gameTable.onStart();
            ((MenuScreen) gameTable).timerRunning = false;
            gameTable.onSave();
        } else {
            String message = TextRenderer.readString(packet);
            gameTable.showMessageWithRetry(message);
            gameTable.centerCommand.text = UiStrings.getStartLabel();
        }

    }

    /**
     * Sets the finish and "Menu" labels, then lets the table run onRefresh2.
     */
    public final void clearAll() {
        gameTable.rightCommand.text = UiStrings.getFinishLabel();
        ((MenuScreen) gameTable).leftCommand.text = "Menu";
        gameTable.onRefresh2();
    }

    public final void refresh() {
        ((MenuScreen) gameTable).leftCommand.text = "Menu";
        gameTable.centerCommand.text = UiStrings.getCheckLabel();
        gameTable.rightCommand.text = "";
    }

    /**
     * Shows the text and resets the table's center command to the start label.
     */
    public final void setFooter(String param) {
        currentScreen.showMessageWithRetry(param);
        gameTable.centerCommand.text = UiStrings.getStartLabel();
    }

    /**
     * onStart runs before the payload is read. Each byte is widened to an int with sign extension,
     * so bytes above 127 arrive as negative values. The packet is passed along so resetPending can
     * read the fields that follow.
     */
    public final void enableItem(Packet packet) {
        gameTable.onStart();
        MenuPanel.dismissPopup();
        byte[] arr = TextRenderer.readBytes(packet);
        int[] indices = new int[arr.length];
        for (int i = 0; i < arr.length; i++) {
            indices[i] = arr[i];
        }

        gameTable.resetPending(indices, packet);
        gameTable.soundOn = true;
    }

    public final void disableItem(Packet packet) {
        gameTable.vibrateOn = true;
        gameTable.onClear();
    }

    public final void hideItem(Packet packet) {
        gameTable.onReply(packet);
    }

    /**
     * Reads the player name, focuses that window, then passes the rest of the packet to the table.
     * Exceptions are printed and dropped.
     */
    public final void showItem(Packet packet) {
        try {
            String playerName = TextRenderer.readString(packet);
            System.out.println(playerName + " >>>>>> " + LoginScreen.currentUser + " TRONG SET LUOT");
            gameTable.focusWindow(playerName);
            gameTable.onPacket(playerName, packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public final void focusItem(Packet packet) {
        gameTable.onLoad();
    }

    public final void setIndices(String remark, int[] indices) {
        gameTable.onUpdate(remark, indices);
    }

    public final void addCount(String username, int key) {
        gameTable.onEvent(username, key);
    }

    public final void reset() {
        currentScreen.showMessageWithRetry("Không đánh được");
    }

    public final void start() {
        currentScreen.showMessageWithRetry("Không thể rút");
    }

    public final void setCount(String username, int actionType) {
        gameTable.onCount(username, actionType);
    }

    public final void stop() {
        currentScreen.showMessageWithRetry("Không thể ăn");
    }

    /**
     * Both names must be seated, or an error message is shown. An amount of -1 skips the rest.
     * Otherwise player A gets the amount as pending; if A is the local user the card is moved and
     * the right command is cleared. Then every seated window, A included, gets addChips. playerB
     * is used only for the check.
     */
    public final void setPairCount(String playerA, String playerB, int amount) {
        MenuPanel.dismissPopup();
        int a = gameTable.indexOfWindow(playerA);
        int b = gameTable.indexOfWindow(playerB);
        if (a == -1 || b == -1) {
            currentScreen.showMessageWithRetry("Không hợp lệ");
            return;
        }
        if (amount != -1) {
            gameTable.windows[a].addPending(amount);
            if (gameTable.windows[a].name.equals(LoginScreen.currentUser)) {
                gameTable.windows[a].moveCard(amount);
                gameTable.rightCommand.text = "";
            }
            try {
                for (int i = 0; i < gameTable.windows.length; i++) {
                    if (gameTable.windows[i] != null) {
                        gameTable.windows[i].addChips(amount);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * After the same seat check, every seated window gets addChips(amount), and errors there are
     * discarded. Then A gets addChips a second time and B gets takeChips with the same amount.
     */
    public final void addPair(String playerA, String playerB, int amount) {
        int a = gameTable.indexOfWindow(playerA);
        int b = gameTable.indexOfWindow(playerB);
        if (a == -1 || b == -1) {
            currentScreen.showMessageWithRetry("Không hợp lệ");
            return;
        }
        try {
            for (int i = 0; i < gameTable.windows.length; i++) {
                if (gameTable.windows[i] != null) {
                    gameTable.windows[i].addChips(amount);
                }
            }
        } catch (Exception ex) {
        }

        Widget2 p1 = gameTable.windows[a];
        Widget2 p2 = gameTable.windows[b];
        p1.addChips(amount);
        p2.takeChips(amount);
    }

    /**
     * Acts only when the short id equals CardTableScreen.selectedCardId as a string; otherwise the
     * rest of the packet is not read. State 0 sets a seated player's rank to -1 and any other
     * state sets it to 7. For the local user, state 0 restores the ready (and, for the two
     * prefixes, bet) commands; other states show the go label and clear the right command.
     */
    public final void moveItem(Packet packet) {
        short targetCardId = TextRenderer.readShort(packet);
        if ((new StringBuffer().append(targetCardId).append("").toString()).equals(CardTableScreen.selectedCardId)) {
            byte count = packet.getBuffer().readByte();
            for (int i = 0; i < count; i++) {
                String playerName = TextRenderer.readString(packet);
                byte state = packet.getBuffer().readByte();
                int index = gameTable.indexOfWindow(playerName);
                if (index != -1) {
                    gameTable.windows[index].rank = state == 0 ? -1 : 7;
                }
                if (playerName.equals(LoginScreen.currentUser)) {
                    if (state == 0) {
                        gameTable.centerCommand.text = UiStrings.getReadyLabel();
                        if (gameTable.currentLabel.substring(0, 7).equals("Ba Cây ") || gameTable.currentLabel.substring(0, 7).equals("Bài Cào")) {
                            gameTable.rightCommand.text = UiStrings.getBetLabel();
                        }
                    } else {
                        gameTable.centerCommand.text = UiStrings.getGoLabel();
                        gameTable.rightCommand.text = "";
                    }
                }
            }

        }
    }

    public final void sortItem(Packet packet) {
        String session = TextRenderer.readString(packet);
        byte sortType = packet.getBuffer().readByte();
        gameTable.onNumber(session, sortType);
    }

    /**
     * Only the local user's entry matters. Type 1 shows the two labels and blurs the user's
     * window; type 0 restores the fight label; other types change nothing.
     */
    public final void scrollItem(Packet packet) {
        String voiceSession = TextRenderer.readString(packet);
        byte audioType = packet.getBuffer().readByte();
        if (voiceSession.equals(LoginScreen.currentUser)) {
            if (audioType == 1) {
                gameTable.rightCommand.text = UiStrings.getSampLabel();
                gameTable.centerCommand.text = UiStrings.getCancelSampLabel();
                gameTable.blurWindow(voiceSession);
            }
            if (audioType == 0) {
                gameTable.centerCommand.text = UiStrings.getFightLabel();
                gameTable.rightCommand.text = "";
            }
        }
    }

    public final void setCaption(String text) {
        MenuPanel.dismissPopup();
        currentScreen.showMessageWithRetry(text);
    }

    public final void setTitle(String text) {
        MenuPanel.dismissPopup();
        currentScreen.showMessageWithRetry(text);
    }

    /**
     * The text is shown only when it is not empty. Then a count byte and (int count, long
     * timestamp) pairs replace GameCanvas.messageList; a read failure is printed and the old list
     * is kept.
     */
    public final void bindItem(String text, Packet packet) {
        MenuPanel.dismissPopup();
        if (!text.equals("")) {
            currentScreen.showMessageWithRetry(text);
        }
        try {
            byte count = packet.getBuffer().readByte();
            Vector logs = new Vector();
            for (int i = 0; i < count; i++) {
                Stamp indicator = new Stamp();
                indicator.count = TextRenderer.readInt(packet);
                indicator.timestamp = TextRenderer.readLong(packet);
                logs.addElement(indicator);
            }

            GameCanvas.messageList = logs;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public final void setHint(String title) {
        currentScreen.showMessageWithRetry(title);
    }

    /**
     * cost is stored both as the resource quantity and as GameImages.pendingCount, and price as
     * the resource kind. Errors are discarded.
     */
    public final void setMode(int cost, byte price) {
        try {
            MenuPanel.dismissPopup();
            currentScreen.showMessageWithRetry("Đã mua thành công.");
            GameCanvas.resources.quantity = cost;
            GameCanvas.resources.kind = price;
            GameImages.pendingCount = cost;
        } catch (Exception ex) {
        }

    }

    public final void showMessage(String caption) {
        MenuPanel.dismissPopup();
        currentScreen.showMessageWithRetry(caption);
    }

    /**
     * Reads secretKey, skips one string, then reads the SMS syntax and number used by
     * showChangePasswordScreen. If a read fails, the fields read before it keep their new values.
     */
    public final void showScreen(Packet packet) {
        try {
            secretKey = TextRenderer.readString(packet);
            TextRenderer.readString(packet);
            MMidlet.SMS_CHANGE_PASS_SYNTAX = TextRenderer.readString(packet);
            MMidlet.SMS_CHANGE_PASS_NUMBER = TextRenderer.readString(packet);
        } catch (Exception ex) {
        }

    }

    /**
     * Only a seated player's selection is updated; the fight label appears only when that player
     * is the local user.
     */
    public final void addIndices(String s, int[] is) {
        int windowIndex = gameTable.indexOfWindow(s);
        if (windowIndex != -1) {
            gameTable.windows[windowIndex].setSelection(is);
            if (s.equals(LoginScreen.currentUser)) {
                gameTable.centerCommand.text = UiStrings.getFightLabel();
            }
        }
    }

    /**
     * Slot 0 must be filled.
     */
    public final void pause() {
        gameTable.windows[0].showMessage("Không thể hạ");
    }

    /**
     * Every field is reset before reading, so a packet that fails partway leaves the rest cleared
     * rather than holding the previous profile. Per entry there is a label and four ints with
     * their text copies. The scroll limit is (length*5+7)*20 - screenHeight + 23, floored at 0: 2
     * entries on a 320-pixel screen give 340-320+23 = 43, and on a 400-pixel screen give -37,
     * which becomes 0. The popup is dismissed even after a failure.
     */
    public final void markItem(Packet packet) {
        try {
            selfPlayer.name = "";
            selfPlayer.owner = "";
            selfPlayer.date = "";
            selfPlayer.time = "";
            selfPlayer.status = "";
            selfPlayer.level = -1;
            selfPlayer.kind = -1;
            selfPlayer.balance = 0;
            selfPlayer.balanceText = "";
            selfPlayer.note = "";
            selfPlayer.labels = null;
            selfPlayer.counts = null;
            selfPlayer.name = TextRenderer.readString(packet);
            selfPlayer.owner = TextRenderer.readString(packet);
            selfPlayer.date = MenuPanel.formatNumber(TextRenderer.readLong(packet)) + "";
            selfPlayer.level = TextRenderer.readShort(packet);
            selfPlayer.kind = packet.getBuffer().readByte();
            selfPlayer.balance = TextRenderer.readInt(packet);
            selfPlayer.balanceText = selfPlayer.balance + "";
            selfPlayer.note = TextRenderer.readString(packet);
            selfPlayer.status = TextRenderer.readString(packet);
            byte length = packet.getBuffer().readByte();
            selfPlayer.labels = new String[length];
            selfPlayer.counts = new int[length][4];
            selfPlayer.countTexts = new String[length][4];
            for (int i = 0; i < length; i++) {
                selfPlayer.labels[i] = TextRenderer.readString(packet);
                for (int j = 0; j < 4; j++) {
                    selfPlayer.counts[i][j] = TextRenderer.readInt(packet);
                    selfPlayer.countTexts[i][j] = selfPlayer.counts[i][j] + "";
                }

            }

            currentScreen.contentMaxY = (length * 5 + 7) * 20 - GameCanvas.screenHeight + 23;
            if (currentScreen.contentMaxY < 0) {
                currentScreen.contentMaxY = 0;
            }
        } catch (Exception ex) {
        }
        MenuPanel.dismissPopup();
    }

    public final void loadItem(Packet packet) {
        try {
            // inRoom is set before any read, so it stays true even if the packet fails partway.
            inRoom = true;
            // The account name leads; the profile's own name, read after the balance, replaces it.
            // The seven profile strings come in the order request 45 sends them back.
            GameCanvas.resources.name = TextRenderer.readString(packet);
            GameCanvas.resources.balance = TextRenderer.readLong(packet);
            GameCanvas.resources.balanceText = MenuPanel.formatNumber(GameCanvas.resources.balance);
            GameCanvas.resources.name = TextRenderer.readString(packet);
            GameCanvas.resources.phone = TextRenderer.readString(packet);
            GameCanvas.resources.email = TextRenderer.readString(packet);
            GameCanvas.resources.birthDate = TextRenderer.readString(packet);
            GameCanvas.resources.address = TextRenderer.readString(packet);
            // One string between address and city is read and not stored.
            String s = TextRenderer.readString(packet);
            GameCanvas.resources.city = TextRenderer.readString(packet);
            GameCanvas.resources.bio = TextRenderer.readString(packet);
            GameCanvas.resources.quantity = TextRenderer.readShort(packet);
            GameCanvas.resources.kind = packet.getBuffer().readByte();
            GameCanvas.resources.points = TextRenderer.readInt(packet);
            GameCanvas.resources.pointsText = GameCanvas.resources.points + "";
            // Item names are loaded before the per-item arrays are rebuilt. Each item has a name
            // and four ints with their text copies, as in markItem.
            ProfileTabsScreen.loadItemNames();
            byte itemCount = packet.getBuffer().readByte();
            GameCanvas.resources.names = new String[itemCount];
            GameCanvas.resources.values = new int[itemCount][4];
            GameCanvas.resources.valueTexts = new String[itemCount][4];
            for (int i = 0; i < itemCount; i++) {
                GameCanvas.resources.names[i] = TextRenderer.readString(packet);
                for (int j = 0; j < 4; j++) {
                    GameCanvas.resources.values[i][j] = TextRenderer.readInt(packet);
                    GameCanvas.resources.valueTexts[i][j] = GameCanvas.resources.values[i][j] + "";
                }

            }

            // The card list (short id, kind byte, text) replaces GameCanvas.entityList, and the
            // settings screen is then opened on tab 0.
            byte cardCount = packet.getBuffer().readByte();
            Vector cards = new Vector();
            for (int i = 0; i < cardCount; i++) {
                ItemEntry card = new ItemEntry();
                card.id = TextRenderer.readShort(packet);
                card.kind = packet.getBuffer().readByte();
                card.text = TextRenderer.readString(packet);
                cards.addElement(card);
            }

            GameCanvas.entityList = cards;
            gameSettings.activeTab = 0;
            gameSettings.onEnter();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The named player's rank becomes 5 if seated; then every seated window refreshes, and errors
     * are discarded.
     */
    public final void setSubtitle(String cardId) {
        int cardIndex = gameTable.indexOfWindow(cardId);
        if (cardIndex != -1) {
            gameTable.windows[cardIndex].rank = 5;
        }

        try {
            for (int i = 0; i < gameTable.windows.length; i++) {
                if (gameTable.windows[i] != null) {
                    gameTable.windows[i].onRefresh();
                }
            }
        } catch (Exception ex) {
        }

    }

    public final void setIcon(String roomName) {
        int index = gameTable.indexOfWindow(roomName);
        if (index != -1) {
            gameTable.windows[index].rank = 0;
        }

    }

    public final void openItem(Packet packet) {
        // Both names must be seated: a name that is not found gives -1, which then throws when
        // used as an index. The byte list is widened to ints with sign extension.
        int index1 = gameTable.indexOfWindow(TextRenderer.readString(packet));
        int index2 = gameTable.indexOfWindow(TextRenderer.readString(packet));
        byte[] raw = TextRenderer.readBytes(packet);
        int[] extra = new int[raw.length];
        for (int i = 0; i < raw.length; i++) {
            extra[i] = raw[i];
        }

        // Only the local player's own window gives the cards up. The second player's window
        // accumulates the union of its values and the new ones.
        if (gameTable.windows[index1].name.equals(LoginScreen.currentUser)) {
            gameTable.windows[index1].removeItems(extra);
        }
        gameTable.windows[index2].selection = CardMeldRules.unionOf(gameTable.windows[index2].selection, extra);
        gameTable.windows[index2].setSelection(gameTable.windows[index2].selection);
    }

    /**
     * Decodes a name and its card bytes into the named window, then calls onPause; pauseItem does
     * the same and then calls onResume.
     */
    public final void playItem(Packet packet) {
        String roomName = TextRenderer.readString(packet);
        byte[] raw = TextRenderer.readBytes(packet);
        int[] cards = new int[raw.length];
        for (int i = 0; i < raw.length; i++) {
            cards[i] = raw[i];
        }

        gameTable.updateWindow(roomName, cards);
        gameTable.onPause();
    }

    public final void pauseItem(Packet packet) {
        String roomName = TextRenderer.readString(packet);
        byte[] raw = TextRenderer.readBytes(packet);
        int[] cards = new int[raw.length];
        for (int i = 0; i < raw.length; i++) {
            cards[i] = raw[i];
        }

        gameTable.updateWindow(roomName, cards);
        gameTable.onResume();
    }

    /**
     * The byte list is split at fixed offsets: bytes 0–2 go into the first group of 3, bytes 3–7
     * into the second group of 5, and bytes 8–12 into the third group of 5. It needs at least 13
     * bytes, and any extra bytes are ignored.
     */
    public final void resumeItem(Packet packet) {
        String remPair = TextRenderer.readString(packet);
        byte[] raw = TextRenderer.readBytes(packet);
        int[] pair1 = new int[3];
        int[] pair2 = new int[5];
        int[] pair3 = new int[5];
        for (int i = 0; i < 3; i++) {
            pair1[i] = raw[i];
        }

        for (int i = 3; i < 8; i++) {
            pair2[i - 3] = raw[i];
        }

        for (int i = 8; i < 13; i++) {
            pair3[i - 8] = raw[i];
        }

        gameTable.onPlayers(remPair, pair1, pair2, pair3);
    }

    /**
     * The fields come as message type, audio type, name, bytes, but are passed with audioType
     * first and messageType last.
     */
    public final void repaintItem(Packet packet) {
        byte messageType = packet.getBuffer().readByte();
        byte audioType = packet.getBuffer().readByte();
        String identifier = TextRenderer.readString(packet);
        byte[] raw = TextRenderer.readBytes(packet);
        int[] cardData = new int[raw.length];
        for (int i = 0; i < raw.length; i++) {
            cardData[i] = raw[i];
        }

        gameTable.onMessage(audioType, identifier, cardData, messageType);
    }

    public final void layoutItem(Packet packet) {
        gameTable.onData(packet);
    }

    /**
     * Builds an invitation text from caption, message and cancelCommand. OK carries confirmId and
     * title to SendCodeAction2, and Cancel carries caption to SendCommandAction2.
     */
    public final void setRecord(String caption, short title, int confirmId, String message, long cancelCommand) {
        currentScreen.showMessageWithActions(caption + " mời bạn đánh phòng " + message + " - Cược " + cancelCommand, new Command2(UiStrings.getOkLabel(), new SendCodeAction2(this, confirmId, title)), new Command2(UiStrings.getCancelLabel(), new SendCommandAction2(this, caption)), null);
    }

    public final void setUrl(String texts) {
        currentScreen.showMessageWithRetry(texts + " không thể chơi lúc này.");
    }

    public final void setNote(String reason) {
        currentScreen.showMessageWithRetry(reason + " không muốn đánh.");
    }

    /**
     * Same record layout as activateItem, except the formatted long is stored as date instead of
     * time. The popup is dismissed even when reading fails.
     */
    public final void toggleItem(Packet packet) {
        try {
            byte balance = packet.getBuffer().readByte();
            Vector maxVal = new Vector();
            for (int i = 0; i < balance; i++) {
                PlayerRecord r = new PlayerRecord();
                r.name = TextRenderer.readString(packet);
                r.date = MenuPanel.formatNumber(TextRenderer.readLong(packet));
                r.status = TextRenderer.readString(packet);
                r.level = TextRenderer.readShort(packet);
                r.kind = packet.getBuffer().readByte();
                r.flag = packet.getBuffer().readByte();
                maxVal.addElement(r);
            }

            tableList.setEntries(maxVal);
        } catch (Exception ex) {
        }

        MenuPanel.dismissPopup();
    }

    /**
     * This layout has an int balance (also kept as text) in place of the formatted long.
     */
    public final void selectAll(Packet packet) {
        try {
            byte kind = packet.getBuffer().readByte();
            Vector v = new Vector();
            for (int i = 0; i < kind; i++) {
                PlayerRecord rec = new PlayerRecord();
                rec.name = TextRenderer.readString(packet);
                rec.balance = TextRenderer.readInt(packet);
                rec.balanceText = rec.balance + "";
                rec.status = TextRenderer.readString(packet);
                rec.level = TextRenderer.readShort(packet);
                rec.kind = packet.getBuffer().readByte();
                rec.flag = packet.getBuffer().readByte();
                v.addElement(rec);
            }

            tableList.setEntries(v);
        } catch (Exception ex) {
        }

        MenuPanel.dismissPopup();
    }

    public final void resume() {
        currentScreen.showMessageWithRetry("Không thể đuổi.");
    }

    /**
     * Order: the table's onEnter2, then the chat room is shown again (the screen list is cleared
     * and an existing chatRoom is reused), then onExit2. The message appears on the chat room, a
     * draw notice is sent, and the selected card id is cleared.
     */
    public final void flush() {
        gameTable.onEnter2();
        showChatRoom(roomTitle, roomName);
        gameTable.onExit2();
        currentScreen.showMessageWithRetry("Bị đuổi khỏi bàn.");
        Network.sendDraw();
        CardTableScreen.selectedCardId = "";
    }

    public final void load() {
        currentScreen.showMessageWithActions("Không đủ xu, bạn có muốn nạp xu?" , new Command2("Có" , new StartNewGameAndShowAction(this)) , new Command2("Không" , new StartNewGameAction(this)) , null);
    }

    /**
     * Reads a recipient and an amount and asks for confirmation before SendSmsAction uses them;
     * receiveItem does the same with SendSmsWithHandlerAction after dismissing the popup.
     */
    public final void deselectAll(Packet packet) {
        String recipient = TextRenderer.readString(packet);
        String amount = TextRenderer.readString(packet);
        currentScreen.showMessageWithActions("Chương trình sẽ gửi tin nhắn để đăng ký tài khoản. Bạn có đồng ý không?" , new Command2("Ok" , new SendSmsAction(this , recipient , amount)) , new Command2("Không" , new CloseDialogAction2(this)) , null);
    }

    public final void receiveItem(Packet packet) {
        String recipient = TextRenderer.readString(packet);
        String amount = TextRenderer.readString(packet);
        MenuPanel.dismissPopup();
        currentScreen.showMessageWithActions("Chương trình sẽ gửi tin nhắn để lấy lại mật khẩu. Bạn có đồng ý không?" , new Command2("Ok" , new SendSmsWithHandlerAction(this ,  recipient, amount)) , new Command2("Không" , new DismissAction2(this)) , null);
    }

    /**
     * Clears the remembered registration username and password before showing the text.
     */
    public final void setColor(String title) {
        RegisterScreen.lastUsername = "";
        RegisterScreen.lastPassword = "";
        currentScreen.showMessageWithRetry(title);
    }

    /**
     * Each entry has a room-number byte, two shorts and a code byte. It updates the first row
     * whose balance parses to that number: for example, byte 3 matches a row with balance "3",
     * whose score becomes the first short, level the second and kind the code. Unmatched entries
     * are read and ignored. Any Throwable, such as a missing room list or a row balance that is
     * not numeric, stops the remaining entries.
     */
    public final void insertAt(int amount, Packet packet) {
        int I = 0;
        try {
            for (int i = 0; i < amount; i++) {
                byte balanceSync = packet.getBuffer().readByte();
                int bal = TextRenderer.readShort(packet);
                int s = TextRenderer.readShort(packet);
                byte code = packet.getBuffer().readByte();
                for (I = 0; I < roomListScreen.rows.size(); I++) {
                    StatusInfo room = (StatusInfo) roomListScreen.rows.elementAt(I);
                    if (Integer.parseInt(room.balance) == balanceSync) {
                        int id = bal;
                        String idd = id + "";
                        room.kind = code;
                        room.level = s + "";
                        room.score = id + "";
                        break;
                    }
                }

            }

        } catch (Throwable ex) {
            System.out.println(" Hehe null roi");
        }
    }

    /**
     * Reads the new hint text, then per card a short id and value, frame and status bytes and an
     * int count. Unknown ids are read and skipped, so the stream stays aligned.
     */
    public final void confirmItem(Packet packet) {
        if (chatRoom != null) {
            chatRoom.hintText = TextRenderer.readString(packet);
            short count = TextRenderer.readShort(packet);
            for (int i = 0; i < count; i++) {
                String id = TextRenderer.readShort(packet) + "";
                byte value = packet.getBuffer().readByte();
                byte frame = packet.getBuffer().readByte();
                byte status = packet.getBuffer().readByte();
                int cardCount = TextRenderer.readInt(packet);
                CardView card = chatRoom.findCardById(id);
                if (card != null) {
                    card.setFrame(frame);
                    card.showValue(value);
                    card.status = status;
                    card.count = cardCount;
                    card.caption = card.count + "";
                }
            }

        }
    }

    public final void addFlag(String name, String index, boolean hand) {
        gameTable.setMessage(name, index, hand);
    }

    public final void addOption(String action, String actionType) {
        gameTable.setText(action, actionType);
    }

    public final void cancelItem(Packet packet) {
        String name = TextRenderer.readString(packet);
        byte[] bytes = TextRenderer.readBytes(packet);
        int[] indices = new int[bytes.length];
        for (int i = 0; i < indices.length; i++) {
            indices[i] = bytes[i];
        }


        gameTable.setIcons(name, indices);
    }

    public final void setOption(String name, String index, boolean hand) {
        gameTable.setMessageAlt(name, index, hand);
    }

    /**
     * When GameCanvas.version differs from the first argument, the third argument is shown as a
     * prompt: OK goes to OpenUrlAction2 and Cancel to RefreshAction5.
     */
    public final void setTriple(String serverVersion, String serverUrl, String internetCheckUrl) {
        GameController.loginName = serverVersion;
        GameController.loginPassword = serverUrl;
        if (!(GameCanvas.version.equals(loginName))) {
            currentScreen.showMessageWithActions(internetCheckUrl , new Command2(UiStrings.getOkLabel(), new OpenUrlAction2(this)), new Command2(UiStrings.getCancelLabel(), new RefreshAction5(this)) , null);
        }
    }

    public final void setStatus(String statusText) {
        // Empty text and a single space are ignored; other text, including other whitespace, is
        // queued.
        if (!statusText.equals("") && !statusText.equals(" ")) {
            MenuPanel.scrollQueue.addElement(statusText);
            // The text is queued. When the ticker is idle (no width yet, at its start position, or
            // fully scrolled off the left), the scroll restarts at once.
            if (MenuPanel.screenWidth == 0 || MenuPanel.scrollX == MenuPanel.screenWidth || MenuPanel.scrollX + MenuPanel.scrollTextWidth <= 0) {
                MenuPanel.resetScroll();
            }
        }
    }

    public final void save() {
        MenuPanel.dismissPopup();
        currentScreen.showMessageWithRetry("Không thể xem");
    }

    /**
     * Text that is blank after trimming is not passed to the chat screen.
     */
    public final void replacePair(String s, String s1) {
        if (!s.trim().equals("")) {
            chatSender.receiveMessage(s, s1);
        }
    }

    /**
     * The first byte selects remove (0) or add (1), and the second selects failure (0) or success.
     * A successful remove deletes the selected friend from the shared list and clamps the
     * selection to the new last index (-1 when the list is now empty). It reads the name only when
     * the friends screen is open. Other first-byte values read nothing more.
     */
    public final void openMenu(Packet packet) {
        byte b = packet.getBuffer().readByte();
        byte b2 = packet.getBuffer().readByte();
        if (b == 0) {
            if (b2 == 0) {
                currentScreen.showMessageWithRetry(TextRenderer.readString(packet));
            } else {
                FriendListScreen pl = (FriendListScreen) findScreenByTitle("Bạn bè");
                if (pl != null) {
                    FriendListScreen.friends.removeElementAt(pl.selectedIndex);
                    if (pl.selectedIndex >= FriendListScreen.friends.size()) {
                        pl.selectedIndex = FriendListScreen.friends.size() - 1;
                    }
                    pl.showMessageWithRetry("Đã xóa " + TextRenderer.readString(packet) + " khỏi danh sách");
                }
            }
        } else if (b == 1) {
            if (b2 == 0) {
                currentScreen.showMessageWithRetry(TextRenderer.readString(packet));
            } else {
                currentScreen.showMessageWithRetry("Đã thêm " + TextRenderer.readString(packet) + " vào danh sách bạn.");
            }
        }

    }

    public final void closeMenu(Packet packet) {
        byte count = packet.getBuffer().readByte();
        Vector v = new Vector();
        for (int i = 0; i < count; i++) {
            PlayerRecord player = new PlayerRecord();
            player.name = TextRenderer.readString(packet);
            player.status = packet.getBuffer().readByte() + "";
            player.since = TextRenderer.readLong(packet);
            player.sinceText = MenuPanel.formatNumber(player.since);
            TextRenderer.readString(packet);
            player.level = TextRenderer.readShort(packet);
            player.kind = packet.getBuffer().readByte();
            player.status = TextRenderer.readString(packet);
           
            player.flag = packet.getBuffer().readByte();
            // Entries with flag 1 are inserted at the front, so they come before all others in
            // reverse order of arrival: A(0), B(1), C(1) gives [C, B, A].
            if (player.flag == 1) {
                v.insertElementAt(player, 0);
            } else {
                v.addElement(player);
            }
        }

        // An open friends screen gets the new list through its static field; otherwise a new
        // screen is created and added. It is then made current.
        FriendListScreen pl = (FriendListScreen) findScreenByTitle("Bạn bè");
        if (pl == null) {
            pl = new FriendListScreen(v);
            addScreen(pl);
        } else {
            FriendListScreen.friends = v;
        }
        MenuPanel.dismissPopup();
        selectScreen(pl);
        currentScreen = pl;
    }

    /**
     * Ticket entries (four strings and an int amount) go to the lottery screen, which is created
     * and added when not open, or has its static list replaced. Read failures are printed and the
     * screen is left as it was.
     */
    public final void nextItem(Packet packet) {
        try {
            byte count = packet.getBuffer().readByte();
            Vector items = new Vector();
            for (int i = 0; i < count; i++) {
                TicketEntry item = new TicketEntry();
                item.name = TextRenderer.readString(packet);
                item.ticket = TextRenderer.readString(packet);
                item.time = TextRenderer.readString(packet);
                item.content = TextRenderer.readString(packet);
                item.amount = TextRenderer.readInt(packet);
                items.addElement(item);
            }

            LotteryScreen lot = (LotteryScreen) findScreenByTitle("Xổ Số");
            if (lot == null) {
                lot = new LotteryScreen(items);
                addScreen(lot);
            } else {
                LotteryScreen.items = items;
            }
            MenuPanel.dismissPopup();
            selectScreen(lot);
            currentScreen = lot;
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * screenChanged is set so that this frame's key handling skips the new screen's widgets and
     * navigation.
     */
    public final void showHistoryScreen(MenuPanel previous) {
        TransferScreen history = new TransferScreen();
        addScreen(history);
        selectScreen(history);
        screenChanged = true;
        currentScreen = history;
    }

    public final void showNotificationScreen(MenuPanel previous) {
        PlayerListScreen2 notifications = new PlayerListScreen2();
        notifications.parentPage = previous;
        addScreen(notifications);
        selectScreen(notifications);
        screenChanged = true;
        currentScreen = notifications;
    }

    /**
     * Refused when showScreen has not supplied an SMS syntax (the stored value equals "").
     * Otherwise it adds and selects a new change-password screen.
     */
    public final void showChangePasswordScreen(MenuPanel previous) {
        if (MMidlet.SMS_CHANGE_PASS_SYNTAX.equals("")) {
            currentScreen.showMessageWithRetry("Bạn không thể sử dụng chức năng này");
            return;
        }
        ChangePasswordScreen changePass = new ChangePasswordScreen();
        addScreen(changePass);
        selectScreen(changePass);
        screenChanged = true;
        currentScreen = changePass;
    }

    /**
     * A positive count opens the inbox, creating it with the current screen as its parent when
     * absent. An inbox that is already open is refilled but not made current. Each message is an
     * int id, three strings and a state byte, which become one PlayerSlot. A count of zero or less
     * shows the empty-mailbox message.
     */
    public final void previousItem(Packet packet) {
        byte count = packet.getBuffer().readByte();
        System.out.println(new StringBuffer().append("Tong so tin nhan = ").append(count).toString());
        MenuPanel.dismissPopup();
        if (count > 0) {
            ListScreen inbox = (ListScreen) findScreenByTitle("Tin nhắn");
            if (inbox == null) {
                inbox = new ListScreen("Tin nhắn");
                inbox.setParent(currentScreen);
                addScreen(inbox);
                selectScreen(inbox);
                currentScreen = inbox;
            }
            inbox.items.removeAllElements();
            for (int i = 0; i < count; i++) {
                int id = TextRenderer.readInt(packet);
                String[] fields = new String[3];
                fields[0] = TextRenderer.readString(packet);
                fields[1] = TextRenderer.readString(packet);
                fields[2] = TextRenderer.readString(packet);
                byte state = packet.getBuffer().readByte();
                PlayerSlot item = new PlayerSlot(fields, null, true);
                item.slotIndex = id;
                item.faceUp = state;
                inbox.addItem(item);
            }

            inbox.initCommands();
            inbox.initPosition(0, 0, GameCanvas.screenWidth << 1);
            MenuPanel.dismissPopup();
        } else {
            currentScreen.showMessageWithRetry("Hòm thư rỗng.");
        }
    }

    /**
     * Status 0 shows the server's text; any other status shows the sent confirmation with the
     * received name.
     */
    public final void firstItem(Packet packet) {
        MenuPanel.dismissPopup();
        byte status = packet.getBuffer().readByte();
        if (status == 0) {
            currentScreen.showMessageWithRetry(TextRenderer.readString(packet) + "");
        } else {
            currentScreen.showMessageWithRetry("Đã gửi tin đến " + TextRenderer.readString(packet));
        }
    }

    /**
     * On success, the id is read and removed only while the inbox is open, and the list is laid
     * out again; the deleted message is shown in any case.
     */
    public final void lastItem(Packet packet) {
        MenuPanel.dismissPopup();
        byte status = packet.getBuffer().readByte();
        if (status == 0) {
            currentScreen.showMessageWithRetry(TextRenderer.readString(packet) + "");
        } else {
            ListScreen inbox = (ListScreen) findScreenByTitle("Tin nhắn");
            if (inbox != null) {
                int id = TextRenderer.readInt(packet);
                inbox.removeItem(id);
                inbox.layoutItems();
            }
            currentScreen.showMessageWithRetry("Đã xoá.");
        }
    }

    /**
     * Reuses an open reader screen or creates one. The body is wrapped to the screen width minus
     * 20, and the sender and title are put in front, so a body wrapped into 3 lines gives 5
     * entries. The message is marked read in the inbox, when open, before the reader is shown.
     */
    public final void expandItem(Packet packet) {
        MenuPanel.dismissPopup();
        String[] lines;
        MessageListScreen reader = (MessageListScreen) findScreenByTitle("Đọc tin");
        if (reader == null) {
            reader = new MessageListScreen();
        }
        int id = TextRenderer.readInt(packet);
        String sender = TextRenderer.readString(packet);
        String title = TextRenderer.readString(packet);
        String body = TextRenderer.readString(packet);
        lines = TextUtil.wrapText(body, GameCanvas.screenWidth - 20);
        // Sender and title first, then the wrapped body lines.
        String[] content = new String[lines.length + 2];
        content[0] = sender;
        content[1] = title;
        for (int i = 0; i < lines.length; i++) {
            content[i + 2] = lines[i];
        }

        ListScreen inbox = (ListScreen) findScreenByTitle("Tin nhắn");
        if (inbox != null) {
            inbox.markRead(id);
        }
        reader.messageLines = content;
        reader.selectedIndex = id;
        addScreen(reader);
        selectScreen(reader);
        currentScreen = reader;
    }

    /**
     * Stores the unread count for the badge and queues a ticker line with it. The ticker restarts
     * under the same idle test as setStatus.
     */
    public final void collapseItem(Packet packet) {
        hasUnreadMessages = true;
        unreadCount = TextRenderer.readInt(packet);
        MenuPanel.scrollQueue.addElement(new StringBuffer().append("Bạn có ").append(unreadCount).append(" tin nhắn").toString());
        if (MenuPanel.screenWidth == 0 || MenuPanel.scrollX == MenuPanel.screenWidth || MenuPanel.scrollX + MenuPanel.scrollTextWidth <= 0) {
            String msg = new StringBuffer().append("Bạn có ").append(unreadCount).append(" tin nhắn").toString();
            MenuPanel.resetScroll();
        }
    }

    public static void handleBroadcast(Packet packet) {
        String body = TextRenderer.readString(packet);
        MenuPanel.scrollQueue.addElement(body);
        if (MenuPanel.screenWidth == 0 || MenuPanel.scrollX == MenuPanel.screenWidth || MenuPanel.scrollX + MenuPanel.scrollTextWidth <= 0) {
            MenuPanel.resetScroll();
        }
    }

    /**
     * Records the current time, then stores the long counter cut down to an int. The event strings
     * replace GameCanvas.eventList, and a read failure keeps the old list.
     */
    public final void updateItem(Packet packet) {
        GameCanvas.startTime = System.currentTimeMillis();
        GameCanvas.counter = (int) TextRenderer.readLong(packet);
        try {
            byte c = packet.getBuffer().readByte();
            Vector list = new Vector();
            for (int i = 0; i < c; i++) {
                list.addElement(TextRenderer.readString(packet));
            }

            GameCanvas.eventList = list;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * A count of zero or less shows nothing; otherwise the strings are shown as one message list.
     */
    public final void saveItem(Packet packet) {
        byte itemCount = packet.getBuffer().readByte();
        Vector history = new Vector();
        if (itemCount > 0) {
            for (int i = 0; i < itemCount; i++) {
                history.addElement(TextRenderer.readString(packet));
            }
        }

        if (history.size() > 0) {
            String[] list = new String[history.size()];
            for (int i = 0; i < history.size(); i++) {
                list[i] = (String) history.elementAt(i);
            }

            currentScreen.showMessageList(list);
        }
    }

    /**
     * The notice is not shown while the current screen is a MenuScreen.
     */
    public static void handleNotice(Packet packet) {
        String message = TextRenderer.readString(packet);
        if (!(currentScreen instanceof MenuScreen)) {
            currentScreen.showMessageWithRetry(message);
        }
    }

    /**
     * The old table is dropped and a collection is requested before a new one is chosen. Each case
     * sets a table font tier by width, the card style, the fallback packet handler and the table
     * singleton. A code with no case leaves gameTable null, and -1 only shows its message.
     */
    public final void setKey(byte param) {
        gameTable = null;
        System.gc();
        switch (param) {
            case -1: {
                currentScreen.showMessageWithRetry("Game đang tạm đóng");
                break;
            }
            case 14: {
                System.out.println("**************");
                System.out.println("tien len MN Thuong");
                // For example, a 360-pixel width falls in the 320–379 tier and gets 10. A 400x240
                // screen is checked after the wide tier and gets the smaller 7.
                if (screenWidth >= 380) {
                    LayoutUtil.fontSize = 12;
                    if (screenWidth == 400 && screenHeight == 240) {
                        LayoutUtil.fontSize = 7;
                    }
                } else if (screenWidth >= 320 && screenWidth < 380) {
                    LayoutUtil.fontSize = 10;
                } else if (screenWidth < 320 && screenWidth >= 240) {
                    LayoutUtil.fontSize = 7;
                } else if (screenWidth < 240 && screenWidth > 128) {
                    LayoutUtil.fontSize = 6;
                } else {
                    LayoutUtil.fontSize = 5;
                }
                CardMetrics.setStyle(1);
                PacketDispatcher.setFallbackHandler(NetworkListener.getInstance());
                gameTable = GameScreen.getInstance();
                break;
            }
            case 16: {
                System.out.println("**************");
                System.out.println("Xam");
                if (screenWidth >= 380) {
                    LayoutUtil.fontSize = 15;
                    if (screenWidth == 400 && screenHeight == 240) {
                        LayoutUtil.fontSize = 10;
                    }
                } else if (screenWidth >= 320 && screenWidth < 380) {
                    LayoutUtil.fontSize = 12;
                } else if (screenWidth < 320 && screenWidth >= 240) {
                    LayoutUtil.fontSize = 10;
                } else if (screenWidth < 240 && screenWidth > 128) {
                    LayoutUtil.fontSize = 7;
                } else {
                    LayoutUtil.fontSize = 6;
                }
                CardMetrics.setStyle(1);
                PacketDispatcher.setFallbackHandler(NetworkListener.getInstance());
                gameTable = TableScreen2.getInstance();
                break;
            }
            case 17: {
                System.out.println("**************");
                System.out.println("Binh");
                // This case has no 129–239 tier, so every width below 240 gets 5.
                if (screenWidth >= 380) {
                    LayoutUtil.fontSize = 11;
                    if (screenWidth == 400 && screenHeight == 240) {
                        LayoutUtil.fontSize = 7;
                    }
                } else if (screenWidth >= 320 && screenWidth < 380) {
                    LayoutUtil.fontSize = 10;
                } else if (screenWidth < 320 && screenWidth >= 240) {
                    LayoutUtil.fontSize = 7;
                } else {
                    LayoutUtil.fontSize = 5;
                }
                CardMetrics.setStyle(1);
                PacketDispatcher.setFallbackHandler(ServerMessageHandler.getInstance());
                gameTable = TableScreen.getInstance();
                break;
            }
            case 13: {
                System.out.println("**************");
                System.out.println("Bai cao");
                if (screenWidth >= 380) {
                    LayoutUtil.fontSize = 9;
                } else if (screenWidth >= 320 && screenWidth < 380) {
                    LayoutUtil.fontSize = 9;
                } else if (screenWidth < 320 && screenWidth >= 240) {
                    LayoutUtil.fontSize = 9;
                } else if (screenWidth < 240 && screenWidth > 128) {
                    LayoutUtil.fontSize = 6;
                } else {
                    LayoutUtil.fontSize = 6;
                }
                CardMetrics.setStyle(0);
                PacketDispatcher.setFallbackHandler(InviteHandler.getInstance());
                gameTable = GameScreen3.getInstance();
                break;
            }
            case 15: {
                System.out.println("**************");
                System.out.println("Lieng");
                if (screenWidth >= 380) {
                    LayoutUtil.fontSize = 9;
                } else if (screenWidth >= 320 && screenWidth < 380) {
                    LayoutUtil.fontSize = 9;
                } else if (screenWidth < 320 && screenWidth >= 240) {
                    LayoutUtil.fontSize = 9;
                } else if (screenWidth < 240 && screenWidth > 128) {
                    LayoutUtil.fontSize = 6;
                } else {
                    LayoutUtil.fontSize = 6;
                }
                CardMetrics.setStyle(0);
                PacketDispatcher.setFallbackHandler(NetworkHandler.getInstance());
                gameTable = GameTableScreen.getInstance();
                break;
            }
            case 0:
            case 1: {
                System.out.println("**************");
                System.out.println("tien len");
                if (screenWidth >= 380) {
                    LayoutUtil.fontSize = 12;
                    if (screenWidth == 400 && screenHeight == 240) {
                        LayoutUtil.fontSize = 7;
                    }
                } else if (screenWidth >= 320 && screenWidth < 380) {
                    LayoutUtil.fontSize = 10;
                } else if (screenWidth < 320 && screenWidth >= 240) {
                    LayoutUtil.fontSize = 7;
                } else if (screenWidth < 240 && screenWidth > 128) {
                    LayoutUtil.fontSize = 6;
                } else {
                    LayoutUtil.fontSize = 5;
                }
                CardMetrics.setStyle(1);
                PacketDispatcher.setFallbackHandler(ServerMessageHandler.getInstance());
                gameTable = BettingScreen3.getInstance();
                break;
            }
            case 3: {
                System.out.println("**************");
                System.out.println("xi to");
                if (screenWidth >= 380) {
                    LayoutUtil.fontSize = 9;
                } else if (screenWidth >= 320 && screenWidth < 380) {
                    LayoutUtil.fontSize = 9;
                } else if (screenWidth < 320 && screenWidth >= 240) {
                    LayoutUtil.fontSize = 9;
                } else if (screenWidth < 240 && screenWidth > 128) {
                    LayoutUtil.fontSize = 6;
                } else {
                    LayoutUtil.fontSize = 6;
                }
                CardMetrics.setStyle(0);
                PacketDispatcher.setFallbackHandler(ServerConnection.getInstance());
                gameTable = BettingScreen2.getInstance();
                break;
            }
            case 2: {
                System.out.println("**************");
                System.out.println("Phom");
                if (screenWidth >= 380) {
                    LayoutUtil.fontSize = 10;
                } else if (screenWidth >= 320 && screenWidth < 380) {
                    LayoutUtil.fontSize = 10;
                } else if (screenWidth < 320 && screenWidth >= 240) {
                    LayoutUtil.fontSize = 10;
                } else if (screenWidth < 240 && screenWidth > 128) {
                    LayoutUtil.fontSize = 6;
                } else {
                    LayoutUtil.fontSize = 6;
                }
                CardMetrics.setStyle(0);
                PacketDispatcher.setFallbackHandler(ServerMessageHandler3.getInstance());
                gameTable = Grid.getInstance();
                break;
            }
            case 4: {
                System.out.println("**************");
                System.out.println("Ba cay");
                if (screenWidth >= 380) {
                    LayoutUtil.fontSize = 9;
                } else if (screenWidth >= 320 && screenWidth < 380) {
                    LayoutUtil.fontSize = 9;
                } else if (screenWidth < 320 && screenWidth >= 240) {
                    LayoutUtil.fontSize = 9;
                } else if (screenWidth < 240 && screenWidth > 128) {
                    LayoutUtil.fontSize = 6;
                } else {
                    LayoutUtil.fontSize = 6;
                }
                CardMetrics.setStyle(0);
                PacketDispatcher.setFallbackHandler(InviteDialog.getInstance());
                gameTable = BettingScreen.getInstance();
                break;
            }
            case 18: {
                System.out.println("**************");
                System.out.println("Bau cua");
                if (screenWidth >= 380) {
                    LayoutUtil.fontSize = 9;
                } else if (screenWidth >= 320 && screenWidth < 380) {
                    LayoutUtil.fontSize = 9;
                } else if (screenWidth < 320 && screenWidth >= 240) {
                    LayoutUtil.fontSize = 9;
                } else if (screenWidth < 240 && screenWidth > 128) {
                    LayoutUtil.fontSize = 6;
                } else {
                    LayoutUtil.fontSize = 6;
                }
                CardMetrics.setStyle(0);
                PacketDispatcher.setFallbackHandler(KeyDispatcher.getInstance());
                gameTable = CoinGameScreen.getInstance();
                break;
            }
        }
    }

    public final void setHeader(String p) {
        currentScreen.showMessageWithRetry(p);
    }

    public final void setLongValue(String param, long s) {
        gameTable.onTime(param, s);
    }

    public final void setLongKey(long param, String message) {
        gameTable.onTimeNamed(param, message);
    }

    public final void setDescription(String param) {
        gameTable.onTag(param);
    }

    public final void setRange(String p, long startRange, long endRange) {
        gameTable.onRange(p, startRange, endRange);
    }

    /**
     * Reads a string and a short and discards them, so the packet's fields are consumed and
     * nothing changes.
     */
    public final void highlightItem(Packet packet) {
        TextRenderer.readString(packet);
        new StringBuffer().append("").append(TextRenderer.readShort(packet)).toString();
    }

    /**
     * Fills three parallel arrays of the same length: title, phone number, and the short stored as
     * text in messages.
     */
    public final void unmarkItem(Packet packet) {
        try {
            byte count = packet.getBuffer().readByte();
            PlayerListScreen2.titles = new String[count];
            PlayerListScreen2.messages = new String[count];
            PlayerListScreen2.phoneNumbers = new String[count];
            for (int i = 0; i < count; i++) {
                String title = TextRenderer.readString(packet);
                PlayerListScreen2.titles[i] = title;
                String phoneNumber = TextRenderer.readString(packet);
                PlayerListScreen2.phoneNumbers[i] = phoneNumber;
                String message = TextRenderer.readShort(packet) + "";
                PlayerListScreen2.messages[i] = message;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * -1 shows the server's error. 0 reads the new stake, runs the sound check, shows the message,
     * rebuilds the hint as "label - Cược stake" and resets the table. Other values read nothing
     * more.
     */
    public final void unhighlightItem(Packet packet) {
        byte errorType = packet.getBuffer().readByte();
        if (errorType == (byte) -1) {
            String errorMessage = TextRenderer.readString(packet);
            currentScreen.showMessageWithRetry(errorMessage);
        } else if (errorType == (byte) 0) {
            gameTable.score = TextRenderer.readInt(packet);
            gameTable.checkSound();
            String successMessage = TextRenderer.readString(packet);
            currentScreen.showMessageWithRetry(successMessage);
            gameTable.hintText = gameTable.currentLabel + " - Cược " + gameTable.score;
            gameTable.onReset();
        }
    }

    public final void setBalance(long amount) {
        GameCanvas.resources.balance = amount;
        GameCanvas.resources.balanceText = MenuPanel.formatNumber(GameCanvas.resources.balance);
    }

    /**
     * Skips a string, then stores the points and their text.
     */
    public final void releaseItem(Packet packet) {
        TextRenderer.readString(packet);
        GameCanvas.resources.points = TextRenderer.readInt(packet);
        GameCanvas.resources.pointsText = GameCanvas.resources.points + "";
    }

    public final void detachItem(Packet packet) {
        gameTable.onRequest(packet);
    }

    public final void bindView(Packet packet) {
        gameTable.onAck(packet);
    }

    public final void unbindView(Packet packet) {
        gameTable.onError(packet);
    }

    public final void encodeItem(Packet packet) {
        gameTable.onClose(packet);
    }

    public final void decodeItem(Packet packet) {
        gameTable.onReset();
    }

    /**
     * Stores the status, name and title. The current screen's visibleFlag is set to true, and
     * showConfirmScreen later copies it. The OK/Cancel prompt appears only for a non-zero status.
     */
    public final void sendItem(Packet packet) {
        roomStatus = packet.getBuffer().readByte();
        playerName = TextRenderer.readString(packet);
        pendingTitle = TextRenderer.readString(packet);
        currentScreen.visibleFlag = true;
        if (roomStatus != 0) {
            MenuPanel.dismissPopup();
            if (currentScreen.visibleFlag) {
                currentScreen.showMessageWithActions(pendingTitle, new Command2(UiStrings.getOkLabel(), new OpenUrlAction(this)), new Command2(UiStrings.getCancelLabel(), new ResetGameAction3(this)), null);
            }
        }
    }

    /**
     * Status 1 passes the received text to the chat screen with an empty second part; any other
     * status shows it as an error.
     */
    public final void validateItem(Packet packet) {
        byte status = packet.getBuffer().readByte();
        if (status == 1) {
            String number = TextRenderer.readString(packet);
            chatSender.receiveMessage(number, "");
        } else {
            String errorMsg = TextRenderer.readString(packet);
            currentScreen.showMessageWithRetry(errorMsg);
        }
    }

    /**
     * Replaces the shared online-player list; a count of zero or less leaves it empty.
     */
    public final void commitItem(Packet packet) {
        short n = TextRenderer.readShort(packet);
        CardTableScreen.onlinePlayers.removeAllElements();
        if (n > 0) {
            for (int i = 0; i < n; i++) {
                String playerName = TextRenderer.readString(packet);
                CardTableScreen.onlinePlayers.addElement(playerName);
            }

        }
    }

    /**
     * Gives classes in the package read access to the private room status from the last sendItem.
     */
    static byte getRoomStatus(GameController g) {
        return g.roomStatus;
    }

    static {
        int[] arrow = {14614271, 12647421, 11467517};
        // Defaults for the static state. They are set once when the class loads and are not reset
        // when a new instance is made.
        loginName = "";
        loginPassword = "";
        chatRoom = null;
        roomName = "";
        roomTitle = "";
        waitingForReply = false;
        selfPlayer = new PlayerRecord();
        animations = new Vector();
        lastSyncTime = 0L;
        soundEnabled = false;
        sequenceNumber = 0;
        inRoom = false;
    }
}
