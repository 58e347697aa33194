package unnamed;

import main.GameCanvas;

/**
 * "Đóng" of the Bài Cào raise menu: puts the saved label back and closes the menu.
 */
final class ConfirmRaiseAction implements Action {
    private final ActionCommand command;

    ConfirmRaiseAction(ActionCommand command) {
        this.command = command;
    }

    public final void execute() {
        // Key state is cleared first so no stale press reaches the refreshed screen.
        GameCanvas.clearKeyPressed();
        GameCanvas.clearKeyHeld();
        GameCanvas.keyBuffer[0] = 0;
        ActionCommand.getScreen(this.command).onRefresh();
        ActionCommand.getScreen(this.command).closeDialog();
    }
}
