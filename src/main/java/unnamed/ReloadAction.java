/*
 * Drops any pressed or held key and zeroes the first key-buffer slot so the next frame starts
 * without input, then restores the game's title and closes its dialog.
 */
package unnamed;

import main.GameCanvas;

final class ReloadAction implements Action {
    private final BetAction2 owner;

    ReloadAction(final BetAction2 owner) {
        this.owner = owner;
    }

    public final void execute() {
        GameCanvas.clearKeyPressed();
        GameCanvas.clearKeyHeld();
        GameCanvas.keyBuffer[0] = 0;
        BetAction2.getGame(owner).restoreTitle();
        BetAction2.getGame(owner).closeDialog();
    }
}
