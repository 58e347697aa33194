package unnamed;

// Handles the action button according to its current label
final class ActionCommand implements Action {
	private final GameScreen3 screen;

	ActionCommand(final GameScreen3 screen) {
		super();
		this.screen = screen;
	}

	@Override
	public void execute() {
		// This compares against the literal Vietnamese bet text, so the branch matches only when
		// the label was set from index 0.
		if (this.screen.actionButton.label.equals("Đặt cược")) {
			final String amountText;
			if (!(amountText = this.screen.inputBox.getText()).equals("")) {
				try {
					try {
						// Non-numeric input is caught and printed. The input is still reset below.
						Network.sendRoomJoin(Integer.parseInt(amountText));
					} catch (final Exception ex) {
						final Exception error = ex;
						ex.printStackTrace();
					}
				} catch (final Throwable thrown) {
					throw thrown;
				}
			}
			// After a bet, the input box is cleared and re-enabled, the label returns to Start,
			// and pendingIndex is reset to -1.
			this.screen.busy = false;
			this.screen.inputBox.setCursor(0);
			this.screen.inputBox.clear();
			final ActionPanel input;
			(input = this.screen.inputBox).enabled = true;
			this.screen.addPanel(input);
			if (this.screen.confirmPanel != null) {
				final ActionPanel confirm;
				(confirm = this.screen.confirmPanel).enabled = true;
				this.screen.addPanel(confirm);
			}
			this.screen.actionButton.label = UiStrings
											 .getStartLabel();
			this.screen.pendingIndex = -1;
			return;
		}
		if (this.screen.actionButton.label
				.equals(UiStrings.getStartLabel())) {
			if (!this.screen.soundOn
					&& LoginScreen.currentUser.equals(
						this.screen.userName)) {
				final int roomNumber = Integer.parseInt(
								  GameController.roomName);
				// Integer.parseInt throws on a non-numeric tableId, and that exception leaves
				// execute.
				Network.sendSeat(Integer.parseInt(
							CardTableScreen.tableId));
				this.screen.actionButton.label = UiStrings
												 .getPleaseWaitMessage();
			}
		} else if (this.screen.actionButton.label
				   .equals(UiStrings.getReadyLabel())) {
			// Ready sends a wager flag of 1 and Go sends 0. Both then switch the label to the wait
			// text.
			Network.sendWager(CardTableScreen.tableId, 1);
			this.screen.actionButton.label = UiStrings
											 .getPleaseWaitMessage();
		} else if (this.screen.actionButton.label
				   .equals(UiStrings.getGoLabel())) {
			Network.sendWager(CardTableScreen.tableId, 0);
			this.screen.actionButton.label = UiStrings
											 .getPleaseWaitMessage();
		} else if (this.screen.actionButton.label
				   .equals(UiStrings.getRaiseLabel())) {
			// The raise menu opens only when the first action slot is set. Each press toggles
			// optionsOpen.
			if (this.screen.actionSlots[0] != null) {
				this.screen.savedText = this.screen.actionButton.label;
				this.screen.optionsOpen = !this.screen.optionsOpen;
				GameScreen3.options = true;
				final String[] options = {
					"Tố", "Tố hết"
				};
				final Action[] listeners = {
					new RaiseAction(this),
					new RaiseAllAction(this)
				};
				this.screen.showDialog(options, listeners,
									   this.screen.createCommand(
										   UiStrings.getSelectLabel()),
									   new Command2(
										   UiStrings.getCloseLabel(),
										   new ConfirmRaiseAction(
											   this)), 2);
				this.screen.actionButton.label.equals(UiStrings.getRaiseLabel());
			}
		} else if (this.screen.actionButton.label
				   .equals(UiStrings.getFollowLabel())) {
			final int tableNumber = Integer.parseInt(CardTableScreen.tableId);
			final Packet packet = new Packet(0, 118);
			TextRenderer.writeShortValue((short) tableNumber, packet);
			NetworkManager.sendPacket(packet);
			// Clearing the label and message stops the button from matching any branch until they
			// are set again.
			this.screen.actionButton.label = "";
			this.screen.messageBox.label = "";
		}
	}

	static GameScreen3 getScreen(final ActionCommand command) {
		return command.screen;
	}
}
