/*
 * Asks for confirmation before betting all XU. It first clears BettingScreen's pending-text flag,
 * turns chat on and hides the bet total. In the dialog, OK runs SendBetAction and Cancel runs
 * ReturnToMenuAction.
 */
package unnamed;

final class DisableXuAction implements Action {
    private final BetAction2 owner;

    DisableXuAction(final BetAction2 owner) {
        this.owner = owner;
    }

    public final void execute() {
        BettingScreen.hasPendingText = false;
        BetAction2.getGame(owner).chatEnabled = true;
        BetAction2.getGame(owner).showBetTotal = false;
        BetAction2.getGame(owner).showMessageWithActions("Bạn muốn cược tất cả số XU?", new Command2(UiStrings.getOkLabel(), new SendBetAction(this)), new Command2(UiStrings.getCancelLabel(), new ReturnToMenuAction(this)), new Command2("", new EmptyAction(this)));
    }
}
