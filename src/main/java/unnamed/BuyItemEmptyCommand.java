package unnamed;

/**
 * The unlabelled key of the "buy item?" question; it does nothing.
 */
final class BuyItemEmptyCommand implements Action {
    BuyItemEmptyCommand(BuyItemPrompt prompt) {
    }

    public final void execute() {
    }
}
