/*
 * Shows a scrollable list of top-up rows, each 46 pixels high, below a 17-pixel header, filled
 * from three static arrays. Arrow keys and taps move the selection and scroll the view. The select
 * key acts on the chosen row: some rows open a top-up form and the rest send a prepared SMS. Every
 * input handler passes the input on to MenuPanel afterwards.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.MMidlet;

public final class PlayerListScreen2 extends MenuPanel {

    public MenuPanel parentPage;
    private boolean touchEnabled;
    private int selectedIndex;
    /**
     * The three arrays are parallel: row i reads index i of each, so messages and phoneNumbers
     * need at least as many entries as titles.
     */
    public static String[] titles = new String[0];
    public static String[] messages = new String[0];
    public static String[] phoneNumbers = new String[0];

    public final void setParent(MenuPanel panel) {
        this.parentPage = panel;
    }

    public PlayerListScreen2() {
        this.hintText = "Nạp xu";
        this.caption = "Nạp xu";
        this.gridOffsetY = CasinoImages.font.getHeight();
        this.touchEnabled = true;
        this.selectedIndex = 0;
        this.onExit();
        if (titles.length > 0) {
            this.selectedIndex = 0;
            // Scroll limit is the total row height minus the visible area. Example: 10 rows,
            // screenHeight 320 and fontSize 14 give 460 - 320 + 14 + 40 = 194. A short list goes
            // negative and is clamped to 0.
            this.maxY = titles.length * 46 - GameCanvas.screenHeight + LayoutUtil.fontSize + 30 + 10;
            if (this.maxY < 0) {
                this.maxY = 0;
            }
        }
    }

    public final void onExit() {
        this.centerCommand = new Command2("Thực hiện", new ForwardAction(this));
        this.rightCommand = new Command2(UiStrings.getCloseLabel(), new OpenRoomAction(this));
        this.leftCommand = new Command2("Tỷ giá ", new SendPingAction(this));
    }

    public final void update(boolean[] pressedBits, boolean[] heldBits, int[] activeKeys) {
        if (pressedBits[13]) {
            // Moving down past the last row wraps to the first, and the view scrolls to bring the
            // row near mid-screen, never above 0.
            if (this.selectedIndex < titles.length - 1) {
                ++this.selectedIndex;
            } else {
                this.selectedIndex = 0;
            }

            this.targetY = this.selectedIndex * 46 - GameCanvas.halfHeight + 10;
            if (this.targetY < 0) {
                this.targetY = 0;
            }

            GameCanvas.keyPressedFlags[12] = false;
        } else if (pressedBits[12]) {
            --this.selectedIndex;
            if (this.selectedIndex < 0) {
                this.selectedIndex = titles.length - 1;
            }

            // Moving up before the first row wraps to the last one.
            this.targetY = this.selectedIndex * 46 - GameCanvas.halfHeight - 10;
            if (this.targetY < 0) {
                this.targetY = 0;
            }

            GameCanvas.keyPressedFlags[13] = false;
        } else if (GameCanvas.keyPressedFlags[16]) {
            if (!this.optionsOpen && MenuPanel.popupQueue.isEmpty()) {
                this.selectItem();
            } else if (this.optionsOpen) {
                this.optionsOpen = false;
            } else {
                this.dismissPopup();
            }

            GameCanvas.keyPressedFlags[16] = false;
        }

        super.update(pressedBits, heldBits, activeKeys);
    }

    public final void onPointerDown(int touchX, int touchY) {
        if (!this.optionsOpen && MenuPanel.popupQueue.isEmpty() && this.touchEnabled && touchY >= 17 && touchY < GameCanvas.screenHeight - LayoutUtil.margin - 2) {
            // Maps the tap to a row. Example: touchY 120 and posY 0 give (120 - 17) / 46 = 2, the
            // third row. Taps past the end land on the last row, and taps in the header or bottom
            // bar are ignored.
            this.selectedIndex = touchY + this.posY - 17;
            this.selectedIndex /= 46;
            if (this.selectedIndex >= titles.length) {
                this.selectedIndex = titles.length - 1;
            }
            this.posY = this.selectedIndex * 46 - GameCanvas.halfHeight + 20;
            if (this.posY < 0) {
                this.posY = 0;
            }
        }

        super.onPointerDown(touchX, touchY);
    }

    protected final void drawOverlay(Graphics graphics) {
        // Clips from below the header so scrolled rows do not draw over it.
        graphics.setClip(this.posX, this.posY + 17, GameCanvas.screenWidth, GameCanvas.screenHeight);
        int yy = this.gridOffsetY;

        for (int idx = 0; idx < titles.length; ++idx) {
            if (idx == this.selectedIndex) {
                graphics.setColor(ColorPalette.colorBorder);
                // The highlight fills the 44 pixels between the separator lines of the row.
                graphics.fillRect(0, 19 + this.selectedIndex * 46, GameCanvas.screenWidth, 44);
            }

            graphics.drawImage(CasinoImages.arrowImage, 2, yy + 23, 6);
            graphics.setColor(3932673);
            graphics.drawLine(0, 17 + (idx + 1) * 46, GameCanvas.screenWidth, 17 + (idx + 1) * 46);
            graphics.setColor(10093056);
            graphics.drawLine(0, 17 + (idx + 1) * 46 + 1, GameCanvas.screenWidth, 17 + (idx + 1) * 46 + 1);
            // One-character messages, such as the form rows "0" and "1", show only the title,
            // placed lower in the row. Other rows add a line with the number and the message.
            if (messages[idx].length() > 1) {
                TextUtil.drawArialText(graphics, titles[idx], 8 + CasinoImages.arrowImage.getWidth(), yy + 4, 0);
                TextUtil.drawNormalText(graphics, phoneNumbers[idx] + " gửi " + messages[idx], 8 + CasinoImages.arrowImage.getWidth(), yy + 23, 0);
            } else {
                TextUtil.drawArialText(graphics, titles[idx], 8 + CasinoImages.arrowImage.getWidth(), yy + 15, 0);
            }

            yy += 46;
        }

        // Restores a clip from posY, slightly taller than the screen, for drawing done after the
        // list.
        graphics.setClip(this.posX, this.posY, GameCanvas.screenWidth, GameCanvas.screenHeight + 5);
    }

    public final void selectItem() {
        String msg = messages[this.selectedIndex];
        String title = titles[this.selectedIndex];
        String phone = phoneNumbers[this.selectedIndex];
        // "0" and "1" open the card top-up form instead of sending an SMS
        if (msg.equals("0") || msg.equals("1")) {
            TopUpScreen screen = new TopUpScreen();
            screen.hintText = title;
            // "1" marks a form that also asks for a serial.
            if (msg.equals("1")) {
                screen.hasSerial = true;
            } else {
                screen.hasSerial = false;
            }

            // The row's number goes into cardCode, and buildForm runs after these fields are set;
            // the form then replaces all open screens.
            screen.cardCode = phone;
            screen.buildForm();
            GameController.getInstance().clearScreens();
            GameController.getInstance().addScreen(screen);
            GameController.currentScreen = screen;
            return;
        }

        // Other rows send their message as an SMS to the row's number, with separate success and
        // failure actions.
        MMidlet.sendSMS(phone, msg, new SmsSendOkAction(this), new SmsSendFailAction(this));
    }
}
