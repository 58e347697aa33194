package unnamed;

/**
 * Sends code 2 via GameCommand; the GameListScreen argument is ignored.
 */
final class SendCodeTwoCommand implements Action
{
    SendCodeTwoCommand(GameListScreen gameListScreen)
    {
    }

    public final void execute()
    {
        GameCommand.sendCode((byte) 2);
    }
}
