/*
 * Action that removes its gift screen through the game controller.
 */
package unnamed;

/** Closes the invite screen. */
final class ShowDialogAction2 implements Action {

    private final GiftScreen screen;

    ShowDialogAction2(GiftScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        GameController.getInstance().removeScreen(screen);
    }
}
