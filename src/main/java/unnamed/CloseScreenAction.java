/*
 * Action that, when executed, removes the screen it was built with from the game controller.
 */
package unnamed;

final class CloseScreenAction implements Action {
    private final TransferScreen screen;

    CloseScreenAction(TransferScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        GameController.getInstance().removeScreen(this.screen);
    }
}
