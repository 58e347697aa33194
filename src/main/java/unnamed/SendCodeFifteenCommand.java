package unnamed;

/**
 * Sends code 15 via GameCommand; the GameListScreen argument is ignored.
 */
final class SendCodeFifteenCommand implements Action
{
    SendCodeFifteenCommand(GameListScreen gameListScreen)
    {
    }

    public final void execute()
    {
        GameCommand.sendCode((byte) 15);
    }
}
