/*
 * Clears the pressed keys, the held keys and the first key-buffer slot, then has the handler's
 * screen refresh and close its dialog.
 */
package unnamed;

import main.GameCanvas;

final class ResetGameAction4 implements Action {
    private final ActionHandler2 handler;

    ResetGameAction4(ActionHandler2 handler) {
        this.handler = handler;
    }

    public final void execute() {
        GameCanvas.clearKeyPressed();
        GameCanvas.clearKeyHeld();
        GameCanvas.keyBuffer[0] = 0;
        ActionHandler2.getScreen(handler).onRefresh();
        ActionHandler2.getScreen(handler).closeDialog();
    }
}
