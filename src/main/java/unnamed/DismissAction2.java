/*
 * Action whose execute only dismisses the current popup; ignores its controller.
 */
package unnamed;

final class DismissAction2
implements Action
{

    DismissAction2(GameController gamecontroller)
    {
    }

    public final void execute()
    {
        MenuPanel.dismissPopup();
    }
}
