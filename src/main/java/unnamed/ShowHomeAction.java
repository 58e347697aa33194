/*
 * Clears the screen stack and makes GameController.chatRoom the only and current screen.
 */
package unnamed;

final class ShowHomeAction implements Action {
    ShowHomeAction(OrderModel screen) {

    }

    public void execute() {
	GameController.getInstance().clearScreens();
	GameController.getInstance().addScreen(GameController.chatRoom);
	GameController.currentScreen = GameController.chatRoom;
    }
}
