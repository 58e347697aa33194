package unnamed;

final class ChatRefreshAction implements Action {

    private final BetListener chat;

    ChatRefreshAction(BetListener chat2) {
        this.chat = chat2;
    }

    public final void execute() {
        // Copies the chat panel item at chatIndex into the table text, then redraws the panel.
        String text = BetListener.getTable(this.chat).session.getItemText(BetListener.getTable(this.chat).session.selected);
        BetListener.getTable(this.chat).showPriceMenu(text);
        BetListener.getTable(this.chat).removeItem(BetListener.getTable(this.chat).session);
    }
}
