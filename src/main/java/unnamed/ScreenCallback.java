/*
 * Draws the home entries as 30-pixel rows below a 22-pixel top strip, moves the static selection
 * with the up and down keys or a tap, and sets targetY so the selected row scrolls toward
 * mid-screen. openEntry dispatches on that selection: some entries switch
 * GameController.currentScreen directly, others send a request and show the wait popup. Keys and
 * taps move the selection only while no popup is queued and no options dialog is open.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.MMidlet;

/**
 * The home screen, shown after login: one 30 px row per entry, and the centre key opens the
 * selected one.
 */
public final class ScreenCallback extends MenuPanel {
    static String[] entryNames = {"Trò chơi", "Bạn bè", "Tin nhắn", "Cao thủ", "Nạp xu", "Cửa hàng", "Cá nhân", "Đăng xuất", "Thoát"};
    /**
     * Static, so a new home screen keeps the last selection.
     */
    public static int selectedIndex;

    public ScreenCallback() {
        this.hintText = "Trang chủ";
        this.caption = "Trang chủ";
        this.centerCommand = new Command2(UiStrings.getSelectLabel(), new HomeEntryCommand(this));
        // The list needs the rows plus 42 pixels of top and bottom; e.g. 9 rows give 312, so a
        // 320-pixel screen gets -8, clamped to 0 below, and does not scroll.
        this.maxY = entryNames.length * 30 + 42 - GameCanvas.screenHeight;
        if (this.maxY < 0) {
            this.maxY = 0;
        }
        // Coming home ends the wait that the screen left behind showed, e.g. the login's; a notice
        // that came before stays.
        if (!popupQueue.isEmpty() && ((PopupMenu2) popupQueue.elementAt(0)).showCursor) {
            dismissPopup();
        }
    }

    /**
     * Runs the selected entry. Requests that wait for a reply show the "please wait" popup.
     */
    final void openEntry() {
        GameController controller = GameController.getInstance();
        // Index 8 ("Thoát") and any value outside 0 to 7 fall to default and exit the program.
        switch (selectedIndex) {
            case 0:
                new OpenPlayScreenAction(controller).execute();
                break;
            case 1:
                Network.sendInvite(LoginScreen.currentUser);
                showMessage();
                break;
            case 2: {
                Packet packet = new Packet(0, 51);
                TextRenderer.writeString(LoginScreen.currentUser, packet);
                NetworkManager.sendPacket(packet);
                showMessage();
                break;
            }
            case 3:
                controller.addScreen(GameController.leaderboard);
                GameController.currentScreen = GameController.leaderboard;
                break;
            case 4:
                Network.sendHeartbeat();
                controller.showNotificationScreen(this);
                break;
            case 5:
                controller.addScreen(GameController.friendList);
                GameController.currentScreen = GameController.friendList;
                GameController.friendList.hintText = "Cửa hàng";
                GameController.friendList.nextScreen = this;
                Network.sendReady();
                showMessage();
                break;
            case 6:
                Network.sendReady();
                GameController.gameSettings.setParent(this);
                GameController.currentScreen = GameController.gameSettings;
                Network.sendLeave();
                break;
            case 7:
                LoginScreen.loggingOut = true;
                controller.showLobby();
                break;
            default:
                MMidlet.getInstance().exit();
                break;
        }
    }

    public final void drawContent(Graphics g) {
        for (int i = 0; i < entryNames.length; i++) {
            if (i == selectedIndex) {
                g.setColor(ColorPalette.colorBorder);
                // Row i spans y = 22 + 30i to 51 + 30i: a 28-pixel highlight, the text 7 pixels
                // down and the separator on its last pixel.
                g.fillRect(0, 22 + i * 30, GameCanvas.screenWidth, 28);
            }
            g.setColor(0x3C0201);
            g.drawLine(0, 51 + i * 30, GameCanvas.screenWidth, 51 + i * 30);
            TextUtil.drawArialText(g, entryNames[i], 12, 29 + i * 30, 0);
        }
    }

    public final void update(boolean[] keys, boolean[] held, int[] numbers) {
        if (MenuPanel.popupQueue.isEmpty() && !optionsOpen) {
            if (keys[13]) {
                keys[13] = false;
                // Wraps around: from the last entry, (8 + 1) % 9 gives 0; the key flag is cleared
                // so super.update sees it unpressed.
                selectedIndex = (selectedIndex + 1) % entryNames.length;
            } else if (keys[12]) {
                keys[12] = false;
                // Adding the length first keeps the operand non-negative, since % keeps the sign:
                // from 0, (0 + 9 - 1) % 9 gives 8.
                selectedIndex = (selectedIndex + entryNames.length - 1) % entryNames.length;
            }
            targetY = selectedIndex * 30 - GameCanvas.halfHeight + 40;
        }
        super.update(keys, held, numbers);
    }

    public final void onPointerDown(int x, int y) {
        super.onPointerDown(x, y);
        // The tapped row is (y + posY - 22) / 30, e.g. y = 100 with no scroll gives 2, "Tin nhắn";
        // taps above the first row, in the bottom strip or below the last row leave the selection
        // as it is.
        if (MenuPanel.popupQueue.isEmpty() && !optionsOpen && y >= 22 && y < GameCanvas.screenHeight - LayoutUtil.margin - 2 && (y + posY - 22) / 30 < entryNames.length) {
            selectedIndex = (y + posY - 22) / 30;
        }
    }
}
