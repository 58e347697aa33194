/*
 * Through the object returned by ShopScreen.getOwner, drops that object's session item and
 * afterwards sets its selected field to -1.
 */
package unnamed;

final class CloseSelectionCommand implements Action {
    private final ShopScreen owner;

    CloseSelectionCommand(ShopScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        ShopScreen.getOwner(this.owner).removeItem(ShopScreen.getOwner(this.owner).session);
        ShopScreen.getOwner(this.owner).selected = -1;
    }
}
