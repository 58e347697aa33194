package unnamed;

final class NewGameAction2 implements Action {

    NewGameAction2(OrderModel screen) {

    }

    /**
     * Adds a new InviteScreen and makes it the current screen.
     */
    public void execute() {
	InviteScreen screen = new InviteScreen();
	GameController.getInstance().addScreen(screen);
	GameController.currentScreen = screen;
    }
}
