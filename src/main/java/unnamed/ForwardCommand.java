package unnamed;

/**
 * "Huỷ" of the Liêng all-in question: closes it.
 */
final class ForwardCommand implements Action {
    private final AllInConfirmAction owner;

    ForwardCommand(AllInConfirmAction owner) {
        this.owner = owner;
    }

    public final void execute() {
        MenuPanel.dismissPopup();
    }
}
