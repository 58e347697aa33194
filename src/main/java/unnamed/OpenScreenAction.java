/*
 * Creates a GiftScreen, registers it with the GameController instance and makes it current. The
 * constructor argument is ignored.
 */
package unnamed;

final class OpenScreenAction implements Action {
    OpenScreenAction(MenuOpenHandler menuOpenHandler) {
    }

    public final void execute() {
        GiftScreen inviteScreen;
        inviteScreen = new GiftScreen();
        GameController.getInstance().addScreen(inviteScreen);
        GameController.currentScreen = inviteScreen;
    }
}
