/*
 * Looks up the smiley code at the screen's gridIndex, sends it with a balance query and shows it
 * as a message in windows[0]. It then closes the skill panel and clears the pressed-key state.
 */
package unnamed;

import main.GameCanvas;

final class ShowCardAction implements Action {
	private final ChooseAction owner;

	ShowCardAction(ChooseAction action) {
		owner = action;
	}

	@Override
	public final void execute() {
		String pickedItem = ChatPanel.SMILEY_CODES[ScreenManager.getScreen(owner.game).gridIndex];
		Network.sendBalanceQuery(pickedItem);
		ScreenManager.getScreen(owner.game).windows[0].showMessage(pickedItem);
		ScreenManager.getScreen(owner.game).skillPanelOpen = false;
		GameCanvas.clearKeyPressed();
	}
}
