/*
 * Makes the shared friendList the only screen and the current one, sets its hint text to the
 * literal shop title, links its nextScreen to the room list, then sends ready and calls
 * showMessage on the current screen. Screens are cleared before friendList is added, so it ends up
 * as the sole registered screen.
 */
package unnamed;

final class ShopAction implements Action
{
  private final OpenMenuAction owner;

  ShopAction(OpenMenuAction paramOpenMenuAction)
  {
    this.owner = paramOpenMenuAction;
  }

  public final void execute()
  {
    ListScreen localListScreen;
    (localListScreen = new ListScreen("Cửa hàng")).setRightCommand("Mua");
    OpenMenuAction.getController(this.owner).clearScreens();
    OpenMenuAction.getController(this.owner).addScreen(GameController.friendList);
    GameController.currentScreen = GameController.friendList;
    GameController.friendList.hintText = "Cửa hàng";
    OrderDetailScreen localOrderDetailScreen = GameController.friendList;
    ListScreen localListScreen1 = GameController.roomListScreen;
    OrderDetailScreen localOrderDetailScreen1 = localOrderDetailScreen;
    localOrderDetailScreen.nextScreen = localListScreen1;
    Network.sendReady();
    GameController.currentScreen.showMessage();
  }
}
