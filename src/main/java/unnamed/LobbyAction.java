/*
 * Clears the controller's screens, sends ready, makes gameSettings current with the room list as
 * its parent, and sends leave after the switch.
 */
package unnamed;

final class LobbyAction implements Action
{
  private final OpenMenuAction owner;

  LobbyAction(OpenMenuAction paramOpenMenuAction)
  {
    this.owner = paramOpenMenuAction;
  }

  public final void execute()
  {
    OpenMenuAction.getController(this.owner).clearScreens();
    Network.sendReady();
    GameController.gameSettings.setParent(GameController.roomListScreen);
    GameController.currentScreen = GameController.gameSettings;
    Network.sendLeave();
  }
}
