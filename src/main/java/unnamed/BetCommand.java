/*
 * Runs the center soft key of a TableScreen2. The label shown on that key decides which request is
 * sent. The bet, ready, go and cancel branches each send one Network request and then set the
 * label to the please-wait message, so the next press matches whatever label is shown after that.
 * The bet branch also closes the stake dialog, and the start branch needs the owner check to pass.
 */
package unnamed;

final class BetCommand implements Action {
	private final TableScreen2 game;

	BetCommand(TableScreen2 game) {
		this.game = game;
	}

	@Override
	public final void execute() {
		if (game.centerCommand.text.equals("Đặt cược")) {
			int stake = 0;
			String raw = game.dialog.getText();
			// An empty entry sends nothing. A non-numeric entry makes parseInt throw; the
			// exception is caught and printed, so the dialog teardown below still runs.
			if (!raw.equals("")) {
				try {
					stake = Integer.parseInt(raw);
					Network.sendRoomJoin(stake);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// This teardown runs whether or not a stake was sent. It closes the dialog and any
			// session widget, and sets the label back to start.
			game.busy = false;
			game.dialog.setMode(0);
			game.dialog.clear();
			game.dialog.visible = true;
			game.removeItem(game.dialog);
			if (game.session != null) {
				game.session.visible = true;
				game.removeItem(game.session);
			}
			game.centerCommand.text = UiStrings.getStartLabel();
			game.selected = -1;
		} else if (game.centerCommand.text.equals(UiStrings.getStartLabel())) {
			// Starting is allowed only for the owner, game.activeName, and only while no round is
			// running.
			if (!game.soundOn && LoginScreen.currentUser.equals(game.activeName)) {
				int roomId = Integer.parseInt(GameController.roomName);
				int seatNumber = Integer.parseInt(CardTableScreen.selectedCardId);
				// The seat number is parsed from CardTableScreen.selectedCardId. If that value is
				// not numeric, parseInt throws out of execute and the label stays unchanged.
				Network.sendSeat(seatNumber);
				game.centerCommand.text = UiStrings.getPleaseWaitMessage();
			}
		} else if (game.centerCommand.text.equals(UiStrings.getReadyLabel())) {
			// Ready and go send the same wager request; the second argument is 1 for ready and 0
			// for go.
			Network.sendWager(CardTableScreen.selectedCardId, 1);
			game.centerCommand.text = UiStrings.getPleaseWaitMessage();
		} else if (game.centerCommand.text.equals(UiStrings.getGoLabel())) {
			Network.sendWager(CardTableScreen.selectedCardId, 0);
			game.centerCommand.text = UiStrings.getPleaseWaitMessage();
		} else if (game.centerCommand.text.equals(UiStrings.getFightLabel())) {
			if (game.windows[0] != null) {
				int[] selected = game.windows[0].getValueArray();
				// A null array means no cards are chosen, so a message is shown instead of a send.
				if (selected != null) {
					Network.sendCards(CardTableScreen.selectedCardId, selected);
					if (((CardTable) game.windows[0]).cardCount - game.windows[0].getValueArray().length == 1) {
						return;
					}
				} else {
					game.windows[0].showMessage("Chưa chọn bài");
				}

				return;
			}
		} else if (game.centerCommand.text.equals("")) {
			game.windows[0].showMessage("Chưa đến lượt đánh bài");

			return;
		} else if (game.centerCommand.text.equals(UiStrings.getCancelSampLabel())) {
			// Cancel sends a banker bet of 0 and blanks the right key label.
			Network.sendBankerBet(CardTableScreen.selectedCardId, 0);
			game.centerCommand.text = UiStrings.getPleaseWaitMessage();
			game.rightCommand.text = "";
		}
	}
}
