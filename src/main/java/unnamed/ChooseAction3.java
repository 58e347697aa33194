/*
 * Reads the text of the selected session item and opens the item shop panel with a "Chọn" command.
 * That command carries this action and the chosen value, with the literal first entry replaced by
 * the wildcard "*". The session is then removed from the screen.
 */
package unnamed;

final class ChooseAction3 implements Action {
	private final PlayerListAction owner;

	ChooseAction3(PlayerListAction action) {
		owner = action;
	}

	@Override
	public final void execute() {
		String value = ScreenManager.getScreen(owner.game).session.getItemText(ScreenManager.getScreen(owner.game).session.selected);
		if (value.equals("Tất cả")) {
			value = "*";
		}

		// The panel is shown before the session is removed, because the session was already read
		// above.
		ScreenManager.getScreen(owner.game).showItemShopPanel(new Command2("Chọn", new ShowResultAction(this, value)));
		ScreenManager.getScreen(owner.game).removeItem(ScreenManager.getScreen(owner.game).session);
	}

	static PlayerListAction getOwner(ChooseAction3 action) {
		return action.owner;
	}
}
