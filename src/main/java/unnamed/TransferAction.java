/*
 * Runs when the transfer form is submitted. It checks that both fields are filled, that the
 * receiver is not the current user and that the amount is a positive long. It then sends packet
 * type 102 with the receiver name and amount. Every outcome is reported through
 * showMessageWithRetry.
 */
package unnamed;

final class TransferAction implements Action {

   private final TransferScreen owner;


   TransferAction(TransferScreen owner) {
      this.owner = owner;
   }

   public final void execute() {
      TransferScreen screen = this.owner;
      String receiverName = screen.receiverField.getText().trim();
      String amountInput = screen.amountField.getText().trim();
      // Empty fields stop the action before any parsing.
      if(receiverName.equals("") || amountInput.equals("")) {
         screen.showMessageWithRetry("Bạn chưa nhập đủ thông tin");
         return;
      }

      // The self-transfer check ignores case.
      if(receiverName.toLowerCase().equals(LoginScreen.currentUser.toLowerCase())) {
         screen.showMessageWithRetry("Không thể chuyển cho chính mình");
         return;
      }

      String amountText = screen.amountField.getText().trim();
      if(!amountText.equals("")) {
         try {
            long parsedAmount;
            // Zero and negative amounts are rejected.
            if((parsedAmount = Long.parseLong(amountText)) == 0L || parsedAmount < 0L) {
               screen.showMessageWithRetry("Bạn phải chuyển số xu tối thiểu là 1");
               return;
            }

            long transferAmount = parsedAmount;
            String targetName = receiverName;
            Packet packet = new Packet(0, 102);
            TextRenderer.writeString(targetName, packet);
            TextRenderer.writeLong(transferAmount, packet);
            NetworkManager.sendPacket(packet);
            screen.showMessageWithRetry("Đã gửi thông tin chuyển xu cho " + receiverName);
            return;
         } catch (Exception e) {
            screen.showMessageWithRetry("Lỗi xảy ra trong quá trình chuyển xu");
         }
      }

   }
}
