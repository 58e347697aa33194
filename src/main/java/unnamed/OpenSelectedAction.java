package unnamed;

final class OpenSelectedAction implements Action {

    private final PlayerActionHandler owner;

    OpenSelectedAction(PlayerActionHandler owner) {
        this.owner = owner;
    }

    public final void execute() {
        // Opens the text of the view's selected item, then shows the same view again.
        PlayerActionHandler.getOwner(owner).openText(PlayerActionHandler.getOwner(owner).view.itemAt(PlayerActionHandler.getOwner(owner).view.selectedIndex));
        PlayerActionHandler.getOwner(owner).showView(PlayerActionHandler.getOwner(owner).view);
    }
}
