/*
 * Runs the table's onEnter2 then onExit2 hooks, clears the selected card id, refreshes the message
 * screen, and replaces the screens with a new ScreenCallback that becomes current; the popup
 * closes last.
 */
package unnamed;

final class StartNewGameAction
implements Action
{

    StartNewGameAction(GameController gamecontroller)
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
        MenuPanel.dismissPopup();
    }

    private final GameController controller;
}
