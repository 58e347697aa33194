/*
 * When the list is not empty and no detail view is open, opens the detail view. It sends the
 * selected entry's name, shows a message on the current screen and sets the entries again.
 */
package unnamed;

final class StartRoundAction implements Action {
    private final PlayerListScreen owner;

    StartRoundAction(PlayerListScreen owner) {
        this.owner = owner;
    }

    public void execute() {
        if (owner.entries.size() > 0 & !owner.showingDetail) {
            {
                owner.showingDetail = true;
                Network.sendPlayerName(((PlayerRecord) owner.entries.elementAt(owner.selectedIndex)).name);

                GameController.currentScreen.showMessage();
                owner.setEntries(owner.entries);
            }
        }
    }
}
