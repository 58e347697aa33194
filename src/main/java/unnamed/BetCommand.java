package unnamed;

/**
 * Drives the single action button by its current label. Each branch sends one request and relabels
 * the button, so the label also acts as the turn state.
 */
final class BetCommand implements Action {
	private final TableScreen2 game;

	BetCommand(TableScreen2 game) {
		this.game = game;
	}

	@Override
	public final void execute() {
		// This is a literal while the other states come from UiStrings. Both must match exactly or
		// no branch runs.
		if (game.actionItem.label.equals("Đặt cược")) {
			int stake = 0;
			String raw = game.input.getText();
			// An empty field sends nothing, but the form below is still reset. A non-numeric entry
			// throws in parseInt before anything is sent, and the error is only printed.
			if (!raw.equals("")) {
				try {
					stake = Integer.parseInt(raw);
					Network.sendRoomJoin(stake);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			game.busy = false;
			game.input.setCursor(0);
			game.input.clear();
			game.input.visible = true;
			game.showPanel(game.input);
			if (game.secondInput != null) {
				game.secondInput.visible = true;
				game.showPanel(game.secondInput);
			}
			game.actionItem.label = UiStrings.getStartLabel();
			game.pendingMode = -1;
		} else if (game.actionItem.label.equals(UiStrings.getStartLabel())) {
			// Starting is allowed only for the user matching game.userName, and only while not
			// waiting.
			if (!game.waiting && LoginScreen.currentUser.equals(game.userName)) {
				int roomId = Integer.parseInt(GameController.roomName);
				int seatNumber = Integer.parseInt(CardTableScreen.selectedCardId);
				Network.sendSeat(seatNumber);
				game.actionItem.label = UiStrings.getPleaseWaitMessage();
			}
		} else if (game.actionItem.label.equals(UiStrings.getReadyLabel())) {
			Network.sendWager(CardTableScreen.selectedCardId, 1);
			game.actionItem.label = UiStrings.getPleaseWaitMessage();
		} else if (game.actionItem.label.equals(UiStrings.getGoLabel())) {
			Network.sendWager(CardTableScreen.selectedCardId, 0);
			game.actionItem.label = UiStrings.getPleaseWaitMessage();
		} else if (game.actionItem.label.equals(UiStrings.getFightLabel())) {
			if (game.hands[0] != null) {
				int[] selected = game.hands[0].getCards();
				if (selected != null) {
					Network.sendCards(CardTableScreen.selectedCardId, selected);
					if (game.hands[0].totalCards - game.hands[0].getCards().length == 1) {
						return;
					}
				} else {
					game.hands[0].setMessage("Chưa chọn bài");
				}

				return;
			}
		} else if (game.actionItem.label.equals("")) {
			game.hands[0].setMessage("Chưa đến lượt đánh bài");

			return;
		} else if (game.actionItem.label.equals(UiStrings.getCancelSampLabel())) {
			Network.sendBankerBet(CardTableScreen.selectedCardId, 0);
			game.actionItem.label = UiStrings.getPleaseWaitMessage();
			game.betField.text = "";
		}
	}
}
