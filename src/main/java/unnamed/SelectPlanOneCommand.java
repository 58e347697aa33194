/*
 * Action that resets the shared tableList, adds it and makes it current, titles it with
 * topPlayerNames[1], records this TopPlayerMenu as its parentScreen, and then calls showMessage on
 * the list.
 */
package unnamed;

final class SelectPlanOneCommand implements Action {
    private final TopPlayerMenu plan;

    SelectPlanOneCommand(TopPlayerMenu plan) {
        this.plan = plan;
    }

    public final void execute() {
        GameController.tableList.reset();
        GameController.getInstance().addScreen(GameController.tableList);
        GameController.currentScreen = GameController.tableList;
        GameController.tableList.hintText = TopPlayerMenu.topPlayerNames[1];
        GameController.tableList.parentScreen = this.plan;
        // Unlike the other plan commands, this one builds its request directly as Packet(0, 88)
        // and sends it through NetworkManager.
        Packet openPacket = new Packet(0, 88);
        NetworkManager.sendPacket(openPacket);
        GameController.currentScreen.showMessage();
    }

}
