/*
 * Action that resets the shared tableList, adds it and makes it current, titles it with
 * topPlayerNames[2], and records this TopPlayerMenu as its parentScreen. It then calls
 * Network.setPlan(0) and showMessage on the list.
 */
package unnamed;

final class SelectPlanTwoCommand implements Action {
    private final TopPlayerMenu plan;

    SelectPlanTwoCommand(TopPlayerMenu plan) {
        this.plan = plan;
    }

    public final void execute() {
        GameController.tableList.reset();
        GameController.getInstance().addScreen(GameController.tableList);
        GameController.currentScreen = GameController.tableList;
        GameController.tableList.hintText = TopPlayerMenu.topPlayerNames[2];
        GameController.tableList.parentScreen = this.plan;
        Network.setPlan(0);
        GameController.currentScreen.showMessage();
    }

}
