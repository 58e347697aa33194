/*
 * Dismisses any popup, clears all screens and shows the lobby, then resets the current game table
 * through onExit2 if there is one.
 */
package unnamed;

final class ExitGameAction implements Action {

    private final GameController owner;

    ExitGameAction(GameController gameController) {
        this.owner = gameController;
    }

    public final void execute() {
        MenuPanel.dismissPopup();
        this.owner.clearScreens();
        this.owner.showLobby();
        if (GameController.gameTable != null) {
            GameController.gameTable.onExit2();
        }
    }
}
