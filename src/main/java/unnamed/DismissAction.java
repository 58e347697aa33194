/*
 * Removes the feedback screen through the game controller, then clears the controller's
 * screenChanged flag.
 */
package unnamed;

final class DismissAction implements Action {

    private final FeedbackScreen screen;

    DismissAction(FeedbackScreen feedbackScreen) {
        this.screen = feedbackScreen;
    }

    public final void execute() {
        GameController.getInstance().removeScreen(this.screen);
        GameController.screenChanged = false;
    }
}
