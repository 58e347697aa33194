package unnamed;

final class NewGameAction2 implements Action {

    NewGameAction2(OrderModel screen) {

    }

    /**
     * Adds a new GiftScreen and makes it the current screen.
     */
    public void execute() {
	GiftScreen screen = new GiftScreen();
	GameController.getInstance().addScreen(screen);
	GameController.currentScreen = screen;
    }
}
