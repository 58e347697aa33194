/*
 * Sends an invite request for the logged-in user, then calls showMessage on the current screen.
 */
package unnamed;

final class RefreshListAction implements Action {
    RefreshListAction(MenuOpenHandler menuOpenHandler) {
    }

    public final void execute() {
        Network.sendInvite(LoginScreen.currentUser);
        GameController.currentScreen.showMessage();
    }
}
