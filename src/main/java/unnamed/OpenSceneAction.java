/*
 * Creates a FeedbackScreen, registers it with the GameController instance and makes it current.
 * The constructor argument is unused.
 */
package unnamed;

final class OpenSceneAction implements Action {
    OpenSceneAction(MenuOpenHandler menuOpenHandler) {
    }

    public final void execute() {
        FeedbackScreen feedbackScreen;
        feedbackScreen = new FeedbackScreen();
        GameController.getInstance().addScreen(feedbackScreen);
        GameController.currentScreen = feedbackScreen;
    }
}
