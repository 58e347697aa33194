/*
 * Action that resets the shared tableList, adds it and makes it current, titles it with
 * topPlayerNames[0], and records this TopPlayerMenu as its parentScreen. It then calls
 * Network.sendFlag and showMessage on the list.
 */
package unnamed;

final class SelectPlanZeroCommand implements Action {
    private final TopPlayerMenu plan;

    SelectPlanZeroCommand(TopPlayerMenu plan) {
        this.plan = plan;
    }

    public final void execute() {
        GameController.tableList.reset();
        GameController.getInstance().addScreen(GameController.tableList);
        GameController.currentScreen = GameController.tableList;
        GameController.tableList.hintText = TopPlayerMenu.topPlayerNames[0];
        GameController.tableList.parentScreen = this.plan;
        Network.sendFlag();
        GameController.currentScreen.showMessage();
    }

}
