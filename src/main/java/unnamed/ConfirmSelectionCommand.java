/*
 * Action that calls showMessage on the current screen, then runs GameListScreen.gameActions at
 * selectedIndex, which must lie inside the array.
 */
package unnamed;

final class ConfirmSelectionCommand implements Action {
    ConfirmSelectionCommand(GameListScreen outer) {
    }

    public final void execute() {
        GameController.currentScreen.showMessage();
        GameListScreen.gameActions[GameListScreen.selectedIndex].execute();
    }

}
