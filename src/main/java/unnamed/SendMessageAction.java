/*
 * Sends the feedback box text in a Packet(0, 103) when it holds more than whitespace, then shows
 * "Đã gửi". Blank input instead gets a prompt that nothing was entered.
 */
package unnamed;

final class SendMessageAction implements Action {

    private final FeedbackScreen screen;

    SendMessageAction(FeedbackScreen feedbackScreen) {
        this.screen = feedbackScreen;
    }

    public final void execute() {
        if (!this.screen.messageBox.getText().trim().equals("")) {
            // The untrimmed text is what gets sent, so surrounding spaces go out as typed.
            String text = this.screen.messageBox.getText();
            Packet packet = new Packet(0, 103);
            TextRenderer.writeString(text, packet);
            NetworkManager.sendPacket(packet);
            this.screen.showMessageWithRetry("Đã gửi");
            return;
        }
        this.screen.showMessageWithRetry("Bạn chưa nhập nội dung");
    }
}
