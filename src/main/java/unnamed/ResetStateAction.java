/*
 * Puts the first window of the handler's screen, which must be a SlotPanel, into chain mode. It
 * also relabels the centre command and turns off grid picking.
 */
package unnamed;

final class ResetStateAction implements Action {
    private final ActionHandler2 handler;

    ResetStateAction(ActionHandler2 handler) {
        this.handler = handler;
    }

    public void execute() {
        SlotPanel grid = (SlotPanel) ActionHandler2.getScreen(handler).windows[0];
        grid.chainMode = true;

        ActionHandler2.getScreen(handler).centerCommand.text = "Hạ";
        Grid.pickingMode = false;
    }
}
