/*
 * Closes the popup, then sends the SMS with a MessageSentAlert as one handler and this action
 * itself as the other; getOwner exposes the controller to those handlers.
 */
package unnamed;

import main.MMidlet;

final class SendSmsWithHandlerAction
implements Action
{

    SendSmsWithHandlerAction(GameController gamecontroller, String s, String s1)
    {
        owner = gamecontroller;
        address = s;
        text = s1;
    }

    public final void execute()
    {
        MenuPanel.dismissPopup();
        MMidlet.sendSMS(text, address, new MessageSentAlert(this), this);
    }

    static GameController getOwner(SendSmsWithHandlerAction sendsmswithhandleraction)
    {
        return sendsmswithhandleraction.owner;
    }

    private final String address;
    private final String text;
    private final GameController owner;
}
