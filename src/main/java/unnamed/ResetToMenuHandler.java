/*
 * When the right command shows the pass label, sends a stake request for the selected card id. It
 * then blanks the center and right labels and leaves Menu on the left.
 */
package unnamed;

final class ResetToMenuHandler implements Action {

    private final GameScreen3 owner;

    ResetToMenuHandler(GameScreen3 screen) {
        this.owner = screen;
    }

    @Override
    public final void execute() {
        if (this.owner.rightCommand.text.equals(UiStrings.getPassLabel())) {
            Integer.parseInt(GameController.roomName);
            Network.sendStake(Integer.parseInt(CardTableScreen.selectedCardId));
            this.owner.centerCommand.text = "";
            this.owner.rightCommand.text = "";
            this.owner.leftCommand.text = "Menu";
        }

    }
}
