/*
 * Opens a FriendAddScreen built from the text of the session's selected item, registers it with
 * the controller and makes it current. Only then is the session item removed from the owner, after
 * its text has been read.
 */
package unnamed;

final class CreateGroupCommand implements Action {
    private final ShopScreen owner;

    CreateGroupCommand(ShopScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        FriendAddScreen addScreen;
        GameController.getInstance().addScreen(addScreen = new FriendAddScreen(ShopScreen.getOwner(this.owner).session.getItemText(ShopScreen.getOwner(this.owner).session.selected)));
        GameController.currentScreen = addScreen;
        ShopScreen.getOwner(this.owner).removeItem(ShopScreen.getOwner(this.owner).session);
    }
}
