package unnamed;

/**
 * The Xì Tố table's action key. Its label is the table state: start, ready, go, raise or follow.
 */
final class BoardScreen implements Action {
    private final BettingScreen2 screen;

    BoardScreen(BettingScreen2 screen) {
        this.screen = screen;
    }

    public final void execute() {
        String label = this.screen.centerCommand.text;
        if (label.equals(UiStrings.getStartLabel())) {
            // Only the table owner starts the round, and only between rounds.
            if (!this.screen.soundOn && LoginScreen.currentUser.equals(this.screen.activeName)) {
                Network.sendSeat(Integer.parseInt(CardTableScreen.selectedCardId));
                this.screen.centerCommand.text = UiStrings.getPleaseWaitMessage();
            }
        } else if (label.equals(UiStrings.getReadyLabel())) {
            Network.sendWager(CardTableScreen.selectedCardId, 1);
            this.screen.centerCommand.text = UiStrings.getPleaseWaitMessage();
        } else if (label.equals(UiStrings.getGoLabel())) {
            Network.sendWager(CardTableScreen.selectedCardId, 0);
            this.screen.centerCommand.text = UiStrings.getPleaseWaitMessage();
        } else if (label.equals(UiStrings.getRaiseLabel())) {
            // The label is kept so closing the menu (onRefresh) can put it back.
            this.screen.pendingText = label;
            this.screen.optionsOpen = !this.screen.optionsOpen;
            BettingScreen2.updatePending = true;
            String[] options = { "Tố", "Tố hết" };
            Action[] actions = { new ResumeAction2(this), new ShowAction(this) };
            this.screen.showDialog(options, actions, this.screen.createCommand(UiStrings.getSelectLabel()), new Command2(UiStrings.getCloseLabel(), new RestartAction(this)), 2);
        } else if (label.equals(UiStrings.getFollowLabel())) {
            // Follow is a raise of 0, the same request onHide sends.
            Network.sendDeposit(Integer.parseInt(CardTableScreen.selectedCardId), 0L);
            this.screen.centerCommand.text = "";
            this.screen.rightCommand.text = "";
            this.screen.leftCommand.text = "Menu";
        }
    }

    static BettingScreen2 getBettingScreen(BoardScreen board) {
        return board.screen;
    }

    static BettingScreen2 getScreen(BoardScreen board) {
        return board.screen;
    }
}
