package unnamed;

/**
 * Sends code 3 via Network; the GameListScreen argument is ignored.
 */
final class SendCodeThreeCommand implements Action
{
    SendCodeThreeCommand(GameListScreen gameListScreen)
    {
    }

    public final void execute()
    {
        Network.sendCode((byte) 3);
    }
}
