/*
 * Switches to the cleared table list, titled with top-player name 9 and with the top-player menu
 * as its parent. It then sends level 18 and shows the new screen's message.
 */
package unnamed;

final class PlayerRank9Action implements Action {

    private final TopPlayerMenu aThis;

    PlayerRank9Action(TopPlayerMenu aThis) {
        this.aThis = aThis;
    }

    public void execute() {
        GameController.tableList.reset();
        GameController.getInstance().addScreen(GameController.tableList);
        GameController.currentScreen = GameController.tableList;
        GameController.tableList.hintText = TopPlayerMenu.topPlayerNames[9];
        GameController.tableList.parentScreen = aThis;
        Network.sendLevel(18);
        GameController.currentScreen.showMessage();
    }
}
