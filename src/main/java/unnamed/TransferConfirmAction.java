/*
 * Submits a RegisterScreen: when validateInput returns fields, it shows the waiting indicator and
 * sends packet type 38 with GameConfig.mode, the username and the password. It then stores that
 * pair through saveCardRecord and removes the screen. A null validation result leaves everything
 * unchanged.
 */
package unnamed;

final class TransferConfirmAction implements Action
{
    private final RegisterScreen owner;

    TransferConfirmAction(RegisterScreen screen)
    {
        this.owner = screen;
    }

    public final void execute()
    {
        String[] fields;
        if ((fields = owner.validateInput()) != null)
        {
            main.GameCanvas.getInstance().showWaiting();
            String username = owner.usernameField.getText();
            String password = owner.passwordField.getText();
            String account = username;
            Packet packet = new Packet(0, 38);
            TextRenderer.writeString(GameConfig.mode, packet);
            TextRenderer.writeString(account, packet);
            TextRenderer.writeString(password, packet);
            NetworkManager.sendPacket(packet);
            RegisterScreen.saveCardRecord(owner, owner.usernameField.getText(), owner.passwordField.getText());
            GameController.getInstance().removeScreen(owner);
        }
    }
}
