package unnamed;

final class StartGameAction implements Action {
	private final TopPlayerMenu owner;

	StartGameAction(TopPlayerMenu action) {
		owner = action;
	}

	@Override
	public final void execute() {
		// Same steps as JoinGameAction, but with hint entry 8 and level 17. The list is reset and
		// made current before the wait popup is shown on it.
		GameController.tableList.reset();
		GameController.getInstance().addScreen(GameController.tableList);
		GameController.currentScreen = GameController.tableList;
		GameController.tableList.hintText = TopPlayerMenu.topPlayerNames[8];
		GameController.tableList.parentScreen = owner;
		Network.sendLevel(17);
		GameController.currentScreen.showMessage();
	}
}
