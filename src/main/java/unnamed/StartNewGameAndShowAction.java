/*
 * Resets the table the same way as StartNewGameAction and installs a new current ScreenCallback,
 * but then sends a heartbeat and shows the notification screen for it instead of dismissing the
 * popup.
 */
package unnamed;

final class StartNewGameAndShowAction
implements Action
{

    StartNewGameAndShowAction(GameController gamecontroller)
    {
        controller = gamecontroller;
    }

    public final void execute()
    {
        GameController.gameTable.onEnter2();
        GameController.gameTable.onExit2();
        CardTableScreen.selectedCardId = "";
        GameController.updateMessageScreen();
        controller.clearScreens();
        ScreenCallback screencallback;
        controller.addScreen(screencallback = new ScreenCallback());
        GameController.currentScreen = screencallback;
        Network.sendHeartbeat();
        GameController.getInstance().showNotificationScreen(GameController.currentScreen);
    }

    private final GameController controller;
}
