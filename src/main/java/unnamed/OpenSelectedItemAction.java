/*
 * Opens a SendMessageScreen addressed to the friend at the owner screen's selectedIndex, or with
 * an empty name when the friend list is empty. The new screen is registered and made current.
 */
package unnamed;

final class OpenSelectedItemAction implements Action {

    private final MenuOpenHandler owner;

    OpenSelectedItemAction(MenuOpenHandler menuOpenHandler) {
        this.owner = menuOpenHandler;
    }

    public final void execute() {
        SendMessageScreen message;
        if (FriendListScreen.friends.size() > 0) {
            // When the list is non-empty, selectedIndex must be within it, because elementAt
            // throws otherwise.
            message = new SendMessageScreen(((PlayerRecord) FriendListScreen.friends.elementAt(MenuOpenHandler.getOwner(this.owner).selectedIndex)).name);
        } else {
            message = new SendMessageScreen("");
        }
        GameController.getInstance().addScreen(message);
        GameController.currentScreen = message;
    }
}
