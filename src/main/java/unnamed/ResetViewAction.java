/*
 * Undoes DisableXuAction's flags, clearing the pending text, showing the bet total and turning
 * chat off, then returns the game to its main menu.
 */
package unnamed;

final class ResetViewAction implements Action {
    private final BetAction2 owner;

    ResetViewAction(final BetAction2 owner) {
        this.owner = owner;
    }

    public final void execute() {
        BettingScreen.hasPendingText = false;
        BetAction2.getGame(owner).showBetTotal = true;
        BetAction2.getGame(owner).chatEnabled = false;
        BetAction2.getGame(owner).showMainMenu();
    }
}
