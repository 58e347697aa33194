package unnamed;

final class OpenSettingsCommand implements Action {
	private final TopPlayerMenu menu;

	OpenSettingsCommand(final TopPlayerMenu menu) {
		super();
		this.menu = menu;
	}

	@Override
	public final void execute() {
		// Performs the same steps as OpenGameCommand, but uses name entry 11 and level 13.
		// parentScreen must be set before the wait popup is shown.
		GameController.tableList.reset();
		GameController.getInstance().addScreen(GameController.tableList);
		GameController.currentScreen = GameController.tableList;
		GameController.tableList.hintText = TopPlayerMenu.topPlayerNames[11];
		GameController.tableList.parentScreen = this.menu;
		Network.sendLevel(13);
		GameController.currentScreen.showMessage();
	}
}
