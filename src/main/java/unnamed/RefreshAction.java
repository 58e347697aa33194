/*
 * Removes the table's session list from the BetListener's table without acting on its selected
 * entry.
 */
package unnamed;

final class RefreshAction implements Action {

    private final BetListener chat;

    RefreshAction(BetListener chat2) {
        this.chat = chat2;
    }

    public final void execute() {
        BetListener.getTable(this.chat).removeItem(BetListener.getTable(this.chat).session);
    }
}
