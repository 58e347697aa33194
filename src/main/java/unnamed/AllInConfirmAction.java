package unnamed;

/**
 * Action: shows an "All In" confirmation popup before betting all XU.
 */
final class AllInConfirmAction implements Action {
    private final ActionHandler owner;

    AllInConfirmAction(ActionHandler actionHandler) {
        this.owner = actionHandler;
    }

    /**
     * Shows the all-in confirmation dialog.
     */
    public final void execute() {
        // The flags are set before the dialog appears, so they are already in place whichever
        // button is chosen.
        GameTableScreen.skipStatusUpdate = false;
        ActionHandler.getOwner(owner).chatEnabled = true;
        ActionHandler.getOwner(owner).showScore = false;
        ActionHandler.getOwner(owner).showMessageWithActions("Bạn muốn cược tất cả số XU?", // "Do you want to bet all XU?"
                new Command2(UiStrings.getOkLabel(), // Confirm
                        new FriendRequestAction(this)),
                new Command2(UiStrings.getCancelLabel(), // Cancel
                        new ForwardCommand(this)),
                new Command2("", // middle button without label
                        new AllInNoOpAction(this)));
    }
}
