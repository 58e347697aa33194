/*
 * When run, asks the game controller to show the history screen for the table held by the wrapped
 * order model.
 */
package unnamed;

final class RefreshOrderAction implements Action
{

    RefreshOrderAction(OrderModel ordermodel)
    {
        tableScreen = ordermodel;
    }

    public final void execute() {
        GameController.instance.showHistoryScreen(OrderModel.getTable(tableScreen));
    }

    private final OrderModel tableScreen;
}
