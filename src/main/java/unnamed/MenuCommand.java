package unnamed;

/**
 * The "Menu" soft key of a table for a player who does not own it (MenuScreen.showAltMenu).
 */
final class MenuCommand implements Action {
    private final MenuScreen screen;

    MenuCommand(MenuScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // While the key reads another label ("Theo", "Xong") it is the table's own left action.
        if (!this.screen.leftCommand.text.equals("Menu")) {
            this.screen.onHide();
            return;
        }
        // Each action must sit at the same index as its label.
        this.screen.optionsOpen = true;
        String[] labels = new String[]{"Biểu tượng vui", UiStrings.getSendGameLabel(), "Buzz", "Thông tin", UiStrings.getExitLabel()};
        Action[] actions = new Action[5];
        actions[0] = new ChooseCommand(this);
        actions[1] = new PlayerListCommand(this);
        actions[2] = new ResetCommand2(this);
        actions[3] = new InfoCommand(this);
        actions[4] = new InviteCommand(this);
        this.screen.showDialog(labels, actions, this.screen.createCommand(UiStrings.getSelectLabel()), this.screen.createSecondaryCommand(UiStrings.getCloseLabel()), 0);
    }

    static MenuScreen getParent(MenuCommand command) {
        return command.screen;
    }
}
