package unnamed;

final class SelectionResetAction implements Action {

    private final BetListener chat;

    SelectionResetAction(BetListener chat2) {
        this.chat = chat2;
    }

    public final void execute() {
        // Redraws the chat panel before clearing the selection to -1.
        BetListener.getTable(this.chat).refreshView(BetListener.getTable(this.chat).chatPanel);
        BetListener.getTable(this.chat).selectedIndex = -1;
    }
}
