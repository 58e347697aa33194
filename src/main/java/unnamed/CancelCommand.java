/*
 * Action that removes its SendMessageScreen from the GameController and then sets
 * GameController.screenChanged to false.
 */
package unnamed;

final class CancelCommand implements Action {
    private final SendMessageScreen screen;

    CancelCommand(SendMessageScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        GameController.getInstance().removeScreen(this.screen);
        GameController.screenChanged = false;
    }
}
