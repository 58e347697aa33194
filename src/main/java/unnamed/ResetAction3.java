package unnamed;

final class ResetAction3 implements Action {

    private final BuyItemCommand owner;

    ResetAction3(BuyItemCommand buyItemCommand) {
        this.owner = buyItemCommand;
    }

    public final void execute() {
        // Closes the question through the static dismissPopup and does not touch the owner.
        OrderDetailScreen.dismissPopup();
    }
}
