/*
 * Executing it tells the game controller to go back to the lobby.
 */
package unnamed;

final class RefreshAction2 implements Action
{
    RefreshAction2(RegisterScreen screen)
    {
    }

    public final void execute()
    {
        GameController.getInstance().resetToLobby();
    }
}
