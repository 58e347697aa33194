package unnamed;

/**
 * "Menu" of the profile: change the password (by SMS) or send the edited profile fields.
 */
final class ProgressScreen implements Action {
    private final MenuPanel owner;

    ProgressScreen(MenuPanel owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.optionsOpen = true;
        String[] labels = new String[]{"Cập nhật", "Đổi mật khẩu"};
        Action[] actions = new Action[]{new SendChatListCommand(this), new ReloadCommand(this)};
        this.owner.showDialog(labels, actions, this.owner.createCommand(UiStrings.getSelectLabel()), this.owner.createSecondaryCommand(UiStrings.getCloseLabel()), 0);
    }

    static MenuPanel getScreen(ProgressScreen menu) {
        return menu.owner;
    }
}
