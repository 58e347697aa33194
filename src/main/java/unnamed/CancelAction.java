/*
 * Action that makes the handler's owner remove its current session item when executed.
 */
package unnamed;

final class CancelAction implements Action {

    private final PlayerActionHandler owner;

    CancelAction(PlayerActionHandler owner) {
        this.owner = owner;
    }

    public final void execute() {
        PlayerActionHandler.getOwner(owner).removeItem(PlayerActionHandler.getOwner(owner).session);
    }
}
