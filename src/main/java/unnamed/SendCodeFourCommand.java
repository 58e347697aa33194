package unnamed;

/**
 * Sends code 4 via Network; the GameListScreen argument is ignored.
 */
final class SendCodeFourCommand implements Action
{
    SendCodeFourCommand(GameListScreen gameListScreen)
    {
    }

    public final void execute()
    {
        Network.sendCode((byte) 4);
    }
}
