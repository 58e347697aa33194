package unnamed;

final class InvokeAction implements Action {
    private final ShowOptionsCommand owner;

    InvokeAction(ShowOptionsCommand showOptionsCommand) {
        this.owner = showOptionsCommand;
    }

    public final void execute() {
        // Delegates to the options screen's own execute.
        ShowOptionsCommand.getScreen(this.owner).execute();
    }
}
