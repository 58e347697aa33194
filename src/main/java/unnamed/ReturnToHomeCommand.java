/*
 * Action that clears screenChanged, removes its LotteryScreen from the controller, makes a new
 * ScreenCallback the current screen, then closes the popup, in that order.
 */
package unnamed;

final class ReturnToHomeCommand implements Action {
    private final LotteryScreen screen;

    ReturnToHomeCommand(LotteryScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        GameController.screenChanged = false;
        GameController.getInstance().removeScreen(this.screen);
        GameController.setCurrentScreen(new ScreenCallback());
        MenuPanel.dismissPopup();
    }

}
