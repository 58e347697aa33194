package unnamed;

final class OpenLottoCommand implements Action {
    OpenLottoCommand(LotteryScreen outer) {
    }

    public final void execute() {
        GameController.getInstance().addScreen(GameController.roomTitle);
        GameController.currentScreen = GameController.roomTitle;
        GameController.roomTitle.playerName = "Lotto";
        Network.sendRoomJoin((byte) 1);
    }

}
