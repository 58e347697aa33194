/*
 * Asks the GameController instance to show the history screen for the screen reached through the
 * owner handler.
 */
package unnamed;

final class ShowListAction implements Action {

    private final MenuOpenHandler owner;

    ShowListAction(MenuOpenHandler menuOpenHandler) {
        this.owner = menuOpenHandler;
    }

    public final void execute() {
        GameController.instance.showHistoryScreen(MenuOpenHandler.getOwner(this.owner));
    }
}
