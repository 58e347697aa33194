/*
 * Asks the player to confirm buying the item under the cursor in the owner screen's current tab.
 * The item's name and price go into the question, and the OK or Cancel actions carry the outcome.
 */
package unnamed;

final class BuyItemCommand implements Action
{
    private final OrderDetailScreen owner;

    BuyItemCommand(OrderDetailScreen owner)
    {
        this.owner = owner;
    }

    public final void execute()
    {
        // Prompts only for a non-empty list; cursor must index the current tab's list. The
        // price shown is the entry's avatar field.
        if (this.owner.itemLists[this.owner.selectedTab].size() > 0)
        {
            String str = (new StringBuffer()).append("B\u1ea1n mu\u1ed1n mua item ").append(((PlayerInfo) this.owner.itemLists[this.owner.selectedTab].elementAt(this.owner.cursor)).name).append(" v\u1edbi gi\u00e1 ").append(((PlayerInfo) this.owner.itemLists[this.owner.selectedTab].elementAt(this.owner.cursor)).avatar).append(" xu kh\u00f4ng ?")
                    .toString();
            // Shows three commands. OK runs SendSelectedAction and Cancel runs ResetAction3, each
            // built with this command so it can reach the owner screen. The third command has an
            // empty label.
            this.owner.showMessageWithActions(str, new Command2(UiStrings.getOkLabel(), new SendSelectedAction(this)), new Command2(UiStrings.getCancelLabel(), new ResetAction3(this)), new Command2("", new NoOpAction3(this)));
        }
    }

    /**
     * Static accessor that lets the actions created above reach the owner screen.
     */
    static OrderDetailScreen getOwner(BuyItemCommand buyItemCommand)
    {
        return buyItemCommand.owner;
    }
}
