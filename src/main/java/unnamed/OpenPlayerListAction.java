/*
 * Swaps the top-up screen for a new player list screen. The old screen is removed before the new
 * one becomes current, and the new one then gets a fresh callback.
 */
package unnamed;

final class OpenPlayerListAction implements Action
{

    OpenPlayerListAction(TopUpScreen topupscreen)
    {
        topup = topupscreen;
    }

    public final void execute()
    {
        PlayerListScreen2 playerlistscreen2 = new PlayerListScreen2();
        GameController.getInstance().removeScreen(topup);
        GameController.setCurrentScreen(playerlistscreen2);
        playerlistscreen2.setParent(new ScreenCallback());
    }

    private final TopUpScreen topup;
}
