/*
 * Stores the login name in GameCanvas.version, passes GameController.loginPassword to
 * platformRequest, then exits the MIDlet; exceptions are swallowed.
 */
package unnamed;

import main.GameCanvas;
import main.MMidlet;

final class OpenUrlAction2
implements Action
{

    OpenUrlAction2(GameController gamecontroller)
    {
    }

    public final void execute()
    {
        GameCanvas.version = GameController.loginName;
        try
        {
            MMidlet.getInstance().platformRequest(GameController.loginPassword);
            MMidlet.getInstance().exit();
        }
        catch(Exception exception) { }
    }
}
