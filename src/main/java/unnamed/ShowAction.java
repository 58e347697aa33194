/*
 * Action that clears the pending-update flag, sets the board's doubleFlag, clears cancelFlag and
 * then shows its main menu.
 */
package unnamed;

final class ShowAction implements Action
{
    private final BoardScreen screen;
    
    ShowAction(final BoardScreen screen) {
		this.screen = screen;
    }
    
    public final void execute() {
		BettingScreen2.updatePending = false;
		BoardScreen.getScreen(this.screen).doubleFlag = true;
		BoardScreen.getScreen(this.screen).cancelFlag = false;
		BoardScreen.getScreen(this.screen).showMainMenu();
    }
}
