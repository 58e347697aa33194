/*
 * Makes the ranking panel the current screen, labels it "Lotto", and sends network signal 1. The
 * constructor argument is ignored.
 */
package unnamed;

final class OpenLottoCommand2 implements Action
{
    OpenLottoCommand2(OrderDetailScreen orderDetailScreen)
    {
    }

    public final void execute()
    {
        // The panel is pushed onto the screen stack without clearing it, unlike the replacement
        // done in ConfirmCommand.
        GameController.getInstance().addScreen(GameController.rankingPanel);
        GameController.currentScreen = GameController.rankingPanel;
        GameController.rankingPanel.hintText = "Lotto";
        Network.sendSignal((byte) 1);
    }
}
