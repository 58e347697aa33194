package unnamed;

final class ClearMemoryCommand implements Action {
    private final ListScreen menu;

    ClearMemoryCommand(ListScreen menu) {
        this.menu = menu;
    }

    /**
     * Removes the menu and closes the front popup before switching to its parent, then requests
     * garbage collection.
     */
    public final void execute() {
        GameController.getInstance().removeScreen(this.menu);
        ListScreen.dismissPopup();
        GameController.setCurrentScreen(this.menu.getParent());
        GameController.screenChanged = false;
        System.gc();
    }
}
