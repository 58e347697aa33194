/*
 * Closes the open popup when run; the controller argument is unused.
 */
package unnamed;

final class CloseDialogAction2
implements Action
{

    CloseDialogAction2(GameController gamecontroller)
    {
    }

    public final void execute()
    {
        MenuPanel.dismissPopup();
    }
}
