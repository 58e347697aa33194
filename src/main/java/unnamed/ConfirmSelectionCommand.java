package unnamed;

final class ConfirmSelectionCommand implements Action {
    ConfirmSelectionCommand(GameListScreen outer) {
    }

    public final void execute() {
        GameController.currentScreen.showLobby();
        GameListScreen.gameActions[GameListScreen.selectedIndex].execute();
    }

}
