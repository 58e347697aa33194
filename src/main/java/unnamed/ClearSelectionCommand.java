/*
 * Action that removes the session widget from the parent panel, reached through
 * PlayerListCommand.getOwner and MenuCommand.getParent, and then sets that panel's selected index
 * to -1.
 */
package unnamed;

final class ClearSelectionCommand implements Action {
    private final PlayerListCommand listScreen;

    ClearSelectionCommand(PlayerListCommand owner) {
        this.listScreen = owner;
    }

    public final void execute() {
        MenuCommand.getParent(PlayerListCommand.getOwner(this.listScreen)).removeItem(
            MenuCommand.getParent(PlayerListCommand.getOwner(this.listScreen)).session);
        MenuCommand.getParent(PlayerListCommand.getOwner(this.listScreen)).selected = -1;
    }

}
