package unnamed;

final class ReturnToHomeCommand implements Action {
    private final LotteryScreen screen;

    ReturnToHomeCommand(LotteryScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        GameController.lastScreenChanged = false;
        GameController.getInstance().removeScreen(this.screen);
        GameController.openScreen(new HomeScreen());
        MenuPanel.dismissPopup();
    }

}
