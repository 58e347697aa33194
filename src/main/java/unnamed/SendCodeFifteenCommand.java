package unnamed;

/**
 * Sends code 15 via Network; the GameListScreen argument is ignored.
 */
final class SendCodeFifteenCommand implements Action
{
    SendCodeFifteenCommand(GameListScreen gameListScreen)
    {
    }

    public final void execute()
    {
        Network.sendCode((byte) 15);
    }
}
