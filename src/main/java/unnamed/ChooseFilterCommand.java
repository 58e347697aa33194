/*
 * Action that reads the chosen filter text from the parent panel's session list and swaps in "*"
 * for "Tất cả". It then opens an item shop panel that carries that filter and removes the list.
 */
package unnamed;

final class ChooseFilterCommand implements Action {
    private final PlayerListCommand listScreen;

    ChooseFilterCommand(PlayerListCommand owner) {
        this.listScreen = owner;
    }

    public final void execute() {
        String filter = MenuCommand.getParent(PlayerListCommand.getOwner(this.listScreen)).session.getItemText(
            MenuCommand.getParent(PlayerListCommand.getOwner(this.listScreen)).session.selected);
        // Only that one entry is rewritten; every other item text is passed on unchanged.
        if (filter.equals("Tất cả")) {
            filter = "*";
        }

        // The shop panel is shown before the session widget is removed; its "Chọn" command later
        // runs ResetAction5 with this filter.
        MenuCommand.getParent(PlayerListCommand.getOwner(this.listScreen)).showItemShopPanel(new Command2("Chọn", new ResetAction5(this, filter)));
        MenuCommand.getParent(PlayerListCommand.getOwner(this.listScreen)).removeItem(MenuCommand.getParent(PlayerListCommand.getOwner(this.listScreen)).session);
    }

    /**
     * Static accessor for the owning PlayerListCommand.
     */
    static PlayerListCommand getScreen(ChooseFilterCommand command) {
        return command.listScreen;
    }
}
