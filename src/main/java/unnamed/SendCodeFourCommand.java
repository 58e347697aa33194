package unnamed;

/**
 * Sends code 4 via GameCommand; the GameListScreen argument is ignored.
 */
final class SendCodeFourCommand implements Action
{
    SendCodeFourCommand(GameListScreen gameListScreen)
    {
    }

    public final void execute()
    {
        GameCommand.sendCode((byte) 4);
    }
}
