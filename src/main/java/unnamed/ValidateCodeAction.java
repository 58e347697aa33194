/*
 * Sends a stake only while the screen's right command shows the pass label.
 */
package unnamed;

final class ValidateCodeAction implements Action {
        private final GameScreen screen;

        ValidateCodeAction(GameScreen screen){
            this.screen = screen;
        }

        public void execute() {
            if (screen.rightCommand.text.equals(UiStrings.getPassLabel())) {
                // The room name and the selected card id must both parse as decimal ints, or a
                // NumberFormatException leaves execute; only the card id value is sent as the
                // stake.
                int  roomNumber = Integer.parseInt(GameController.roomName);
                int  betAmount = Integer.parseInt(CardTableScreen.selectedCardId);
                Network.sendStake(betAmount);
            }
        }
    }
