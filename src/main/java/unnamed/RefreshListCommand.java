/*
 * Action that runs the listener behind the left key of the parent panel's session widget, so it
 * repeats whatever that soft key does.
 */
package unnamed;

final class RefreshListCommand implements Action {
    private final PlayerListCommand listScreen;

    RefreshListCommand(PlayerListCommand owner) {
        this.listScreen = owner;
    }

    public final void execute() {
        MenuCommand.getParent(PlayerListCommand.getOwner(this.listScreen)).session.leftKey.listener.execute();
    }

}
