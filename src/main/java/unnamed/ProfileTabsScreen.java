/*
 * Shows and edits the logged-in player's profile as two tabs of a MenuPanel. The field tab draws
 * nine rows from the static rowTexts, which loadItemNames copies from LoginScreen.currentUser and
 * GameCanvas.resources. onEnter(ActionPanel), showPanel and hidePanel place an input over the
 * selected row, add it to the panel's items and, once it is removed, reload the texts. The item
 * tab draws GameCanvas.entityList in 52 px entries with itemIndex as its cursor. While a popup is
 * queued, options are open or an input is on the panel, update and onPointerDown change neither
 * tab nor selection.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * The player's own profile in two tabs. "Đổi" lists the account, the coins and seven fields
 * (rows 2 to 8) that the centre key edits in actionPanel; "Sử dụng" lists the owned items
 * (GameCanvas.entityList), and the centre key offers to use the selected one.
 */
public final class ProfileTabsScreen extends MenuPanel {
    private static String[] rowLabels = {"Tài khoản", "Xu", "Tên", "Điện thoại", "Email", "Ngày sinh", "Địa chỉ", "Thành phố", "Giới thiệu"};
    /**
     * Texts of the rows, rebuilt from GameCanvas.resources by loadItemNames.
     */
    private static String[] rowTexts = new String[rowLabels.length];
    /**
     * Longest input of each editable row, indexed by row - 2.
     */
    public int[] tabSpacings = {200, 128, 5, 15, 200, 10, 15};
    public ActionPanel actionPanel = new ActionPanel("", 200, 0);
    public MenuPanel previousPage;
    public int activeTab;
    /**
     * Starts on the first editable row; rows 0 and 1 are never selected.
     */
    public int selectedRow = 2;
    /**
     * Row being edited, or -1; drawContent hides that row's text while the input is on the panel.
     */
    public int pendingIndex = -1;
    private int itemIndex;

    public ProfileTabsScreen() {
        this.hintText = "Cá nhân";
        this.caption = "Cá nhân";
        this.leftCommand = new Command2("Menu", new ProgressScreen(this));
        this.centerCommand = new Command2("Đổi", new UseOrEditAction(this));
        this.rightCommand = new Command2(UiStrings.getBackLabel(), new CloseProfileAction(this));
        loadItemNames();
    }

    public final void setParent(MenuPanel page) {
        this.previousPage = page;
    }

    /**
     * Called when the profile has arrived: shows the screen on the chosen tab.
     */
    public final void onEnter() {
        // Scroll returns to the top, and the centre label follows whichever tab was chosen before
        // entry.
        this.posY = this.targetY = 0;
        this.centerCommand.text = activeTab == 0 ? "Đổi" : "Sử dụng";
        // The screen list is cleared, so this profile becomes the only screen.
        GameController.getInstance().clearScreens();
        GameController.getInstance().addScreen(this);
        GameController.currentScreen = this;
    }

    public static void loadItemNames() {
        // currentUser may be null; drawContent skips a null text and onEnter(ActionPanel) turns it
        // into "".
        rowTexts[0] = LoginScreen.currentUser;
        rowTexts[1] = GameCanvas.resources.balanceText;
        rowTexts[2] = GameCanvas.resources.name;
        rowTexts[3] = GameCanvas.resources.phone;
        rowTexts[4] = GameCanvas.resources.email;
        rowTexts[5] = GameCanvas.resources.birthDate;
        rowTexts[6] = GameCanvas.resources.address;
        rowTexts[7] = GameCanvas.resources.city;
        rowTexts[8] = GameCanvas.resources.bio;
    }

    /**
     * Places the input over the selected row, holding its current text.
     */
    public final void onEnter(ActionPanel panel) {
        pendingIndex = selectedRow;
        panel.setText(rowTexts[selectedRow] == null ? "" : rowTexts[selectedRow]);
        // The input sits 1 px inside the row band and is 18 px high, e.g. row 4 (band 120 to 140)
        // gives y 121 to 139, in the same column as the row text.
        panel.setBounds(GameCanvas.screenWidth / 3, 41 + selectedRow * 20, GameCanvas.screenWidth * 2 / 3 - 2, 18);
    }

    public final void showPanel(ActionPanel panel) {
        // Adding the panel makes items non-empty, which stops update and onPointerDown from moving
        // the selection.
        addItem(panel);
        selectItem(panel);
    }

    public final void hidePanel(ActionPanel panel) {
        removeItem(panel);
        // The row then shows whatever GameCanvas.resources now holds, not the text typed.
        loadItemNames();
    }

    /**
     * True for a date written dd.mm.yyyy.
     */
    public static boolean isValidDate(String text) {
        // Fixed layout only: e.g. "07.03.1990" passes, "7.3.1990" fails on length.
        if (text.length() != 10 || text.charAt(2) != '.' || text.charAt(5) != '.') {
            return false;
        }
        try {
            int day = Integer.parseInt(text.substring(0, 2));
            int month = Integer.parseInt(text.substring(3, 5));
            // The year only has to parse; a non-numeric part such as "ab.03.1990" throws and
            // returns false.
            Integer.parseInt(text.substring(6));
            return day >= 1 && day <= 31 && month >= 1 && month <= 12;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Id of the selected owned item, "" when there is none.
     */
    public final String getAmountText() {
        if (GameCanvas.entityList == null || GameCanvas.entityList.isEmpty()) {
            return "";
        }
        return ((ItemEntry) GameCanvas.entityList.elementAt(itemIndex)).id + "";
    }

    /**
     * Kind of the selected owned item, "" when there is none.
     */
    public final String getCodeText() {
        if (GameCanvas.entityList == null || GameCanvas.entityList.isEmpty()) {
            return "";
        }
        return ((ItemEntry) GameCanvas.entityList.elementAt(itemIndex)).kind + "";
    }

    public final void drawContent(Graphics g) {
        int tabWidth = GameCanvas.screenWidth / 2;
        g.setColor(ColorPalette.colorAccent);
        // The highlight covers the active tab's half of the 18 px strip.
        g.fillRect(activeTab * tabWidth, 20, tabWidth, 18);
        TextUtil.drawArialText(g, "Đổi", tabWidth / 2, 22, 1);
        TextUtil.drawArialText(g, "Sử dụng", tabWidth + tabWidth / 2, 22, 1);
        if (activeTab == 0) {
            for (int i = 0; i < rowLabels.length; i++) {
                if (i == selectedRow) {
                    g.setColor(ColorPalette.colorBorder);
                    g.fillRect(0, 40 + i * 20, GameCanvas.screenWidth, 20);
                }
                TextUtil.drawArialText(g, rowLabels[i] + ":", 3, 43 + i * 20, 0);
                // The text is hidden under the open input so the two do not overlap.
                if ((i != pendingIndex || items.isEmpty()) && rowTexts[i] != null) {
                    TextUtil.drawArialText(g, rowTexts[i], GameCanvas.screenWidth / 3, 43 + i * 20, 0);
                }
            }
        } else if (GameCanvas.entityList != null) {
            for (int i = 0; i < GameCanvas.entityList.size(); i++) {
                ItemEntry item = (ItemEntry) GameCanvas.entityList.elementAt(i);
                if (i == itemIndex) {
                    g.setColor(ColorPalette.colorBorder);
                    g.fillRect(0, 40 + i * 52, GameCanvas.screenWidth, 50);
                }
                try {
                    // The frame is 36 by 46 at y = id * 46 in the sheet for kind; anchor 6 is
                    // VCENTER|LEFT, centring it at 65 + i * 52 in its 52 px entry. Any exception,
                    // such as a kind or id beyond its sheet, draws the default avatar.
                    g.drawRegion(CasinoImages.avatarSheets[item.kind], 0, item.id * 46, 36, 46, 0, 2, 65 + i * 52, 6);
                } catch (Exception e) {
                    g.drawImage(CasinoImages.defaultAvatar, 2, 65 + i * 52, 6);
                }
                TextUtil.drawArialText(g, item.text, 43, 58 + i * 52, 0);
            }
        }
    }

    /**
     * Left and right switch the tab, up and down move the selection; both wait while the input
     * is shown.
     */
    public final void update(boolean[] keys, boolean[] held, int[] numbers) {
        if (MenuPanel.popupQueue.isEmpty() && !optionsOpen && items.isEmpty()) {
            int count = activeTab == 0 ? rowLabels.length : (GameCanvas.entityList == null ? 0 : GameCanvas.entityList.size());
            // Left and right are cleared here so super.update does not handle them again.
            if (keys[14] || keys[15]) {
                keys[14] = keys[15] = false;
                activeTab = 1 - activeTab;
                centerCommand.text = activeTab == 0 ? "Đổi" : "Sử dụng";
                targetY = 0;
            } else if (keys[13]) {
                keys[13] = false;
                if (activeTab == 0) {
                    // With nine rows the field cursor wraps from 8 to 2, and on up from 2 to 8.
                    selectedRow = selectedRow < count - 1 ? selectedRow + 1 : 2;
                } else if (count > 0) {
                    // The count check keeps the modulo off a zero count.
                    itemIndex = (itemIndex + 1) % count;
                }
            } else if (keys[12]) {
                keys[12] = false;
                if (activeTab == 0) {
                    selectedRow = selectedRow > 2 ? selectedRow - 1 : count - 1;
                } else if (count > 0) {
                    itemIndex = (itemIndex + count - 1) % count;
                }
            }
            if (activeTab == 1) {
                maxY = count * 52 + 60 - GameCanvas.screenHeight;
                // Aims to keep the cursor near mid-screen, e.g. halfHeight 160 and itemIndex 3
                // give targetY 56.
                targetY = itemIndex * 52 - GameCanvas.halfHeight + 60;
            } else {
                maxY = rowLabels.length * 20 + 60 - GameCanvas.screenHeight;
                targetY = selectedRow * 20 - GameCanvas.halfHeight + 40;
            }
        }
        // Runs even while the input is open, so the panel still handles its keys.
        super.update(keys, held, numbers);
    }

    public final void onPointerDown(int x, int y) {
        // The base class sees the tap first; the screen then ignores it while something is open.
        super.onPointerDown(x, y);
        if (!MenuPanel.popupQueue.isEmpty() || optionsOpen || !items.isEmpty()) {
            return;
        }
        if (y >= 20 && y < 38) {
            activeTab = x < GameCanvas.screenWidth / 2 ? 0 : 1;
            centerCommand.text = activeTab == 0 ? "Đổi" : "Sử dụng";
        } else if (y >= 40 && activeTab == 0 && (y + posY - 40) / 20 >= 2 && (y + posY - 40) / 20 < rowLabels.length) {
            selectedRow = (y + posY - 40) / 20;
        } else if (y >= 40 && activeTab == 1 && GameCanvas.entityList != null && (y + posY - 40) / 52 < GameCanvas.entityList.size()) {
            itemIndex = (y + posY - 40) / 52;
        }
    }
}
