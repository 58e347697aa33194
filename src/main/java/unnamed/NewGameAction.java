/*
 * Opens a new FeedbackScreen, registers it with the GameController instance and makes it current;
 * the constructor argument is unused.
 */
package unnamed;

final class NewGameAction implements Action
{
  NewGameAction(OpenMenuAction paramOpenMenuAction)
  {
  }

  public final void execute()
  {
    FeedbackScreen localFeedbackScreen = new FeedbackScreen();
    GameController.getInstance().addScreen(localFeedbackScreen);
    GameController.currentScreen = localFeedbackScreen;
  }
}
