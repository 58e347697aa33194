/*
 * Action that opens the price menu for the text of the owner's selected session item, then removes
 * that session item.
 */
package unnamed;

final class OpenSelectedAction implements Action {

    private final PlayerActionHandler owner;

    OpenSelectedAction(PlayerActionHandler owner) {
        this.owner = owner;
    }

    public final void execute() {
        PlayerActionHandler.getOwner(owner).showPriceMenu(PlayerActionHandler.getOwner(owner).session.getItemText(PlayerActionHandler.getOwner(owner).session.selected));
        PlayerActionHandler.getOwner(owner).removeItem(PlayerActionHandler.getOwner(owner).session);
    }
}
