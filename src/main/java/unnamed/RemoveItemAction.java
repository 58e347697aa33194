package unnamed;

final class RemoveItemAction implements Action {

    private final ShowOptionsCommand owner;

    RemoveItemAction(ShowOptionsCommand showOptionsCommand) {
        this.owner = showOptionsCommand;
    }

    public final void execute() {
        // friends and chatWindows are parallel lists, so both drop the same index to stay aligned.
        ShowOptionsCommand.getScreen(this.owner).friends.removeElementAt(ShowOptionsCommand.getScreen(this.owner).selectedIndex);
        ShowOptionsCommand.getScreen(this.owner).chatWindows.removeElementAt(ShowOptionsCommand.getScreen(this.owner).selectedIndex);
        // Removing the last row moves the selection back one. An emptied list clamps the selection
        // to 0.
        if (ShowOptionsCommand.getScreen(this.owner).selectedIndex >= ShowOptionsCommand.getScreen(this.owner).friends.size()) {
            ShowOptionsCommand.getScreen(this.owner).selectedIndex = ShowOptionsCommand.getScreen(this.owner).friends.size() - 1;
            if (ShowOptionsCommand.getScreen(this.owner).selectedIndex < 0) {
                ShowOptionsCommand.getScreen(this.owner).selectedIndex = 0;
            }
        }
        // With no entries left, the screen is removed and control returns to the parent screen.
        if (ShowOptionsCommand.getScreen(this.owner).friends.size() == 0) {
            GameController.waitingForReply = false;
            GameController.instance.removeScreen(ShowOptionsCommand.getScreen(this.owner));
            GameController.currentScreen = ShowOptionsCommand.getScreen(this.owner).parentScreen;
        }
    }
}
