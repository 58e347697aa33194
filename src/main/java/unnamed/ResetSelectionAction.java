/*
 * Action that removes the owner's session item and sets focusIndex to -1, so no item keeps the
 * focus.
 */
package unnamed;

final class ResetSelectionAction implements Action {

    private final PlayerActionHandler owner;

    ResetSelectionAction(PlayerActionHandler owner) {
        this.owner = owner;
    }

    public final void execute() {
        PlayerActionHandler.getOwner(owner).removeItem(PlayerActionHandler.getOwner(owner).session);
        PlayerActionHandler.getOwner(owner).focusIndex = -1;
    }
}
