/*
 * Action that closes the popup through MenuPanel.dismissPopup; the dispatcher argument is ignored.
 */
package unnamed;

final class ExitToMainCommand implements Action {

    ExitToMainCommand(MessageDispatcher dispatcher) {
    }

    public final void execute() {
        MenuPanel.dismissPopup();
    }

}
