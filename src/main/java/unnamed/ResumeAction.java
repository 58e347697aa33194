/*
 * When the room status is 1, disconnects and shows the lobby. In every case it hides the current
 * screen and dismisses the popup.
 */
package unnamed;

final class ResumeAction implements Action {
   private final GameController owner;

   ResumeAction(GameController owner) {
      this.owner = owner;
   }

   public final void execute() {
      if (GameController.getRoomStatus(this.owner) == 1) {
         NetworkManager.disconnect();
         this.owner.showLobby();
      }

      GameController.currentScreen.visibleFlag = false;
      MenuPanel.dismissPopup();
   }
}
