package unnamed;

final class ReturnToHomeAction implements Action {
   private final GameController owner;

   ReturnToHomeAction(GameController owner) {
      this.owner = owner;
   }

   public final void execute() {
      // The room list becomes the only screen on the stack and the current one.
      this.owner.clearScreens();
      // The next room entered gets a fresh table list.
      GameController.chatRoom = null;
      this.owner.addScreen(GameController.roomListScreen);
      GameController.currentScreen = GameController.roomListScreen;
   }
}
