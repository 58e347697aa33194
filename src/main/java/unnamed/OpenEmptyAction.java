/*
 * Adds a new SendMessageScreen with empty text and makes it current; the constructor ignores its
 * argument.
 */
package unnamed;

final class OpenEmptyAction implements Action {
    OpenEmptyAction(ToggleSoundAction source) {

    }

    public void execute() {
	SendMessageScreen screen = new SendMessageScreen("");
	GameController.getInstance().addScreen(screen);
	GameController.currentScreen = screen;
    }
}
