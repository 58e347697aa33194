/*
 * Switches to the cleared table list, titled with top-player name 10 and with the top-player menu
 * as its parent. It then sends level 4 and shows the new screen's message.
 */
package unnamed;

final class PlayerRank10Action implements Action {

    private final TopPlayerMenu aThis;

    PlayerRank10Action(TopPlayerMenu aThis) {
        this.aThis = aThis;
    }

    public void execute() {
        GameController.tableList.reset();
        GameController.getInstance().addScreen(GameController.tableList);
        GameController.currentScreen = GameController.tableList;
        GameController.tableList.hintText = TopPlayerMenu.topPlayerNames[10];
        GameController.tableList.parentScreen = aThis;
        Network.sendLevel(4);
        GameController.currentScreen.showMessage();
    }
}
