package unnamed;

final class JoinGameAction implements Action {
	private final TopPlayerMenu owner;

	JoinGameAction(TopPlayerMenu action) {
		owner = action;
	}

	@Override
	public final void execute() {
		// Same steps as StartGameAction, but with hint entry 7 and level 15. The list is reset and
		// made current before the wait popup is shown on it.
		GameController.tableList.reset();
		GameController.getInstance().addScreen(GameController.tableList);
		GameController.currentScreen = GameController.tableList;
		GameController.tableList.hintText = TopPlayerMenu.topPlayerNames[7];
		GameController.tableList.parentScreen = owner;
		Network.sendLevel(15);
		GameController.currentScreen.showMessage();
	}
}
