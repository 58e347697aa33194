package unnamed;

/**
 * "Đóng" on the change-password screen and on the message reader: removes the screen.
 */
final class CloseAction implements Action {
    private final MenuPanel screen;

    CloseAction(ChangePasswordScreen screen) {
        this.screen = screen;
    }

    CloseAction(MessageListScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        GameController.getInstance().removeScreen(this.screen);
        GameController.screenChanged = false;
    }
}
