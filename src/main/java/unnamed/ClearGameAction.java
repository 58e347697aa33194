package unnamed;

import main.GameCanvas;

/**
 * Action: clears the key input state, resets all bets and shows the confirm screen.
 */
final class ClearGameAction implements Action {
    private final ActionHandler owner;

    ClearGameAction(ActionHandler actionHandler) {
        this.owner = actionHandler;
    }

    /**
     * Clears key input state, resets the bets and shows the confirm screen.
     */
    public final void execute() {
        // Key state is wiped before the bets reset, so no pressed or held key carries into the
        // confirm screen.
        GameCanvas.clearKeyPressed();
        GameCanvas.clearKeyHeld();
        GameCanvas.keyBuffer[0] = 0;
        ActionHandler.getOwner(owner).restoreStatus();
        ActionHandler.getOwner(owner).closeDialog();
    }
}
