package unnamed;

final class OpenMenuAction2 implements Action {
	private final TopPlayerMenu owner;

	OpenMenuAction2(TopPlayerMenu action) {
		owner = action;
	}

	@Override
	public final void execute() {
		// Same steps as StartGameAction, but with hint entry 6 and level 3. The list is reset and
		// made current before the wait popup is shown on it.
		GameController.tableList.reset();
		GameController.getInstance().addScreen(GameController.tableList);
		GameController.currentScreen = GameController.tableList;
		GameController.tableList.hintText = TopPlayerMenu.topPlayerNames[6];
		GameController.tableList.parentScreen = owner;
		Network.sendLevel(3);
		GameController.currentScreen.showMessage();
	}
}
