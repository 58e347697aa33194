package unnamed;

final class LobbyAction implements Action
{
  private final OpenMenuAction owner;

  LobbyAction(OpenMenuAction paramOpenMenuAction)
  {
    this.owner = paramOpenMenuAction;
  }

  public final void perform()
  {
    // Order: clear screens, send ready, show settings parented to the room list, then send leave.
    OpenMenuAction.getController(this.owner).clearScreens();
    GameCommand.sendReady();
    GameController.gameSettings.setParent(GameController.roomListScreen);
    GameController.currentScreen = GameController.gameSettings;
    GameCommand.sendLeave();
  }
}
