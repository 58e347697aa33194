/*
 * Action that closes the popup through MenuPanel.dismissPopup; the dispatcher argument is ignored.
 */
package unnamed;

final class ExitToMenuCommand implements Action {

    ExitToMenuCommand(MessageDispatcher dispatcher) {
    }

    public final void execute() {
        MenuPanel.dismissPopup();
    }

}
