package unnamed;

final class InvokeAction implements Action {
    private final ShowOptionsCommand owner;

    InvokeAction(ShowOptionsCommand showOptionsCommand) {
        this.owner = showOptionsCommand;
    }

    public final void execute() {
        // "Thêm bạn" opens the screen's add-friend input.
        ShowOptionsCommand.getScreen(this.owner).showAddFriendPanel();
    }
}
