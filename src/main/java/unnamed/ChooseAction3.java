package unnamed;

final class ChooseAction3 implements Action {
	private final PlayerListAction owner;

	ChooseAction3(PlayerListAction action) {
		owner = action;
	}

	@Override
	public final void execute() {
		String value = TableMenu.getScreen(owner.game).currentScreen.itemAt(TableMenu.getScreen(owner.game).currentScreen.selectedIndex);
		// The literal entry "Tất cả" is sent as "*" rather than as its label.
		if (value.equals("Tất cả")) {
			value = "*";
		}

		// Binds the chosen value to a new "Chọn" command before the screen is shown again.
		TableMenu.getScreen(owner.game).addCommand(new Command2("Chọn", new ShowResultAction(this, value)));
		TableMenu.getScreen(owner.game).showScreen(TableMenu.getScreen(owner.game).currentScreen);
	}

	static PlayerListAction getOwner(ChooseAction3 action) {
		return action.owner;
	}
}
