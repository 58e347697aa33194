/*
 * Action that closes the current popup; the constructor argument is ignored.
 */
package unnamed;

final class RefreshAction5 implements Action
{
    RefreshAction5(final GameController gameController) {
    }
    
    public final void execute() {
	MenuPanel.dismissPopup();
    }
}
