/*
 * Sends a move holding the score, as text, of the entry under the cursor in the owner's selected
 * tab, tagged with the tab index as a byte. An empty tab sends an empty string.
 */
package unnamed;

final class SendSelectedAction implements Action {

    private final BuyItemCommand owner;

    SendSelectedAction(BuyItemCommand buyItemCommand) {
        this.owner = buyItemCommand;
    }

    public final void execute() {
        OrderDetailScreen orderDetailScreen = BuyItemCommand.getOwner(this.owner);
        String valueOf = orderDetailScreen.itemLists[orderDetailScreen.selectedTab].size() > 0 ? (((PlayerInfo) orderDetailScreen.itemLists[orderDetailScreen.selectedTab].elementAt(orderDetailScreen.cursor)).score + "") : "";
        Network.sendMove(valueOf, (byte) BuyItemCommand.getOwner(this.owner).selectedTab);
    }
}
