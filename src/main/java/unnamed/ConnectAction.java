package unnamed;

/**
 * "Trả lời" on the message reader: opens a new message to the sender.
 */
final class ConnectAction implements Action {
    private final MessageListScreen screen;

    ConnectAction(MessageListScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        SendMessageScreen message = new SendMessageScreen(this.screen.messageLines[0]);
        GameController.getInstance().addScreen(message);
        GameController.currentScreen = message;
    }
}
