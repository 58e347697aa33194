package unnamed;

final class SelectPlanThreeCommand implements Action {
    private final TopPlayerMenu plan;

    SelectPlanThreeCommand(TopPlayerMenu plan) {
        this.plan = plan;
    }

    public final void execute() {
        GameController.playerList.setupSoftKeys();
        GameController.getInstance().addScreen(GameController.playerList);
        GameController.currentScreen = GameController.playerList;
        GameController.playerList.playerName = TopPlayerMenu.topPlayerNames[3];
        GameController.playerList.parentScreen = this.plan;
        Network.setPlan(14);
        GameController.currentScreen.showLobby();
    }

}
