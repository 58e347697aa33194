package unnamed;

final class OpenLiScreenAction implements Action {
   private final GameController owner;

   OpenLiScreenAction(GameController owner) {
      this.owner = owner;
   }

   public final void execute() {
      GameController.updateMessageScreen();
      this.owner.clearScreens();
      CategoryScreen screen;
      this.owner.addScreen(screen = new CategoryScreen());
      GameController.currentScreen = screen;
      // The heartbeat goes out once the new CategoryScreen is current, and notifications are then
      // shown over it.
      Network.sendHeartbeat();
      GameController.getInstance().showNotificationScreen(GameController.currentScreen);
   }
}
