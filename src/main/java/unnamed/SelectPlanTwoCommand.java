package unnamed;

final class SelectPlanTwoCommand implements Action {
    private final TopPlayerMenu plan;

    SelectPlanTwoCommand(TopPlayerMenu plan) {
        this.plan = plan;
    }

    public final void execute() {
        GameController.playerList.setupSoftKeys();
        GameController.getInstance().addScreen(GameController.playerList);
        GameController.currentScreen = GameController.playerList;
        GameController.playerList.playerName = TopPlayerMenu.topPlayerNames[2];
        GameController.playerList.parentScreen = this.plan;
        Network.setPlan(0);
        GameController.currentScreen.showLobby();
    }

}
