package unnamed;

/**
 * The "Menu" soft key of a table for its owner (MenuScreen.showSideMenu).
 */
final class ScreenManager implements Action {
    private final MenuScreen screen;

    ScreenManager(MenuScreen screen) {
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
        String[] labels = new String[]{"Biểu tượng vui", UiStrings.getSendGameLabel(), "Mời chơi", "Đuổi", UiStrings.getBetLabel(), "Đặt mật khẩu", UiStrings.getExitLabel()};
        Action[] actions = new Action[7];
        actions[0] = new ChooseAction(this);
        actions[1] = new PlayerListAction(this);
        actions[2] = new InviteAction(this);
        actions[3] = new SwapAction(this);
        actions[4] = new SetStakeAction(this);
        actions[5] = new SetPasswordAction(this);
        actions[6] = new ShowDialogAction(this);
        this.screen.showDialog(labels, actions, this.screen.createCommand(UiStrings.getSelectLabel()), this.screen.createSecondaryCommand(UiStrings.getCloseLabel()), 0);
    }

    static MenuScreen getScreen(ScreenManager manager) {
        return manager.screen;
    }

    static MenuScreen forGame(ScreenManager manager) {
        return manager.screen;
    }
}
