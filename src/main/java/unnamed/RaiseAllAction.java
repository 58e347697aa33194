package unnamed;

/**
 * "Tố hết" in the Bài Cào raise menu: opens the input bar filled with all the player has left
 * above the top bet, the most BetInputHandler lets through.
 */
final class RaiseAllAction implements Action {
    private final ActionCommand command;

    RaiseAllAction(ActionCommand command) {
        this.command = command;
    }

    public final void execute() {
        GameScreen3.savedTextPending = false;
        ActionCommand.getScreen(this.command).needsPayout = true;
        ActionCommand.getScreen(this.command).needsRefund = false;
        ActionCommand.getScreen(this.command).showMainMenu();
    }
}
