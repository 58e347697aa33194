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
        if (this.table.rightCommand.text.equals(UiStrings.getPassLabel())) {
            Integer.parseInt(GameController.roomName);
            Network.sendStake(Integer.parseInt(CardTableScreen.selectedCardId));
        }
        else {
            // Finish sends a fold, restores the left command to "Menu", shows the wait message and
            // clears its own label.
            if (this.table.rightCommand.text.equals(UiStrings.getFinishLabel())) {
                Integer.parseInt(GameController.roomName);
                Network.sendFold(Integer.parseInt(CardTableScreen.selectedCardId));
                this.table.leftCommand.text = "Menu";
                this.table.centerCommand.text = UiStrings.getPleaseWaitMessage();
                this.table.rightCommand.text = "";
                return;
            }
            if (this.table.rightCommand.text.equals(UiStrings.getBotHandLabel())) {
                // The five selected cards become the bottom row before the new order is sent.
                ((CardHand) this.table.windows[0]).submitSpecialTwo();
                Network.sendDeal(CardTableScreen.selectedCardId, ((CardHand) this.table.windows[0]).cards);
            }
        }
    }
}
