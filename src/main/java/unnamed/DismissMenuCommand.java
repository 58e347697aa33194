/*
 * Action that closes the popup through the static MenuScreen.dismissPopup when executed.
 */
package unnamed;

final class DismissMenuCommand implements Action {
    private final InviteCommand screen;

    DismissMenuCommand(InviteCommand screen) {
        this.screen = screen;
    }

    public final void execute() {
        MenuScreen.dismissPopup();
    }

}
