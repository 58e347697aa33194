/*
 * Action that adds the ranking panel to the controller, makes it current, sets its hint text to
 * "Lotto" and sends signal 1; its LotteryScreen argument is ignored.
 */
package unnamed;

final class OpenLottoCommand implements Action {
    OpenLottoCommand(LotteryScreen outer) {
    }

    public final void execute() {
        GameController.getInstance().addScreen(GameController.rankingPanel);
        GameController.currentScreen = GameController.rankingPanel;
        GameController.rankingPanel.hintText = "Lotto";
        Network.sendSignal((byte) 1);
    }

}
