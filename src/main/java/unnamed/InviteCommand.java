/*
 * Shows the exit-confirm message on the parent panel with only OK and Cancel actions.
 */
package unnamed;

final class InviteCommand implements Action
{
    private final MenuCommand owner;

    InviteCommand(MenuCommand owner)
    {
        this.owner = owner;
    }

    public final void execute()
    {
        // The third command is null, so only two options are offered. Each action gets this
        // command so it can reach the owner.
        MenuCommand.getParent(this.owner).showMessageWithActions(UiStrings.getExitConfirmMessage(), new Command2(UiStrings.getOkLabel(), new SendRecordCommand(this)), new Command2(UiStrings.getCancelLabel(), new DismissMenuCommand(this)), null);
    }

    static MenuCommand getOwner(InviteCommand inviteCommand)
    {
        return inviteCommand.owner;
    }
}
