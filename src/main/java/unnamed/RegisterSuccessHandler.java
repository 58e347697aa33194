/*
 * Reports that the registration SMS was sent and that the result will arrive by text message, in a
 * dialog whose only command, Ok, runs RegisterOkAction.
 */
package unnamed;

final class RegisterSuccessHandler implements Action {

    private final SendSmsAction owner;

    RegisterSuccessHandler(SendSmsAction sendSmsAction) {
        this.owner = sendSmsAction;
    }

    @Override
    public final void execute() {
        GameController.currentScreen.showMessageWithActions(
                "Gửi tin đăng ký thành công. Hãy đợi trong giây lát kết quả trả về bằng tin nhắn.",
                null,
                null,
                new Command2("Ok", new RegisterOkAction(this))
        );
    }
}
