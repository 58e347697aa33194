package unnamed;

/**
 * Action: resets the betting flags and returns to the main menu.
 */
final class SessionResetAction implements Action {
    private final ActionHandler owner;

    SessionResetAction(ActionHandler actionHandler) {
        this.owner = actionHandler;
    }

    /**
     * Resets the game UI flags and returns to the main menu.
     */
    public final void execute() {
        // Sets the flag pair opposite to AllInConfirmAction before the main menu is shown.
        GameTableScreen.skipStatusUpdate = false;
        ActionHandler.getOwner(owner).showScore = true;
        ActionHandler.getOwner(owner).chatEnabled = false;
        ActionHandler.getOwner(owner).showMainMenu();
    }
}
