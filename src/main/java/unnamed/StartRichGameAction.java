/*
 * Makes the shared table list screen current with a fresh state, titles it, sets the room list as
 * its back target, and then asks for the list with sendRefresh.
 */
package unnamed;

final class StartRichGameAction implements Action {

    public final void execute() {
        GameController.tableList.reset();
        GameController.getInstance().addScreen(GameController.tableList);
        GameController.currentScreen = GameController.tableList;
        GameController.tableList.hintText = "Đại gia";
        PlayerListScreen tableList = GameController.tableList;
        tableList.parentScreen = GameController.roomListScreen;
        Network.sendRefresh();
    }

    StartRichGameAction(OpenMenuAction menuAction) {
    }
}
