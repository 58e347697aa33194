/*
 * Creates a FriendAddScreen with empty text, registers it with the GameController instance and
 * makes it current. The constructor argument is ignored.
 */
package unnamed;

final class OpenGameScreenAction implements Action {
    OpenGameScreenAction(MenuOpenHandler menuOpenHandler) {
    }

    public final void execute() {
        FriendAddScreen friendAddScreen;
        friendAddScreen = new FriendAddScreen("");
        GameController.getInstance().addScreen(friendAddScreen);
        GameController.currentScreen = friendAddScreen;
    }
}
