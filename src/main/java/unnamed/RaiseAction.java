package unnamed;

/**
 * "Tố" in the Bài Cào raise menu: opens the input bar filled with the table's stake (as Ba Cây's
 * "Đặt cược" does).
 */
final class RaiseAction implements Action {
    private final ActionCommand command;

    RaiseAction(ActionCommand command) {
        this.command = command;
    }

    public final void execute() {
        GameScreen3.savedTextPending = false;
        ActionCommand.getScreen(this.command).needsRefund = true;
        ActionCommand.getScreen(this.command).needsPayout = false;
        ActionCommand.getScreen(this.command).showMainMenu();
    }
}
