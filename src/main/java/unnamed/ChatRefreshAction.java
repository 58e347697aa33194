package unnamed;

final class ChatRefreshAction implements Action {

    private final BetListener chat;

    ChatRefreshAction(BetListener chat2) {
        this.chat = chat2;
    }

    public final void execute() {
        // Opens the side-bet amount input for the picked player, then closes the list.
        String text = BetListener.getTable(this.chat).session.getItemText(BetListener.getTable(this.chat).session.selected);
        BetListener.getTable(this.chat).showPriceMenu(text);
        BetListener.getTable(this.chat).removeItem(BetListener.getTable(this.chat).session);
    }
}
