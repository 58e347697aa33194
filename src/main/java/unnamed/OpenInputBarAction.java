package unnamed;

/**
 * "Quên mật khẩu" in the login menu: shows the input bar for the account name.
 */
final class OpenInputBarAction implements Action {
    private final SettingsMenuAction menu;

    OpenInputBarAction(SettingsMenuAction menu) {
        this.menu = menu;
    }

    public final void execute() {
        SettingsMenuAction.getScreen(this.menu).setupSoftKeys();
    }
}
