package unnamed;

final class RemoveItemAction implements Action {

    private final ShowOptionsCommand owner;

    RemoveItemAction(ShowOptionsCommand showOptionsCommand) {
        this.owner = showOptionsCommand;
    }

    public final void execute() {
        // entries and names are parallel lists, so both drop the same index to stay aligned.
        ShowOptionsCommand.getScreen(this.owner).entries.removeElementAt(ShowOptionsCommand.getScreen(this.owner).selectedIndex);
        ShowOptionsCommand.getScreen(this.owner).names.removeElementAt(ShowOptionsCommand.getScreen(this.owner).selectedIndex);
        // Removing the last row moves the selection back one. An emptied list clamps the selection
        // to 0.
        if (ShowOptionsCommand.getScreen(this.owner).selectedIndex >= ShowOptionsCommand.getScreen(this.owner).entries.size()) {
            ShowOptionsCommand.getScreen(this.owner).selectedIndex = ShowOptionsCommand.getScreen(this.owner).entries.size() - 1;
            if (ShowOptionsCommand.getScreen(this.owner).selectedIndex < 0) {
                ShowOptionsCommand.getScreen(this.owner).selectedIndex = 0;
            }
        }
        // With no entries left, the screen is removed and control returns to previousScreen.
        if (ShowOptionsCommand.getScreen(this.owner).entries.size() == 0) {
            GameController.waitingForReply = false;
            GameController.instance.removeScreen(ShowOptionsCommand.getScreen(this.owner));
            GameController.currentScreen = ShowOptionsCommand.getScreen(this.owner).previousScreen;
        }
    }
}
