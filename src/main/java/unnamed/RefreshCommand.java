package unnamed;

/**
 * OK of the "buy item?" question: buys the selected item of the list and waits for the reply.
 */
final class RefreshCommand implements Action {
    private final BuyItemPrompt prompt;

    RefreshCommand(BuyItemPrompt prompt) {
        this.prompt = prompt;
    }

    public final void execute() {
        ListScreen menu = BuyItemPrompt.getMenu(this.prompt);
        MenuPanel.dismissPopup();
        if (menu.selected >= 0) {
            Network.sendMove(((PlayerSlot) menu.items.elementAt(menu.selected)).slotIndex + "", (byte) 0);
            menu.showMessage();
        }
    }
}
