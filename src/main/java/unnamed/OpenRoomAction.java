/*
 * Leaves the owning player list screen: removes it, adds its parentPage back, makes that page
 * current and flags the screen change.
 */
package unnamed;

final class OpenRoomAction implements Action {

    private final PlayerListScreen2 owner;

    OpenRoomAction(PlayerListScreen2 playerListScreen2) {
        this.owner = playerListScreen2;
    }

    public final void execute() {
        GameController.instance.removeScreen(this.owner);
        GameController.instance.addScreen(this.owner.parentPage);
        GameController.currentScreen = this.owner.parentPage;
        GameController.screenChanged = true;
    }
}
