package unnamed;

import main.GameCanvas;

/**
 * Clears pressed keys, held keys and the first slot of keyBuffer. Only then does it refresh the
 * board's betting screen and close that screen's dialog.
 */
final class RestartAction implements Action
{
    private final BoardScreen board;
    
    RestartAction(BoardScreen board) {
        this.board = board;
    }
    
    @Override
    public final void execute() {
        GameCanvas.clearKeyPressed();
        GameCanvas.clearKeyHeld();
        GameCanvas.keyBuffer[0] = 0;
        BoardScreen.getBettingScreen(this.board).onRefresh();
        BoardScreen.getBettingScreen(this.board).closeDialog();
    }
}
