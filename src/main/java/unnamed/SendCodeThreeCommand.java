package unnamed;

/**
 * Sends code 3 via GameCommand; the GameListScreen argument is ignored.
 */
final class SendCodeThreeCommand implements Action
{
    SendCodeThreeCommand(GameListScreen gameListScreen)
    {
    }

    public final void execute()
    {
        GameCommand.sendCode((byte) 3);
    }
}
