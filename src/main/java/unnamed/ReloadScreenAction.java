package unnamed;

final class ReloadScreenAction implements Action
{

    ReloadScreenAction(OrderModel ordermodel)
    {
        screen = ordermodel;
    }

    /**
     * Order matters: ready is sent first, then the table is stored, then leave.
     */
    public final void execute() {
        GameCommand.sendReady();
        GameController.gameSettings.setTable(OrderModel.getTable(screen));
        GameCommand.sendLeave();
    }

    private final OrderModel screen;
}
