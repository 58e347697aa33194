package unnamed;

/**
 * Cancel of the "buy item?" question: closes it.
 */
final class UpdateCommand implements Action {
    UpdateCommand(BuyItemPrompt prompt) {
    }

    public final void execute() {
        MenuPanel.dismissPopup();
    }
}
