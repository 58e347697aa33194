/*
 * Shows a success message on the current screen with one Ok command. Its RefreshTableAction
 * receives this alert and can reach the held SendSmsWithHandlerAction through getScreen.
 */
package unnamed;

final class MessageSentAlert implements Action
{
    private final SendSmsWithHandlerAction screen;
    
    MessageSentAlert(SendSmsWithHandlerAction screen) {
        this.screen = screen;
    }
    
    @Override
    public final void execute() {
        GameController.currentScreen.showMessageWithActions("Gửi tin nhắn thành công.", null, null, new Command2("Ok", new RefreshTableAction(this)));
    }

    static SendSmsWithHandlerAction getScreen(MessageSentAlert alert) {
        return alert.screen;
    }
}
