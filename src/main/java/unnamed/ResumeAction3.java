/*
 * Back action for a player list: an open detail view is closed first. Otherwise, if there is a
 * parent screen, the screen stack is cleared and the parent becomes current. In both cases the
 * list entries are set again.
 */
package unnamed;

final class ResumeAction3 implements Action {
    private final PlayerListScreen owner;

    ResumeAction3(PlayerListScreen owner) {
        this.owner = owner;
    }

    public void execute() {
        if (owner.showingDetail) {
            owner.showingDetail = false;
        } else if (owner.parentScreen != null) {
            GameController.getInstance().clearScreens();
            GameController.instance.addScreen(owner.parentScreen);
            GameController.currentScreen = owner.parentScreen;
        }
        owner.setEntries(owner.entries);
    }
}
