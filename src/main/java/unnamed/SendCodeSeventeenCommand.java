package unnamed;

/**
 * Sends code 17 via Network; the GameListScreen argument is ignored.
 */
final class SendCodeSeventeenCommand implements Action
{
    SendCodeSeventeenCommand(GameListScreen gameListScreen)
    {
    }

    public final void execute()
    {
        Network.sendCode((byte) 17);
    }
}
