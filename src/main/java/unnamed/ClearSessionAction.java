/*
 * Action that only dismisses the current MenuPanel popup when it is executed.
 */
package unnamed;

final class ClearSessionAction implements Action
{
    private final ShowDialogAction dialog;
    
    ClearSessionAction(final ShowDialogAction dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void execute() {
        MenuPanel.dismissPopup();
    }
}
