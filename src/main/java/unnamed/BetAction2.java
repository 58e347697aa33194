/*
 * Acts on a BettingScreen according to the current text of its right command. The pass label sends
 * a stake for the selected card id. "Lật hết" sends a raise. The bet label opens a two-option
 * dialog whose actions receive this object and reach the screen through getGame.
 */
package unnamed;

final class BetAction2 implements Action {
    private final BettingScreen game;

    BetAction2(BettingScreen game) {
        this.game = game;
    }

    public final void execute() {
        // Each sending branch parses CardTableScreen.selectedCardId, so a non-numeric id throws
        // NumberFormatException out of execute before anything is sent.
        if (this.game.rightCommand.text.equals(UiStrings.getPassLabel())) {
            Integer.parseInt(GameController.roomName);
            Network.sendStake(Integer.parseInt(CardTableScreen.selectedCardId));
            return;
        }
        // Clears every card flag of tables[0], then sends the raise once (as "Lật" does after the
        // last card), shows the wait message and empties the input label.
        if (this.game.rightCommand.text.equals("Lật hết")) {
            // windows[0] must be a GameScreen2 here, or the cast throws ClassCastException.
            for (int i = 0; i < ((GameScreen2)this.game.windows[0]).slotEnabled.length; ++i) {
                ((GameScreen2)this.game.windows[0]).slotEnabled[i] = false;
            }
            Integer.parseInt(GameController.roomName);
            Network.sendRaise(Integer.parseInt(CardTableScreen.selectedCardId));
            this.game.centerCommand.text = UiStrings.getPleaseWaitMessage();
            this.game.rightCommand.text = "";
            return;
        }
        if (this.game.rightCommand.text.equals(UiStrings.getBetLabel())) {
            // With windows[0] null, the bet label does nothing at all.
            if (this.game.windows[0] != null) {
                // savedLabel keeps the label from before the dialog opens, and optionsOpen flips
                // on each press, so two presses return it to its old value.
                this.game.savedLabel = this.game.rightCommand.text;
                this.game.optionsOpen = !this.game.optionsOpen;
                BettingScreen.hasPendingText = true;
                String[] strArray = new String[]{"Đặt cược", "Cược hết"};
                Action[] actionArray = new Action[2];
                // The option actions get this object rather than the screen; they reach the screen
                // through getGame below.
                actionArray[0] = new ResetViewAction(this);
                actionArray[1] = new DisableXuAction(this);
                this.game.showDialog(strArray, actionArray, this.game.createCommand(UiStrings.getSelectLabel()), new Command2(UiStrings.getCloseLabel(), new ReloadAction(this)), 2);
                this.game.centerCommand.text.equals(UiStrings.getRaiseLabel());
                return;
            }
        } else if (this.game.centerCommand.text.equals("Kê cửa")) {
            System.out.println("kê cửa");
        }
    }

    static BettingScreen getGame(BetAction2 action) {
        return action.game;
    }
}
