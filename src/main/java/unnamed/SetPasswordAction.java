package unnamed;

/**
 * Owner menu "Đặt mật khẩu": opens the password input of the table.
 */
final class SetPasswordAction implements Action {
    private final ScreenManager game;

    SetPasswordAction(ScreenManager game) {
        this.game = game;
    }

    public final void execute() {
        ScreenManager.getScreen(this.game).showTradeMenu();
    }
}
