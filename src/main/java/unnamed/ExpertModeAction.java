package unnamed;

final class ExpertModeAction implements Action {
    /**
     * Type id of each game, in the order of GameListScreen.gameNames.
     */
    private static int[] gameTypes = {0, 14, 16, 2, 3, 15, 17, 18, 4, 13, 1};

    public final void execute() {
        GameController.tableList.reset();
        GameController.getInstance().addScreen(GameController.tableList);
        GameController.currentScreen = GameController.tableList;
        // The title and the game's type id both come from GameListScreen.selectedIndex, so that index
        // must still point at the chosen game.
        GameController.tableList.hintText = "Cao thủ " + GameListScreen.gameNames[GameListScreen.selectedIndex];
        PlayerListScreen tableList = GameController.tableList;
        tableList.parentScreen = GameController.roomListScreen;
        Network.sendLevel(gameTypes[GameListScreen.selectedIndex]);
    }

    ExpertModeAction(OpenMenuAction menuAction) {

    }
}
