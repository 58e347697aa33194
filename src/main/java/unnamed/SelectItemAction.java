package unnamed;

import main.GameCanvas;

final class SelectItemAction implements Action {

    private final ChooseCommand owner;

    SelectItemAction(ChooseCommand cmd) {
        owner = cmd;
    }
    
    @Override
    public final void execute() {
        // The owner's index x selects the smiley code, which is sent and then shown in the first
        // window.
        String string = ChatPanel.SMILEY_CODES[MenuCommand.lookup(ChooseCommand.getOwner(owner)).x];
        Network.sendBalanceQuery(string);
        MenuCommand.lookup(ChooseCommand.getOwner(owner)).windows[0].setValue(string);
        MenuCommand.lookup(ChooseCommand.getOwner(owner)).inRoom = false;
        GameCanvas.clearKeyPressed();
    }
}
