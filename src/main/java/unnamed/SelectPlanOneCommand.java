package unnamed;

final class SelectPlanOneCommand implements Action {
    private final TopPlayerMenu plan;

    SelectPlanOneCommand(TopPlayerMenu plan) {
        this.plan = plan;
    }

    public final void execute() {
        GameController.playerList.setupSoftKeys();
        GameController.getInstance().addScreen(GameController.playerList);
        GameController.currentScreen = GameController.playerList;
        GameController.playerList.playerName = TopPlayerMenu.topPlayerNames[1];
        GameController.playerList.parentScreen = this.plan;
        Packet openPacket = new Packet(0, 88);
        NetworkManager.sendPacket(openPacket);
        GameController.currentScreen.showLobby();
    }

}
