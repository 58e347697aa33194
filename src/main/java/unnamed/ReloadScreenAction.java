/*
 * When run, sends ready, points the game settings screen back at the order model's table, then
 * sends leave.
 */
package unnamed;

final class ReloadScreenAction implements Action
{

    ReloadScreenAction(OrderModel ordermodel)
    {
        screen = ordermodel;
    }

    public final void execute() {
        Network.sendReady();
        GameController.gameSettings.setParent(OrderModel.getTable(screen));
        Network.sendLeave();
    }

    private final OrderModel screen;
}
