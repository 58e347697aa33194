package unnamed;

final class ResetCommand2 implements Action
{
    ResetCommand2(MenuCommand menuCommand)
    {
    }

    /**
     * Sends a pass via Network; the MenuCommand argument is ignored.
     */
    public final void execute()
    {
        Network.sendPass();
    }
}
