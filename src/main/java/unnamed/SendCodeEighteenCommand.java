package unnamed;

/**
 * Sends code 18 via Network; the GameListScreen argument is ignored.
 */
final class SendCodeEighteenCommand implements Action
{
    SendCodeEighteenCommand(GameListScreen gameListScreen)
    {
    }

    public final void execute()
    {
        Network.sendCode((byte) 18);
    }
}
