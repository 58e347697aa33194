/*
 * Takes the smiley code at the parent screen's grid index and sends it as a message. It then
 * echoes the code in the first window, closes the skill panel and clears pressed keys.
 */
package unnamed;

import main.GameCanvas;

final class SelectItemAction implements Action {

    private final ChooseCommand owner;

    SelectItemAction(ChooseCommand cmd) {
        owner = cmd;
    }
    
    @Override
    public final void execute() {
        String string = ChatPanel.SMILEY_CODES[MenuCommand.getParent(ChooseCommand.getOwner(owner)).gridIndex];
        Network.sendBalanceQuery(string);
        MenuCommand.getParent(ChooseCommand.getOwner(owner)).windows[0].showMessage(string);
        MenuCommand.getParent(ChooseCommand.getOwner(owner)).skillPanelOpen = false;
        GameCanvas.clearKeyPressed();
    }
}
