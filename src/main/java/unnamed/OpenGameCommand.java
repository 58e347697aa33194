package unnamed;

final class OpenGameCommand implements Action {
	private final TopPlayerMenu menu;

	OpenGameCommand(final TopPlayerMenu menu) {
		super();
		this.menu = menu;
	}

	@Override
	public final void execute() {
		// Performs the same steps as OpenSettingsCommand, but uses name entry 12 and level 1.
		// parentScreen must be set before the wait popup is shown.
		GameController.tableList.reset();
		GameController.getInstance().addScreen(GameController.tableList);
		GameController.currentScreen = GameController.tableList;
		GameController.tableList.hintText = TopPlayerMenu.topPlayerNames[12];
		GameController.tableList.parentScreen = this.menu;
		Network.sendLevel(1);
		GameController.currentScreen.showMessage();
	}
}
