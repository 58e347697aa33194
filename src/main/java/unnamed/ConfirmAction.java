/*
 * Action that closes a friend list dialog when it is not in chat mode; in chat mode it only leaves
 * chat mode and keeps the dialog open.
 */
package unnamed;

final class ConfirmAction implements Action {
    private final FriendListScreen dialog;

    ConfirmAction(FriendListScreen dialog) {
        this.dialog = dialog;
    }

    public final void execute() {
        // The chat mode flag decides the branch, so one press leaves chat mode and a second press
        // closes the dialog.
        if (!this.dialog.chatMode) {
            GameController.screenChanged = false;
            GameController.getInstance().removeScreen(this.dialog);
            MenuPanel.dismissPopup();
            return;
        }
        this.dialog.chatMode = false;
    }
}
