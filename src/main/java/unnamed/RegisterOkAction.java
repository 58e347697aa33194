package unnamed;

/**
 * "Ok" after the registration SMS was sent: closes the message and opens a new login screen,
 * which takes the account just registered.
 */
final class RegisterOkAction implements Action {
    RegisterOkAction(RegisterSuccessHandler handler) {
    }

    public final void execute() {
        MenuPanel.dismissPopup();
        GameController.getInstance().resetToLobby();
    }
}
