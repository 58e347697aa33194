/*
 * Reads the phone number typed on the gift screen. Input over 15 characters or blank input shows a
 * retry message; otherwise the invite SMS is sent to that number. The success and failure actions
 * get the screen, so the result is shown there.
 */
package unnamed;

import main.MMidlet;

/** Sends an SMS inviting a friend to download the game. */
final class InviteSmsAction implements Action {

    private final GiftScreen screen;

    InviteSmsAction(GiftScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        GiftScreen s = screen;
        String phoneNumber = s.phoneInput.getText();
        if (phoneNumber.length() > 15) {
            s.showMessageWithRetry("Số điện thoại không hơp lệ");
        } else if (phoneNumber == null || phoneNumber.trim().equals("")) {
            s.showMessageWithRetry("Bạn chưa nhập số điện thoại cần gửi tặng");
        } else {
            // The message ends with the current player's name.
            String message = "Tặng bạn game CASINO (" +
                    "TLMN, Phỏm, Liêng, Xì Tố, Binh, Bầu Cua, Sâm Lốc...). " +
                    "Để tải game, soạn: CASINO gửi 8055 hoặc tại: " + GameController.getInstance().playerName;
            MMidlet.sendSMS(message, phoneNumber,
                    new SendSuccessAction(s), new SendFailedAction(s));
        }
    }
}
