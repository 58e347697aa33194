package unnamed;

final class ExpertModeAction implements Action {
    public final void execute() {
        GameController.tableList.reset();
        GameController.getInstance().addScreen(GameController.tableList);
        GameController.currentScreen = GameController.tableList;
        // The title and the level byte both come from GameListScreen.selectedIndex, so that index
        // must still point at the chosen game.
        GameController.tableList.hintText = "Cao thủ " + GameListScreen.gameNames[GameListScreen.selectedIndex];
        PlayerListScreen tableList = GameController.tableList;
        tableList.parent = GameController.roomListScreen;
        Network.sendLevel(GameListScreen.selectedIndex);
    }

    ExpertModeAction(OpenMenuAction menuAction) {

    }
}
