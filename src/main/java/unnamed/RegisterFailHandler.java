/*
 * Reports that the registration SMS failed to send, in a dialog whose only command, Ok, runs
 * CloseAction4. getOwner returns the SendSmsAction the handler was built for.
 */
package unnamed;

final class RegisterFailHandler implements Action {

    private final SendSmsAction owner;

    RegisterFailHandler(SendSmsAction sendSmsAction) {
        this.owner = sendSmsAction;
    }

    @Override
    public final void execute() {
        GameController.currentScreen.showMessageWithActions("Gửi tin đăng ký thất bại.", null, null, new Command2("Ok", new CloseAction4(this)));
    }

    static SendSmsAction getOwner(RegisterFailHandler handler) {
        return handler.owner;
    }
}
