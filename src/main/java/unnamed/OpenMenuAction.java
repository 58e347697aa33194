/*
 * Opens an options dialog on the room list screen with eight labelled entries. Each entry is
 * paired by index with an action built around this object. The static getters let those actions
 * reach the controller and command given to the constructor.
 */
package unnamed;

final class OpenMenuAction implements Action {
   private final Command2 command;
   private final GameController controller;

   OpenMenuAction(GameController controller, Command2 command) {
      this.controller = controller;
      this.command = command;
   }

   public final void execute() {
      GameController.roomListScreen.optionsOpen = true;
      String[] labels;

      Action[] actions;
      (actions = new Action[(labels = new String[]{"Cập nhật", "Nạp xu", "Cá nhân", "Cửa hàng", "Góp ý", "Đại gia", "Cao thủ", "Chuyển xu"}).length])[0] = new ExitAction(this);
      actions[1] = new EnterRoomAction(this);
      actions[2] = new LobbyAction(this);
      actions[3] = new ShopAction(this);
      actions[4] = new NewGameAction(this);
      actions[5] = new StartRichGameAction(this);
      actions[6] = new ExpertModeAction(this);
      actions[7] = new CloseDialogAction4(this);
      GameController.roomListScreen.showDialog(labels, actions, GameController.roomListScreen.createCommand(UiStrings.getSelectLabel()), GameController.roomListScreen.createSecondaryCommand(UiStrings.getCloseLabel()), 0);
   }

   static GameController getController(OpenMenuAction action) {
      return action.controller;
   }

   static Command2 getCommand(OpenMenuAction action) {
      return action.command;
   }
}
