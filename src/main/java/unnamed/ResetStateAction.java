package unnamed;

final class ResetStateAction implements Action {
    private final ActionHandler2 handler;

    ResetStateAction(ActionHandler2 handler) {
        this.handler = handler;
    }

    /**
     * Turns chain mode back on for the first widget and relabels the centre command.
     */
    public void execute() {
        SlotPanel grid = (SlotPanel) ActionHandler2.getScreen(handler).widgets[0];
        grid.chainMode = true;

        ActionHandler2.getScreen(handler).centerCommand.text = "Hạ";
        Grid.skipStatusUpdate= false;
    }
}
