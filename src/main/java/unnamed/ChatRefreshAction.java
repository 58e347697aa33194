package unnamed;

final class ChatRefreshAction implements Action {

    private final BetListener chat;

    ChatRefreshAction(BetListener chat2) {
        this.chat = chat2;
    }

    public final void execute() {
        // Copies the chat panel item at chatIndex into the table text, then redraws the panel.
        String text = BetListener.getTable(this.chat).chatPanel.getItemText(BetListener.getTable(this.chat).chatPanel.chatIndex);
        BetListener.getTable(this.chat).setText(text);
        BetListener.getTable(this.chat).refreshView(BetListener.getTable(this.chat).chatPanel);
    }
}
