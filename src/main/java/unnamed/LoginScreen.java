/*
 * Login menu panel with account and password fields and a remember checkbox, prefilled from
 * RegisterScreen's last values or the "CARD" RMS record, above a logo that slides toward baseY and
 * bounces. submitLogin checks the fields, connects, sends the credentials at once and rewrites the
 * RMS record. Each frame, while a popup is queued, update counts extraCount down before reacting
 * to a flagged popup and runs a small connect/send state machine over GameCanvas.key,
 * loginAttempts and loginSent. onUpdate runs the logout countdown and the logo motion, and
 * drawOverlay paints the version text, the logo and the hotline text.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.MMidlet;

public final class LoginScreen extends MenuPanel {

    // ── State flags ───────────────────────────────────────────────────────────
    public static boolean loggingOut;

    // ── Persisted credentials ─────────────────────────────────────────────────
    public static String currentUser     = "";   // currently logged-in username
    /**
     * Holds the raw password text from the last submitLogin; currentUser above it holds the
     * lowercased, trimmed account name, which SendMessageCommand2 uses as the sender.
     */
    public static String currentPassword = "";

    // ── Image assets ──────────────────────────────────────────────────────────
    private static Image logoImage;              // app logo

    // ── UI widgets ────────────────────────────────────────────────────────────
    public  ActionPanel accountField;            // username input
    private ActionPanel passwordField;           // password input
    /**
     * submitLogin tests its frame, not selected: frame 1 saves the credentials to RMS.
     */
    private CheckBoxItem rememberCheckbox;       // "Remember me" checkbox

    // ── Animation state ───────────────────────────────────────────────────────
    private int baseY;                           // resting Y position of logo
    /**
     * Static, like bobOffset, so a new LoginScreen starts its logo from where the previous
     * instance left it; onUpdate moves it toward baseY.
     */
    private static int animatedY;                // Y position the logo is drawn at
    private int bobDirection = 1;                // logo bob direction (+1 / -1)
    private int bobVelocity  = 0;                // logo bob speed (pixels/frame)
    /**
     * Starts 40 px above the resting offset of 0 and is static, so it keeps its value across
     * instances, while bobDirection and bobVelocity restart at 1 and 0 with each instance.
     */
    private static int bobOffset = -40;          // current bob vertical offset

    // ── Login state flags ─────────────────────────────────────────────────────
    private boolean sendingUsernameOnly;         // true = send only one text after connecting
    /**
     * Step 1 of update's state machine runs only while this is 0 or less; submitLogin and
     * beginLogin reset it to 0, and step 1 raises it to 1, so step 1 connects once per reset.
     */
    private int     loginAttempts = 0;           // number of connection attempts

    // ── Server-connection flags ───────────────────────────────────────────────
    private boolean loginSent = false;
    /**
     * loginSent keeps update from sending the credentials a second time; the constructor and the
     * logout countdown clear both flags.
     */
    private boolean retrying  = false;

    public LoginScreen() {
        // Load logo image on first use
        if (logoImage == null) {
            // logoImage is static, so the asset is read only while it is still null; an exception
            // here is ignored and leaves it null.
            try {
                logoImage = CasinoImages.loginLogo;
            } catch (Exception e) {
            }
        }

        // Initialize input fields
        accountField  = new ActionPanel("", 50, 0);
        passwordField = new ActionPanel("", 50, 2);

        // Closes any open popup and sets targetX and posX to 0 before the items are laid out.
        dismissPopup();
        this.targetX = this.posX = 0;

        // Clear any incoming messages
        GameController.getInstance().unreadCount     = 0;
        GameController.getInstance().hasUnreadMessages = false;
        // With the unread counter and flag zeroed, refreshing the message screen keeps an earlier
        // notice from carrying over to the login view.
        GameController.updateMessageScreen();

        // Left edge of the input fields: a 240 px wide screen gives 120 - 40 = 80, and the labels
        // are drawn 50 and 46 px to the left of it.
        int x = GameCanvas.screenWidth / 2 - GameCanvas.screenWidth / 6;
        // baseY is both the logo's resting point and the top of the form. It has three height
        // bands: below 200, 200 to 319, and 320 and up. With height 240 and halfHeight 120 it
        // comes out at 125.
        if (GameCanvas.screenHeight < 200) {
            this.baseY = GameCanvas.halfHeight - 15;
        } else if (GameCanvas.screenHeight < 320) {
            this.baseY = GameCanvas.halfHeight + 5;
        } else {
            this.baseY = GameCanvas.halfHeight + 30;
        }

        // Reset server-connection state
        this.loginSent = false;
        this.retrying  = false;

        // ── Load saved credentials from RMS ──────────────────────────────────
        String password = "";
        String username = "";
        try {
            // Load "card record" from RMS
            MMidlet.recordLogin = MMidlet.loadRMS("CARD");
            // Values handed over from RegisterScreen take priority over the RMS record and are
            // cleared, so they fill the form only once; any exception leaves both fields empty.
            if (!RegisterScreen.lastUsername.equals("")) {
                // Just came from register screen — use those credentials
                password = RegisterScreen.lastPassword;
                username = RegisterScreen.lastUsername;
                RegisterScreen.lastUsername = "";
                RegisterScreen.lastPassword = "";
            } else if (MMidlet.recordLogin != null) {
                // Load saved credentials
                password = MMidlet.recordLogin.password;
                username = MMidlet.recordLogin.account;
            }
        } catch (Exception e) {
        }

        // ── Username field ────────────────────────────────────────────────────
        int fieldY = this.baseY + 15;
        addItem(new TextLabel("T.Khoản:", x - 50, fieldY + 1));
        this.accountField.setText(username);
        this.accountField.setBounds(x, fieldY - 2, 100, LayoutUtil.margin);
        addItem(this.accountField);

        // ── Password field ────────────────────────────────────────────────────
        fieldY += this.accountField.getHeight();
        addItem(new TextLabel("M.Khẩu:", x - 46, fieldY + 12));
        this.passwordField.setText(password);
        this.passwordField.setBounds(x, fieldY + 8, 100, LayoutUtil.margin);
        addItem(this.passwordField);

        // ── "Remember me" checkbox ────────────────────────────────────────────
        fieldY += this.passwordField.getHeight();
        this.rememberCheckbox = new CheckBoxItem(" Ghi nhớ", x + 5, fieldY + 17, 20);
        this.rememberCheckbox.setParent(this);
        // submitLogin keeps the record only while the box is checked, so a record found here
        // checks the box again. selected is flipped, and frame becomes 1 because + binds tighter
        // than &: (1 + 0 + 0) & 3 is 1.
        if (MMidlet.recordLogin != null) {
            this.rememberCheckbox.selected = !this.rememberCheckbox.selected;
            this.rememberCheckbox.frame    = 1 + 0 * 6 + 0 &3;  // 1 = checked
        }
        addItem(this.rememberCheckbox);

        // The order matters: onExit installs the soft keys, and onEnter needs every item already
        // added because it reads the last one.
        selectItem(this.accountField);
        onExit();
        onEnter();
    }

    // ── onEnter: set scroll bounds from item layout ───────────────────────────
    @Override
    public final void onEnter() {
        // maxY is the scroll limit: the last item's y, minus the screen height, plus two font
        // heights plus 5, floored at 0. For example, y 250, height 220 and fontSize 12 give 250 -
        // 220 + 24 + 5 = 59, while y 150 gives -41, which is clamped to 0. An empty items list
        // would make elementAt(-1) throw.
        int lastItemBottom = ((Widget) this.items.elementAt(this.items.size() - 1)).y
                             - GameCanvas.screenHeight
                             + (LayoutUtil.fontSize << 1);
        this.maxY = lastItemBottom + 5;
        if (this.maxY < 0) this.maxY = 0;
        // Scrolling restarts at the top each time the panel is entered.
        this.targetY = this.posY = 0;
    }

    @Override
    public final void onResize(int w, int h) {}

    // ── Soft key layout ───────────────────────────────────────────────────────
    @Override
    public final void setupSoftKeys() {
        // Remove message-input bar if it's back in items list
        while (this.items.contains(this.textBuffer)) {
            // The loop removes every copy of the input bar, so it is added back exactly once
            // below.
            this.removeItem(this.textBuffer);
        }
        // The bar is cleared and given its own keys: the right key cancels through
        // InputCancelCommand and the middle key runs ForgotPasswordAction. It is then selected and
        // pinned 44 px above the bottom edge, 2 px in from each side.
        this.textBuffer.clear();
        this.textBuffer.rightKey   = new Command2("Thôi", new InputCancelCommand(this));
        this.textBuffer.middleKey = new Command2("Thực hiện", new ForgotPasswordAction(this));
        addItem(this.textBuffer);
        selectItem(this.textBuffer);
        this.textBuffer.setBounds(2, GameCanvas.screenHeight - 44, GameCanvas.screenWidth - 4, 20);
    }

    // ── Default soft keys ─────────────────────────────────────────────────────
    @Override
    public final void onExit() {
        // The left Menu command is built only on the first call and kept on later ones, while the
        // center login command is rebuilt on every call.
        if (this.leftCommand == null) {
            this.leftCommand = new Command2("Menu", new SettingsMenuAction(this));
        }
        this.centerCommand = new Command2("Đăng nhập", new LoginCommand(this));
    }

    // ── Update: called every frame ────────────────────────────────────────────
    @Override
    public final void update(boolean[] keyDown, boolean[] keyPress, int[] keyCodes) {
        // Everything before super.update runs only while the popup queue is non-empty.
        if (!MenuPanel.popupQueue.isEmpty()) {
            // extraCount is a frame countdown: submitLogin sets it to 1800 and beginLogin to 100,
            // so that many frames pass before the front popup's showCursor flag is checked.
            if (this.extraCount > 0) {
                this.extraCount--;
            } else {
                PopupMenu2 popup = (PopupMenu2) MenuPanel.popupQueue.elementAt(0);

                // Clearing showCursor afterwards makes the error message and the disconnect happen
                // once per flagged popup.
                if (popup.showCursor) {
                    // Popup flagged — show message and disconnect
                    this.showMessageWithRetry(UiStrings.getConnectErrorMessage());
                    NetworkManager.disconnect();
                    popup.showCursor = false;
                }
            }

            // ── Server connection state machine ────────────────────────────
            if (GameCanvas.key.equals("") && this.loginAttempts <= 0) {
                // Step 1: Not connected yet — try connecting
                this.loginAttempts++;
                // Step 1 raises loginAttempts, connects, and sets GameCanvas.key non-empty, so on
                // a later frame the second branch can take over.
                GameCanvas.getInstance().connectServer();
                GameCanvas.key = "123455";

            } else if (!GameCanvas.key.equals("") && !this.loginSent && this.loginAttempts > 0) {
                // Step 2: Got session key — now send login credentials
                if (this.sendingUsernameOnly) {
                    // Username-only mode, set by beginLogin, sends just the account text and
                    // clears the flag. loginSent stays false, so a later frame that meets the same
                    // conditions goes on to send the full credentials.
                    Network.sendMessage(this.accountField.getText());
                    this.sendingUsernameOnly = false;
                } else {
                    // Both field texts go out as typed here, unlike submitLogin, which sends the
                    // lowercased, trimmed account name.
                    Network.sendLoginCredentials(
                        this.accountField.getText(),
                        this.passwordField.getText()
                    );
                    // Marks the credentials as sent, so this branch does not repeat on the
                    // following frames.
                    this.loginSent = true;
                }

            } else {
                GameCanvas.key.equals("");
            }
        }

        // The base panel update runs every frame, whether or not a popup is queued.
        super.update(keyDown, keyPress, keyCodes);
    }

    @Override
    public final void onPointerDown(int touchX, int touchY) {
        super.onPointerDown(touchX, touchY);
    }

    // ── Per-frame animation (logo position, bob, logout timer) ────────────────
    @Override
    protected final void onUpdate() {
        // ── Logout countdown ───────────────────────────────────────────────────
        if (LoginScreen.loggingOut) {
            // Starting from extraCount 0, this counts 15 frames. On the 16th it ends the logout:
            // it disconnects, empties the session key, clears both send flags and closes the
            // popup.
            if (this.extraCount < 15) {
                this.extraCount++;
            } else {
                LoginScreen.loggingOut = false;
                NetworkManager.disconnect();
                GameCanvas.key  = "";
                this.loginSent  = false;
                this.retrying   = false;
                dismissPopup();
            }
        }

        // ── Vertical logo position ─────────────────────────────────────────────
        LoginScreen self = this;
        // The logo eases toward baseY by half the remaining gap each frame and snaps once within 1
        // px: going from 0 to 125 it passes 62, 93, 109, 117, 121, 123 and 124, then lands on 125.
        if (Math.abs(self.baseY - self.animatedY) <= 1) self.animatedY = self.baseY;
        if (self.baseY != self.animatedY) {
            int delta = self.baseY - self.animatedY;
            self.animatedY += delta >> 1;   // close 50% of gap
        }

        // ── Logo bob animation ─────────────────────────────────────────────────
        if (self.bobVelocity >= 0) {
            // Bounce: velocity grows by 2 each frame of the fall, so from -40 the offset goes -40,
            // -38, -34, -28, -20, -10, then 2. Once above 0 the direction flips and velocity drops
            // by 4, so each bounce loses speed. When velocity goes negative this block stops
            // running and the bob offset stays fixed.
            self.bobOffset += self.bobDirection * self.bobVelocity;
            self.bobVelocity += self.bobDirection << 1;
            if (self.bobVelocity <= 0) {
                self.bobDirection = -self.bobDirection;  // reverse at apex
            }
            if (self.bobOffset > 0) {
                self.bobDirection = -self.bobDirection;
                self.bobVelocity -= 4;  // slow down at bottom
            }
        }
    }

    // ── Draw: version label + logo + hotline ──────────────────────────────────
    @Override
    protected final void drawOverlay(Graphics g) {
        // Any exception, such as drawImage receiving a null logoImage, is printed and skips the
        // rest of the overlay for that frame.
        try {
            String version = "CSKH: 0900000000";
            // GameCanvas.version goes near the top right; the local string is drawn at the top
            // left at the end.
            TextUtil.drawArialText(g, GameCanvas.version, GameCanvas.screenWidth - 10, 5, 8);

            // drawImage anchor 33 is HCENTER | BOTTOM, so each y below is the logo's bottom edge.
            // Screens up to 208 px tall push it 10 px down, screens from 209 to 320 lift it 20 px,
            // and taller ones lift it 35 px.
            final int OFFSET_SMALL  = 10;
            final int OFFSET_MEDIUM = 20;
            final int OFFSET_LARGE  = 35;

            // Draw logo with appropriate vertical offset based on screen height
            if (GameCanvas.screenHeight <= 208) {
                // Short screens
                g.drawImage(LoginScreen.logoImage, GameCanvas.halfWidth, 
                    this.animatedY + LoginScreen.bobOffset + OFFSET_SMALL, 33);
            } else if (GameCanvas.screenHeight > 208 && GameCanvas.screenHeight <= 320) {
                // Medium screens
                g.drawImage(LoginScreen.logoImage, GameCanvas.halfWidth, 
                    this.animatedY + LoginScreen.bobOffset - OFFSET_MEDIUM, 33);
            } else {
                // Tall screens
                g.drawImage(LoginScreen.logoImage, GameCanvas.halfWidth, 
                    this.animatedY + LoginScreen.bobOffset - OFFSET_LARGE, 33);
            }

            // Hotline text
            TextUtil.drawArialText(g, version, 5, 5, 20);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void drawHint(Graphics g) {
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Submit login credentials to server
    // ─────────────────────────────────────────────────────────────────────────
    public final void submitLogin() {
        // With attempts at 0, the second branch of update's state machine cannot fire; step 1
        // fires only once GameCanvas.key is empty.
        this.loginAttempts = 0;

        // Only the account name is lowercased and trimmed, for currentUser and for the immediate
        // send. The password is kept exactly as typed, and a name made only of spaces counts as
        // empty.
        String username = this.accountField.getText().toLowerCase().trim();
        LoginScreen.currentUser     = username;
        LoginScreen.currentPassword = this.passwordField.getText();

        if (LoginScreen.currentPassword.equals("") || username.equals("")) {
            // Fields are empty — show error
            Command2 okCommand = new Command2(UiStrings.getOkLabel(), new ResetCommand(this));
            // If either field is empty, an OK popup is shown whose ResetCommand just dismisses it;
            // nothing is sent or saved.
            this.showMessageWithActions(UiStrings.getNotEnoughInfoMessage(), null, null, okCommand);

        } else {
            // Fields are filled — start connection sequence
            GameCanvas.key  = "123455";   // placeholder key
            // The key is set non-empty before connecting, so the check below sends the credentials
            // right away unless connectServer empties it.
            this.loginSent  = false;

            GameCanvas.getInstance().connectServer();
            showMessage();

            if (!GameCanvas.key.equals("")) {
                // Key received — send credentials immediately
                Network.sendLoginCredentials(username, LoginScreen.currentPassword);
                this.loginSent = true;
            }

            // update counts this down by one per frame before it acts on a flagged popup.
            this.extraCount = 1800;   // wait counter while the popup is shown
            this.showMessage();

            // Save credentials to RMS if "Remember me" is checked
            LoginScreen self = this;
            // The record is wiped first, so an unchecked box or an empty account erases the saved
            // credentials; the saved account is the raw field text, not the lowercased one.
            MMidlet.clearRecordBoard("CARD");
            if (self.rememberCheckbox.frame == 1 && !self.accountField.getText().equals("")) {
                MMidlet.saveRMS("CARD", new CardRecord(
                    self.accountField.getText(),
                    self.passwordField.getText()
                ));
            }
        }
        // Clears the pressed keys on both the error path and the submit path.
        GameCanvas.clearKeyPressed();
    }

    // ── Hit-test: which widget is at given screen position? ───────────────────
    public final int findItemAt(int screenX, int screenY) {
        // Scans the items in order and returns the index of the first widget whose box contains
        // the point, edges included, or -1 if none does. Positions are compared as stored, with no
        // scroll offset applied.
        int count = this.items.size();
        for (int i = 0; i < count; i++) {
            int top    = ((Widget) this.items.elementAt(i)).y;
            int bottom = top + ((Widget) this.items.elementAt(i)).getHeight();
            int left   = ((Widget) this.items.elementAt(i)).x;
            int right  = left + ((Widget) this.items.elementAt(i)).getWidth();
            if (screenY >= top && screenY <= bottom &&
                screenX >= left && screenX <= right) {
                return i;
            }
        }
        return -1;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Static helpers (called from command classes)
    // ─────────────────────────────────────────────────────────────────────────

    /** Reconnects and sends the text in the input bar. */
    static void beginLogin(LoginScreen self) {
        // Turns on username-only mode for update's second branch and clears loginAttempts and
        // loginSent. After connecting it shows the popup and sends the input bar text; an
        // extraCount of 100 frames delays the popup check in update.
        self.sendingUsernameOnly = true;
        self.loginAttempts       = 0;
        self.loginSent           = false;

        GameCanvas.getInstance().connectServer();
        self.showMessage();
        Network.sendMessage(self.textBuffer.getText());
        self.extraCount = 100;
        GameCanvas.clearKeyPressed();
    }

}
