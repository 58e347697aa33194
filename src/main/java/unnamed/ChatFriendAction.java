/*
 * If the friend list has any entries, turns on chatMode and sends the selected friend's name. Both
 * are read through MenuOpenHandler.getOwner. It then shows a message on the current screen.
 */
package unnamed;

final class ChatFriendAction implements Action {
   private final MenuOpenHandler owner;

   ChatFriendAction(MenuOpenHandler owner) {
      this.owner = owner;
   }

   public final void execute() {
      if (FriendListScreen.friends.size() > 0) {
         MenuOpenHandler.getOwner(this.owner).chatMode = true;
         Network.sendPlayerName(((PlayerRecord)FriendListScreen.friends.elementAt(MenuOpenHandler.getOwner(this.owner).selectedIndex)).name);
         GameController.currentScreen.showMessage();
      }

   }
}
