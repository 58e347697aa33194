package unnamed;

final class SelectPlanFourCommand implements Action {
    private final TopPlayerMenu plan;

    SelectPlanFourCommand(TopPlayerMenu plan) {
        this.plan = plan;
    }

    public final void execute() {
        GameController.playerList.setupSoftKeys();
        GameController.getInstance().addScreen(GameController.playerList);
        GameController.currentScreen = GameController.playerList;
        GameController.playerList.playerName = TopPlayerMenu.topPlayerNames[4];
        GameController.playerList.parentScreen = this.plan;
        Network.setPlan(16);
        GameController.currentScreen.showLobby();
    }

}
