/*
 * Only sends a draw request through Network.sendDraw; the constructor ignores its argument.
 */
package unnamed;

final class ShowMenuAction implements Action {
    ShowMenuAction(OrderModel screen) {

    }

    public void execute() {
	Network.sendDraw();
    }
}
