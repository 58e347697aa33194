/*
 * Action that passes its URL to platformRequest and prints a ConnectionNotFoundException if one is
 * thrown. It then ends the MIDlet with notifyDestroyed whether or not the request succeeded.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;

import main.MMidlet;

final class OpenUrlFallbackCommand implements Action {
    private final String url;

    OpenUrlFallbackCommand(MessageDispatcher dispatcher, String url) {
        this.url = url;
    }

    public final void execute() {
        try {
            MMidlet.getInstance().platformRequest(this.url);
        } catch (ConnectionNotFoundException ex) {
            ex.printStackTrace();
        }
        MMidlet.getInstance().notifyDestroyed();
    }

}
