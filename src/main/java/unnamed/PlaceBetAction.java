/*
 * Checks the bet form of a GamePanel and, if every check passes, sends packet 83 with the bet. The
 * checks run in order: balance, number length, empty fields, then a zero or unparsable amount. The
 * first check that fails shows its retry message and stops.
 */
package unnamed;

import main.GameCanvas;

final class PlaceBetAction implements Action {
        private final GamePanel panel;

        PlaceBetAction(GamePanel panel){
            this.panel = panel;
        }

        public void execute() {
            String number = panel.numberInput.getText();
            String amount = "";
            // A panel with no amount field leaves amount empty, and the empty-field check below
            // then rejects it.
            if (panel.amountInput != null) {
                amount = panel.amountInput.getText();
            }
            if (GameCanvas.resources.balance <= 0) {
                panel.showMessageWithRetry("Bạn không còn tiền để đặt số. Vui lòng nạp XU");
                return;
            }
            // Only exactly two characters pass here, so 7 is rejected and 07 goes on; a null
            // number falls through to the next check.
            if (number != null && !(number.length() == 2)) {
                panel.showMessageWithRetry("Bạn nhập số chưa đúng. Nhập vào 1 số từ 00 - 99");
                return;
            }
            if (number == null || number.trim().equals("") || amount == null || amount.trim().equals("")) {
                panel.showMessageWithRetry("Bạn chưa nhập đủ thông tin");
                return;
            }
            try {
                // An amount of 0 and text such as 12a both end with the same message, while 500
                // passes.
                if (number != null && Long.parseLong(amount) == 0) {
                    panel.showMessageWithRetry("Bạn phải mua với số xu lớn hơn 0");
                    return;
                }
            } catch (NumberFormatException e) {
                panel.showMessageWithRetry("Bạn phải mua với số xu lớn hơn 0");
                return;
            }

            String userName = LoginScreen.currentUser;
            try{
                // Packet 83 carries the user name, the number as a short (00-99) and the amount as
                // a long. A number that does not parse shows the number message; other
                // exceptions are dropped.
                panel.cursor = new Packet(0, 83);
                TextRenderer.writeString(userName, panel.cursor);
                // Two characters that are not digits, such as ab, pass the length check but fail
                // to parse here.
                TextRenderer.writeShortValue(Short.parseShort(number), panel.cursor);
                TextRenderer.writeLong(Long.parseLong(amount), panel.cursor);
                NetworkManager.sendPacket(panel.cursor);
            }
            catch (NumberFormatException e) {
                panel.showMessageWithRetry("Bạn nhập số chưa đúng. Nhập vào 1 số từ 00 - 99");
            }
            catch (Exception e) {
            }
        }
    }
