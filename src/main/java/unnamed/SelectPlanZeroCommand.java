package unnamed;

final class SelectPlanZeroCommand implements Action {
    private final TopPlayerMenu plan;

    SelectPlanZeroCommand(TopPlayerMenu plan) {
        this.plan = plan;
    }

    public final void execute() {
        GameController.playerList.setupSoftKeys();
        GameController.getInstance().addScreen(GameController.playerList);
        GameController.currentScreen = GameController.playerList;
        GameController.playerList.playerName = TopPlayerMenu.topPlayerNames[0];
        GameController.playerList.parentScreen = this.plan;
        Network.sendFlag();
        GameController.currentScreen.showLobby();
    }

}
