/*
 * Action that sends a tip for a player and then closes the shop dialog on the menu reached through
 * the stored screen's accessor chain.
 */
package unnamed;

import main.GameCanvas;

final class ResetAction5 implements Action
{
    private final ChooseFilterCommand screen;
    private final String playerId;
    
    ResetAction5(final ChooseFilterCommand screen, final String playerId) {
		this.screen = screen;
		this.playerId = playerId;
    }
    
    public final void execute() {
		// shopIndex is read before itemShopOpen is cleared and the dialog closes; the same owner
		// is reached again for each step.
		Network.sendTip(this.playerId, MenuCommand.getParent(PlayerListCommand.getOwner(ChooseFilterCommand.getScreen(this.screen))).shopIndex);
		MenuCommand.getParent(PlayerListCommand.getOwner(ChooseFilterCommand.getScreen(this.screen))).itemShopOpen = false;
		GameCanvas.clearKeyPressed();
		MenuCommand.getParent(PlayerListCommand.getOwner(ChooseFilterCommand.getScreen(this.screen))).closeDialog();
    }
}
