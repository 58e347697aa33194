/*
 * Shows the parent panel's choices as a message list, or a message with retry when there are none.
 */
package unnamed;

final class InfoCommand implements Action
{
    private final MenuCommand owner;

    InfoCommand(MenuCommand owner)
    {
        this.owner = owner;
    }

    public final void execute()
    {
        // A null choices value is the only case that counts as missing. An empty value is still
        // passed on to showMessageList.
        if (MenuCommand.getParent(this.owner).choices == null)
        {
            MenuCommand.getParent(this.owner).showMessageWithRetry("Chưa có thông tin");
            return;
        }
        MenuCommand.getParent(this.owner).showMessageList(MenuCommand.getParent(this.owner).choices);
    }
}
