/*
 * Appends a smiley to the owner screen's chat text. It closes the skill panel, uses the screen's
 * gridIndex to pick an entry from ChatPanel.SMILEY_CODES, adds that code to the panel text and
 * clears the pressed keys.
 */
package unnamed;

import main.GameCanvas;

final class GameActionHandler2 implements Action {
    private final ChooseAction2 game;
    
    GameActionHandler2(ChooseAction2 game) {
        this.game = game;
    }

    public final void execute(){
        ShowOptionsCommand.getScreen(ChooseAction2.getOwner(game)).skillPanelOpen = false;
        ChatPanel.frameCounter = ShowOptionsCommand.getScreen(ChooseAction2.getOwner(game)).gridIndex;
        String smiley = ChatPanel.SMILEY_CODES[ChatPanel.frameCounter];
        ShowOptionsCommand.getScreen(ChooseAction2.getOwner(game)).panel.setText(ShowOptionsCommand.getScreen(ChooseAction2.getOwner(game)).panel.getText() + smiley);
        GameCanvas.clearKeyPressed();
    }
}
