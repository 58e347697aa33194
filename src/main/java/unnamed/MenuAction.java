package unnamed;

final class MenuAction implements Action
{
    private final TableScreen table;
    
    MenuAction(final TableScreen screen) {
        this.table = screen;
    }
    
    @Override
    public final void execute() {
        // Labels are checked as pass, then finish, then bot hand. Any other label does nothing.
        if (this.table.inputField.value.equals(UiStrings.getPassLabel())) {
            Integer.parseInt(GameController.currentUserId);
            Network.sendStake(Integer.parseInt(CardTableScreen.selectedCardId));
        }
        else {
            // Finish sends a fold, restores the left command to "Menu", shows the wait message and
            // clears the input label.
            if (this.table.inputField.value.equals(UiStrings.getFinishLabel())) {
                Integer.parseInt(GameController.currentUserId);
                Network.sendFold(Integer.parseInt(CardTableScreen.selectedCardId));
                this.table.leftCommand.text = "Menu";
                this.table.centerCommand.text = UiStrings.getPleaseWaitMessage();
                this.table.inputField.value = "";
                return;
            }
            if (this.table.inputField.value.equals(UiStrings.getBotHandLabel())) {
                // The wager reads tables[0].amount after onEnter has run.
                this.table.tables[0].onEnter();
                Network.sendWager(CardTableScreen.selectedCardId, this.table.tables[0].amount);
            }
        }
    }
}
