package unnamed;

final class EnterRoomAction implements Action
{
  private final OpenMenuAction owner;

  EnterRoomAction(OpenMenuAction paramOpenMenuAction)
  {
    this.owner = paramOpenMenuAction;
  }

  public final void execute()
  {
    // Screens are cleared first so the new player list, going back to the room list, becomes
    // the only screen.
    OpenMenuAction.getController(this.owner).clearScreens();
    Network.sendHeartbeat();
    PlayerListScreen2 localPlayerListScreen2;
    (localPlayerListScreen2 = new PlayerListScreen2()).parentPage = GameController.roomListScreen;
    OpenMenuAction.getController(this.owner).addScreen(localPlayerListScreen2);
    GameController.currentScreen = localPlayerListScreen2;
  }
}
