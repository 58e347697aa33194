/*
 * Runs the game screen's center soft key by comparing its current text to known labels and sending
 * the matching request: a bet amount, a seat, a wager flag, a raise menu or a follow packet. Most
 * branches then set the button text to the wait label. That label matches no branch, so a second
 * press does nothing until other code changes the text.
 */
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
		// The bet label is compared as a literal, which equals the first entry of
		// UiStrings.betLabels.
		if (this.screen.centerCommand.text.equals("Đặt cược")) {
			final String amountText;
			// An empty entry skips the request, but the dialog is still reset below.
			if (!(amountText = this.screen.dialog.getText()).equals("")) {
				try {
					try {
						// A non-numeric amount makes parseInt throw; the catch prints the
						// exception and the reset steps still run.
						Network.sendRoomJoin(Integer.parseInt(amountText));
					} catch (final Exception ex) {
						final Exception error = ex;
						ex.printStackTrace();
					}
				} catch (final Throwable thrown) {
					throw thrown;
				}
			}
			// Whether or not a bet was sent, the input panel and any session popup are removed
			// from the screen, and the button returns to the start label with no selection.
			this.screen.busy = false;
			this.screen.dialog.setMode(0);
			this.screen.dialog.clear();
			final ActionPanel input;
			(input = this.screen.dialog).visible = true;
			this.screen.removeItem(input);
			if (this.screen.session != null) {
				final PopupMenu confirm;
				(confirm = this.screen.session).visible = true;
				this.screen.removeItem(confirm);
			}
			this.screen.centerCommand.text = UiStrings
											 .getStartLabel();
			this.screen.selected = -1;
			return;
		}
		if (this.screen.centerCommand.text
				.equals(UiStrings.getStartLabel())) {
			// This branch acts only when soundOn is false and the logged-in user is the screen's
			// activeName; otherwise the press changes nothing.
			if (!this.screen.soundOn
					&& LoginScreen.currentUser.equals(
						this.screen.activeName)) {
				final int roomNumber = Integer.parseInt(
								  GameController.roomName);
				Network.sendSeat(Integer.parseInt(
							CardTableScreen.selectedCardId));
				this.screen.centerCommand.text = UiStrings
												 .getPleaseWaitMessage();
			}
		} else if (this.screen.centerCommand.text
				   .equals(UiStrings.getReadyLabel())) {
			// Ready sends flag 1, and the go label further down sends flag 0, both for the same
			// selected id.
			Network.sendWager(CardTableScreen.selectedCardId, 1);
			this.screen.centerCommand.text = UiStrings
											 .getPleaseWaitMessage();
		} else if (this.screen.centerCommand.text
				   .equals(UiStrings.getGoLabel())) {
			Network.sendWager(CardTableScreen.selectedCardId, 0);
			this.screen.centerCommand.text = UiStrings
											 .getPleaseWaitMessage();
		} else if (this.screen.centerCommand.text
				   .equals(UiStrings.getRaiseLabel())) {
			// The raise menu opens only when the first window slot is set; the current label is
			// saved and optionsOpen is flipped before the two-option dialog is shown.
			if (this.screen.windows[0] != null) {
				this.screen.savedText = this.screen.centerCommand.text;
				this.screen.optionsOpen = !this.screen.optionsOpen;
				GameScreen3.savedTextPending = true;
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
				this.screen.centerCommand.text.equals(UiStrings.getRaiseLabel());
			}
		} else if (this.screen.centerCommand.text
				   .equals(UiStrings.getFollowLabel())) {
			final int tableNumber = Integer.parseInt(CardTableScreen.selectedCardId);
			// Follow sends packet type 118 carrying the table number as a short, then blanks the
			// center and right labels.
			final Packet packet = new Packet(0, 118);
			TextRenderer.writeShortValue((short) tableNumber, packet);
			NetworkManager.sendPacket(packet);
			this.screen.centerCommand.text = "";
			this.screen.rightCommand.text = "";
		}
	}

	/**
	 * Package-level accessor for the private screen reference.
	 */
	static GameScreen3 getScreen(final ActionCommand command) {
		return command.screen;
	}
}
