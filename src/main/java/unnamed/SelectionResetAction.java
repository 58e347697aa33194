/*
 * Removes the table's session list, as RefreshAction does, and then clears the table's selection
 * to -1.
 */
package unnamed;

final class SelectionResetAction implements Action {

    private final BetListener chat;

    SelectionResetAction(BetListener chat2) {
        this.chat = chat2;
    }

    public final void execute() {
        BetListener.getTable(this.chat).removeItem(BetListener.getTable(this.chat).session);
        BetListener.getTable(this.chat).selected = -1;
    }
}
