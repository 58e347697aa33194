package unnamed;

import main.GameCanvas;

/**
 * Tips playerId with the menu's amount, then clears its loading flag, pressed keys and menu state.
 */
final class ResetAction5 implements Action
{
    private final ChooseFilterCommand screen;
    private final String playerId;
    
    ResetAction5(final ChooseFilterCommand screen, final String playerId) {
		this.screen = screen;
		this.playerId = playerId;
    }
    
    public final void execute() {
		Network.sendTip(this.playerId, MenuCommand.getMenu(PlayerListCommand.getOwner(ChooseFilterCommand.getScreen(this.screen))).amount);
		MenuCommand.getMenu(PlayerListCommand.getOwner(ChooseFilterCommand.getScreen(this.screen))).loading = false;
		GameCanvas.clearKeyPressed();
		MenuCommand.getMenu(PlayerListCommand.getOwner(ChooseFilterCommand.getScreen(this.screen))).clearState();
    }
}
