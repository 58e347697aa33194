/*
 * Sends a Packet built from 0 and 78 and refreshes the message screen. It then replaces the screen
 * stack with a new GameListScreen and makes that screen current.
 */
package unnamed;

final class OpenPlayScreenAction implements Action {
   private final GameController owner;

   OpenPlayScreenAction(GameController owner) {
      this.owner = owner;
   }

   public final void execute() {
      Packet request;
      NetworkManager.sendPacket(request = new Packet(0, 78));
      GameController.updateMessageScreen();
      this.owner.clearScreens();
      GameListScreen screen;
      this.owner.addScreen(screen = new GameListScreen());
      GameController.currentScreen = screen;
   }
}
