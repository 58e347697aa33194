package unnamed;

final class SelectPlanFiveCommand implements Action {
    private final TopPlayerMenu plan;

    SelectPlanFiveCommand(TopPlayerMenu plan) {
        this.plan = plan;
    }

    public final void execute() {
        GameController.playerList.setupSoftKeys();
        GameController.getInstance().addScreen(GameController.playerList);
        GameController.currentScreen = GameController.playerList;
        GameController.playerList.playerName = TopPlayerMenu.topPlayerNames[5];
        GameController.playerList.parentScreen = this.plan;
        Network.setPlan(2);
        GameController.currentScreen.showLobby();
    }

}
