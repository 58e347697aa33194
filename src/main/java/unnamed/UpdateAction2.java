/*
 * Enters a room only while no popup is queued and the room list's options menu is closed.
 */
package unnamed;

final class UpdateAction2 implements Action {
   private final GameController owner;

   UpdateAction2(GameController owner) {
      this.owner = owner;
   }

   public final void execute() {
      if (MenuPanel.popupQueue.isEmpty() && !GameController.roomListScreen.optionsOpen) {
         this.owner.enterRoom();
      }

   }
}
