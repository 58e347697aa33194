package unnamed;

final class ResetAction3 implements Action {

    private final BuyItemCommand owner;

    ResetAction3(BuyItemCommand buyItemCommand) {
        this.owner = buyItemCommand;
    }

    public final void execute() {
        // Resets order detail state through a static call and does not touch the owner.
        OrderDetailScreen.reset();
    }
}
