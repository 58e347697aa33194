/*
 * When run, creates a feedback screen, adds it to the game controller and makes it the current
 * screen.
 */
package unnamed;

final class StartupAction implements Action
{

    StartupAction(OrderModel ordermodel)
    {
    }

    public final void execute() {
        FeedbackScreen feedbackscreen = new FeedbackScreen();
        GameController.getInstance().addScreen(feedbackscreen);
        GameController.currentScreen = feedbackscreen;
    }
}
