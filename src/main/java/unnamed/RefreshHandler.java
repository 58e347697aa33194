/*
 * When the right command shows the pass label, sends a stake request for the selected card id; any
 * other label does nothing.
 */
package unnamed;

final class RefreshHandler implements Action {

    private final BettingScreen3 owner;

    RefreshHandler(BettingScreen3 screen) {
        this.owner = screen;
    }

    @Override
    public final void execute() {
        if (this.owner.rightCommand.text.equals(UiStrings.getPassLabel())) {
            Integer.parseInt(GameController.roomName);
            Network.sendStake(Integer.parseInt(CardTableScreen.selectedCardId));
        }

    }
}
