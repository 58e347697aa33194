/*
 * Makes the ranking panel the current screen with the Lotto hint, then sends network signal 1. The
 * menu passed in is not kept.
 */
package unnamed;

final class LottoMenuAction implements Action {

    LottoMenuAction(TopPlayerMenu aThis) {
    }

    public void execute() {
        GameController.getInstance().addScreen(GameController.rankingPanel);
        GameController.currentScreen = GameController.rankingPanel;
        GameController.rankingPanel.hintText = "Lotto";
        Network.sendSignal((byte) 1);
    }
}
