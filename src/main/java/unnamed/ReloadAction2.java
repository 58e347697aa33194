/*
 * Sends a heartbeat, then opens a notification screen showing OrderModel.getStatus for the owner.
 */
package unnamed;

final class ReloadAction2 implements Action {
    private final OrderModel owner;

    ReloadAction2(OrderModel screen) {
	owner = screen;
    }

    public void execute() {
	Network.sendHeartbeat();
	GameController.instance.showNotificationScreen(OrderModel.getStatus(owner));
    }
}
