package unnamed;

/**
 * Sends code 17 via GameCommand; the GameListScreen argument is ignored.
 */
final class SendCodeSeventeenCommand implements Action
{
    SendCodeSeventeenCommand(GameListScreen gameListScreen)
    {
    }

    public final void execute()
    {
        GameCommand.sendCode((byte) 17);
    }
}
