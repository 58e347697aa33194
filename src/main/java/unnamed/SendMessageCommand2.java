package unnamed;

final class SendMessageCommand2 implements Action {
    private final SendMessageScreen screen;

    SendMessageCommand2(SendMessageScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        SendMessageScreen target = this.screen;
        // Read values from input fields
        target.recipient = target.recipientField.getText();

        // Validate: nick must not be empty
        if (target.recipient.equals("")) {
            target.showMessageWithRetry("Chưa nhập nick");
            return;
        }

        // Validate: content must not be empty
        String content = target.contentField.getText();
        if (content.equals("")) {
            target.showMessageWithRetry("Chưa nhập nội dung");
            return;
        }

        // All validations passed — send the message
        target.showMessage();
        String sender    = LoginScreen.currentUser;
        String recipient = target.recipient;

        Packet packet = new Packet(0, 52);
        TextRenderer.writeString(sender,    packet);
        TextRenderer.writeString(recipient, packet);
        TextRenderer.writeString(content,   packet);
        NetworkManager.sendPacket(packet);

        // Remove this screen from the stack
        GameController.getInstance().removeScreen(target);
        GameController.screenChanged = false;
    }

}
