/*
 * Sends a tip to the stored player with the shopIndex of the screen reached through the owner
 * chain. It then clears that screen's item shop flag and pressed keys and closes its dialog.
 */
package unnamed;

import main.GameCanvas;

final class ShowResultAction implements Action {

    private final String playerName;

    private final ChooseAction3 owner;

    ShowResultAction(ChooseAction3 chooseAction3, String str) {
        this.owner = chooseAction3;
        this.playerName = str;
    }

    public final void execute() {
        // The screen is looked up again through ScreenManager.getScreen for each step rather than
        // kept in a variable.
        Network.sendTip(this.playerName, ScreenManager.getScreen(PlayerListAction.getGame(ChooseAction3.getOwner(this.owner))).shopIndex);
        MenuScreen chooseActionScreen = ScreenManager.getScreen(PlayerListAction.getGame(ChooseAction3.getOwner(this.owner)));
        chooseActionScreen.itemShopOpen = false;
        GameCanvas.clearKeyPressed();
        ScreenManager.getScreen(PlayerListAction.getGame(ChooseAction3.getOwner(this.owner))).closeDialog();
    }
}
