package unnamed;

/**
 * "Thôi" on the login input bar: removes the bar and gives the focus back to the account field.
 */
final class InputCancelCommand implements Action {
    private final LoginScreen screen;

    InputCancelCommand(LoginScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        while (this.screen.items.contains(this.screen.textBuffer)) {
            this.screen.removeItem(this.screen.textBuffer);
        }
        this.screen.selectItem(this.screen.accountField);
    }
}
