package unnamed;

import main.GameCanvas;

final class ShowCardAction implements Action {
	private final ChooseAction owner;

	ShowCardAction(ChooseAction action) {
		owner = action;
	}

	@Override
	public final void execute() {
		// smileyIndex must be within SMILEY_CODES. The picked code is sent, shown over hand 0, and
		// the menu is closed.
		String pickedItem = ChatPanel.SMILEY_CODES[TableMenu.getScreen(owner.game).smileyIndex];
		Network.sendBalanceQuery(pickedItem);
		TableMenu.getScreen(owner.game).hands[0].setMessage(pickedItem);
		TableMenu.getScreen(owner.game).active = false;
		GameCanvas.clearKeyPressed();
	}
}
