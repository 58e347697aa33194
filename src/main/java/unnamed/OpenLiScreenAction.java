package unnamed;

final class OpenLiScreenAction implements Action {
   private final GameController owner;

   OpenLiScreenAction(GameController owner) {
      this.owner = owner;
   }

   public final void execute() {
      GameController.updateMessageScreen();
      this.owner.clearScreens();
      ScreenCallback screen;
      this.owner.addScreen(screen = new ScreenCallback());
      GameController.currentScreen = screen;
      // The heartbeat goes out once the new home screen is current, and notifications are then
      // shown over it.
      Network.sendHeartbeat();
      GameController.getInstance().showNotificationScreen(GameController.currentScreen);
   }
}
