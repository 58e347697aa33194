/*
 * Hands the press to the owning player list screen's selectItem, with no logic of its own.
 */
package unnamed;

final class ForwardAction implements Action {

    private final PlayerListScreen2 owner;

    ForwardAction(PlayerListScreen2 playerListScreen2) {
        this.owner = playerListScreen2;
    }

    public final void execute() {
        this.owner.selectItem();
    }
}
