package unnamed;

/**
 * "Đăng ký" in the login menu: opens the registration form.
 */
final class OpenRegisterAction implements Action {
    OpenRegisterAction(SettingsMenuAction menu) {
    }

    public final void execute() {
        GameController.getInstance().showRegisterScreen();
    }
}
