package unnamed;

/**
 * Sends code 18 via GameCommand; the GameListScreen argument is ignored.
 */
final class SendCodeEighteenCommand implements Action
{
    SendCodeEighteenCommand(GameListScreen gameListScreen)
    {
    }

    public final void execute()
    {
        GameCommand.sendCode((byte) 18);
    }
}
