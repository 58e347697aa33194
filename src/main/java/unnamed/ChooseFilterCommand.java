package unnamed;

final class ChooseFilterCommand implements Action {
    private final PlayerListCommand listScreen;

    ChooseFilterCommand(PlayerListCommand owner) {
        this.listScreen = owner;
    }

    public final void execute() {
        String filter = MenuCommand.getInstance(PlayerListCommand.getScreen(this.listScreen)).filterList.getItemText(
            MenuCommand.getInstance(PlayerListCommand.getScreen(this.listScreen)).filterList.selected);
        if (filter.equals("Tất cả")) {
            filter = "*";
        }

        MenuCommand.getInstance(PlayerListCommand.getScreen(this.listScreen)).add(new Command2("Chọn", new Callback(this, filter)));
        MenuCommand.getInstance(PlayerListCommand.getScreen(this.listScreen)).removeItem(MenuCommand.getInstance(PlayerListCommand.getScreen(this.listScreen)).filterList);
    }

    static PlayerListCommand getScreen(ChooseFilterCommand command) {
        return command.listScreen;
    }
}
