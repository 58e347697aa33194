/*
 * Closes the popup before sending the SMS text to the stored address; the success and failure
 * handlers receive this action and reach its controller through getOwner.
 */
package unnamed;

import main.MMidlet;

final class SendSmsAction
implements Action
{

    SendSmsAction(GameController gamecontroller, String s, String s1)
    {
        owner = gamecontroller;
        address = s;
        text = s1;
    }

    public final void execute()
    {
        MenuPanel.dismissPopup();
        MMidlet.sendSMS(text, address, new RegisterSuccessHandler(this), new RegisterFailHandler(this));
    }

    static GameController getOwner(SendSmsAction sendsmsaction)
    {
        return sendsmsaction.owner;
    }

    private final String address;
    private final String text;
    private final GameController owner;
}
