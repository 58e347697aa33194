/*
 * Executes by looking up the controller of the stored menu action and asking it to show the
 * history screen, passing a null panel.
 */
package unnamed;

final class CloseDialogAction4 implements Action {
    public final void execute() {
        OpenMenuAction.getController(menuAction).showHistoryScreen((MenuPanel) null);
    }

    private final OpenMenuAction menuAction;

    CloseDialogAction4(OpenMenuAction menuAction) {
        this.menuAction = menuAction;

    }
}
