package unnamed;

/**
 * Sends code 2 via Network; the GameListScreen argument is ignored.
 */
final class SendCodeTwoCommand implements Action
{
    SendCodeTwoCommand(GameListScreen gameListScreen)
    {
    }

    public final void execute()
    {
        Network.sendCode((byte) 2);
    }
}
