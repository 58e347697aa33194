package unnamed;

final class CloseAction4
    implements Action
{

    CloseAction4(RegisterFailHandler handler)
    {
        handler1 = handler;
    }

    /**
     * Dismisses the top popup, then opens a new login screen.
     */
    public final void execute()
    {
        MenuPanel.dismissPopup();
        SendSmsAction.getOwner(RegisterFailHandler.getOwner(handler1)).resetToLobby();
    }

    private final RegisterFailHandler handler1;
}
