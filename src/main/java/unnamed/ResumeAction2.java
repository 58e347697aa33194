/*
 * Clears BettingScreen2's pending update, sets cancelFlag, clears doubleFlag on the board's
 * betting screen, then shows that screen's main menu.
 */
package unnamed;

final class ResumeAction2 implements Action
{
    private final BoardScreen board;
    
    ResumeAction2(BoardScreen board) {
        this.board = board;
    }
    
    @Override
    public final void execute() {
        BettingScreen2.updatePending = false;
        BoardScreen.getBettingScreen(board).cancelFlag = true;
        BoardScreen.getBettingScreen(board).doubleFlag = false;
        // The flags are set before this call, so showMainMenu already sees the new values.
        BoardScreen.getBettingScreen(board).showMainMenu();
    }
}
