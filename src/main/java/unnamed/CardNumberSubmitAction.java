/*
 * Reads the card code from the owner's dialog and the serial from its serial field, or "" when
 * that field is absent. It sends both for the logged-in user through sendTopUp. Codes longer than
 * 15 characters or blank after trimming get a retry message instead and are not sent.
 */
package unnamed;

/**
 * Kiểm tra mã thẻ và gửi yêu cầu nạp.
 */
final class CardNumberSubmitAction implements Action {
    private final TopUpScreen owner;

    CardNumberSubmitAction(TopUpScreen owner) {
        this.owner = owner;
    }

    public void execute() {
        TopUpScreen screen = this.owner;
        String cardNumber = screen.centerCommandDialog.getText();
        String serial = "";
        if (screen.serialField != null) {
            serial = screen.serialField.getText();
        }
        if (cardNumber.length() > 15) {
            screen.showMessageWithRetry("Mã số thẻ cào không đúng");
            return;
        }
        if (cardNumber == null || cardNumber.trim().equals("")) {
            screen.showMessageWithRetry("Bạn chưa nhập đủ thông tin");
            return;
        }
        screen.sendTopUp(LoginScreen.currentUser, screen.cardCode, cardNumber, serial);
    }
}
