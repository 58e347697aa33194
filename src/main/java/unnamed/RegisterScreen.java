/*
 * Builds the sign-up form: three labelled text fields stacked from the top, with back and register
 * commands. Widgets are placed at an x beyond one screen width, inside the second screen-width
 * band given to initPosition. validateInput reads the three fields, remembers the entered username
 * and password in static fields, and returns the credentials or null after showing a message.
 * Scrolling follows the selected field on key and touch moves. saveCardRecord replaces the "CARD"
 * record store contents with at most one record.
 */
package unnamed;

import main.GameCanvas;
import main.MMidlet;

public final class RegisterScreen extends MenuPanel {

    public ActionPanel usernameField;
    public ActionPanel passwordField;
    private ActionPanel confirmPasswordField;
    /**
     * Set by every validateInput call, before any check, so even rejected input is kept here.
     */
    public static String lastUsername = "";
    public static String lastPassword = "";

    public RegisterScreen() {
        this.hintText = "Trang đăng ký";
        this.caption = this.hintText;
        int margin = 2 * LayoutUtil.margin;
        // At width 240 the fields are 160 wide at x = 240+40 = 280, which centres them in the band
        // from 240 to 480.
        int width = (GameCanvas.screenWidth * 2) / 3;
        int x = GameCanvas.screenWidth + (GameCanvas.screenWidth / 6);
        // On narrow screens the fields use the full band less 5 px each side; at width 128, x =
        // 133 and width = 118.
        if (GameCanvas.screenWidth < 176) {
            x = GameCanvas.screenWidth + 5;
            width = GameCanvas.screenWidth - 10;
        }
        TextLabel usernameLabel = new TextLabel("Tên đăng nhập:", x, margin);
        this.addItem(usernameLabel);
        // Each widget is placed 2 px below the previous one, so the vertical positions add up in
        // creation order.
        int y = margin + usernameLabel.getHeight() + 2;
        this.usernameField = new ActionPanel("", 25, 0);
        this.usernameField.setBounds(x, y, width, LayoutUtil.margin);
        this.addItem(this.usernameField);
        int h = y + this.usernameField.getHeight() + 2;
        TextLabel passwordLabel = new TextLabel("Mật khẩu:", x, h);
        this.addItem(passwordLabel);
        int y2 = h + passwordLabel.getHeight() + 2;
        this.passwordField = new ActionPanel("", 25, 2);
        this.passwordField.setBounds(x, y2, width, LayoutUtil.margin);
        this.addItem(this.passwordField);
        int h2 = y2 + this.usernameField.getHeight() + 2;
        TextLabel confirmLabel = new TextLabel("Xác nhận mật khẩu:", x, h2);
        this.addItem(confirmLabel);
        int y3 = h2 + confirmLabel.getHeight() + 2;
        this.confirmPasswordField = new ActionPanel("", 25, 2);
        this.confirmPasswordField.setBounds(x, y3, width, LayoutUtil.margin);
        this.addItem(this.confirmPasswordField);
        this.confirmPasswordField.getHeight();
        // The username field starts with the focus.
        this.selectItem(this.usernameField);
        this.createCommands();
        this.onEnter();
        this.initPosition(0, GameCanvas.screenWidth, GameCanvas.screenWidth * 2);
    }

    public final void onEnter() {
        // The scroll limit comes from the last widget, the confirm-password field, so it must stay
        // last in items.
        this.maxY = ((Widget) this.items.elementAt(this.items.size() - 1)).y - GameCanvas.screenHeight
                + (LayoutUtil.fontSize << 1) + 5;
        if (this.maxY < 0) {
            this.maxY = 0;
        }
        this.targetY = 0;
        this.posY = 0;
    }

    public final void update(boolean[] pressed, boolean[] released, int[] pointer) {
        if (pressed[13]) {
            // Uses the item selected before super.update handles the key: down aims so the item's
            // bottom sits near mid-screen, up so its top does.
            Widget item = (Widget) this.items.elementAt(this.selected);
            this.targetY = item.y + item.getHeight() - GameCanvas.halfHeight + 10;
        } else if (pressed[12]) {
            this.targetY = ((Widget) this.items.elementAt(this.selected)).y - GameCanvas.halfHeight - 10;
        }
        super.update(pressed, released, pointer);
    }

    public final void createCommands() {
        this.leftCommand = new Command2(UiStrings.getBackLabel(), new RefreshAction2(this));
        this.centerCommand = new Command2(UiStrings.getRegisterLabel(), new TransferConfirmAction(this));
    }

    public final void onResize(int oldW, int oldH) {
        super.onResize(oldW, oldH);
        int width = (GameCanvas.screenWidth * 2) / 3;
        int x = GameCanvas.screenWidth + (GameCanvas.screenWidth / 6);
        if (GameCanvas.screenWidth < 176) {
            x = GameCanvas.screenWidth + 5;
            width = GameCanvas.screenWidth - 10;
        }
        int count = this.items.size();
        for (int i = 0; i < count; i++) {
            Widget item = (Widget) this.items.elementAt(i);
            int oldY2 = item.y;
            int oldH2 = item.height;
            // Only x and width change on resize; y and height are written back unchanged, so the
            // vertical layout is kept.
            item.x = x;
            item.y = oldY2;
            item.width = width;
            item.height = oldH2;
        }
        this.maxY = ((Widget) this.items.elementAt(this.items.size() - 1)).y - GameCanvas.screenHeight
                + LayoutUtil.fontSize * 2 + 10;
        if (this.maxY < 0) {
            this.maxY = 0;
        }
    }

    protected final void onUpdate() {
    }

    public final String[] validateInput() {
        String username = this.usernameField.getText();
        String password = this.passwordField.getText();
        String confirmPassword = this.confirmPasswordField.getText();
        lastPassword = password;
        lastUsername = username;
        // Checks run in a fixed order and stop at the first failure, showing one message and
        // returning null.
        if (username.equals("")) {
            showMessageWithRetry("Vui lòng nhập 'Tên đăng nhập' ");
            return null;
        } else if (username.length() < 4) {
            showMessageWithRetry("Tên đăng nhập phải có ít nhất 4 ký tự");
            return null;
        } else {
            int i = 0;
            int length;
            // username: letters, digits and '_' only
            for (length = username.length(); i < length; ++i) {
                char ch;
                if ((ch = username.charAt(i)) < '0' || ch > '9') {
                    if (ch < 'a' || ch > 'z') {
                        if (ch < 'A' || ch > 'Z') {
                            if (ch != '_') {
                                showMessageWithRetry("Tên đăng nhập không được có ký tự đặc biệt");
                                return null;
                            }
                        }
                    }
                }
            }
            if (password.equals("")) {
                showMessageWithRetry("Vui lòng nhập Mật khẩu ");
                return null;
            } else if (password.length() < 4) {
                showMessageWithRetry("Mật khẩu phải có ít nhất 4 ký tự");
                return null;
            } else {
                i = 0;
                // password: letters and digits only
                for (length = password.length(); i < length; ++i) {
                    char ch;
                    if ((ch = password.charAt(i)) < '0' || ch > '9') {
                        if (ch < 'a' || ch > 'z') {
                            if (ch < 'A' || ch > 'Z') {
                                showMessageWithRetry("Mật khẩu không được có ký tự đặc biệt");
                                return null;
                            }
                        }
                    }
                }
                // The confirmation is compared only after the password itself passed, so a
                // mismatch message means the password was otherwise valid.
                if (!password.equals(confirmPassword)) {
                    showMessageWithRetry("Mật khẩu và mật khẩu xác nhận không khớp");
                    return null;
                } else {
                    // On success the array holds username, password and an empty third entry.
                    String[] remain = new String[] { username, password, "" };
                    return remain;
                }
            }
        }
    }

    public final void onPointerDown(int x, int y) {
        int oldSelected = this.selected;
        super.onPointerDown(x, y);
        // Scrolling follows only when the touch changed the selection; a tap on the
        // already-selected item leaves the view where it is.
        if (oldSelected > this.selected) {
            Widget item = (Widget) this.items.elementAt(this.selected);
            this.targetY = item.y - GameCanvas.halfHeight;
        } else if (oldSelected < this.selected) {
            Widget item = (Widget) this.items.elementAt(this.selected);
            this.targetY = item.y - GameCanvas.halfHeight;
        }
    }

    static void saveCardRecord(RegisterScreen screen, String cardId, String cardData) {
        String data = cardData;
        String id = cardId;
        // The store is cleared first, so an empty cardId removes any saved card and stores
        // nothing.
        MMidlet.clearRecordBoard("CARD");
        if (!id.equals("")) {
            CardRecord record = new CardRecord(id, data);
            MMidlet.saveRMS("CARD", record);
        }

    }
}
