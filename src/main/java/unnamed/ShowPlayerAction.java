package unnamed;

final class ShowPlayerAction implements Action {
    private final ShowOptionsCommand owner;

    ShowPlayerAction(final ShowOptionsCommand owner) {
        this.owner = owner;
    }

    /**
     * Clears the wait flag, removes the options screen and makes its parent screen current.
     */
    public final void execute() {
        GameController.waitingForReply = false;
        GameController.instance.removeScreen(ShowOptionsCommand.getScreen(owner));
        GameController.currentScreen = ShowOptionsCommand.getScreen(owner).parentScreen;
    }
}
