/*
 * Action that hands its URL to the platform through platformRequest and then ends the MIDlet; the
 * MessageDispatcher argument is ignored.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;

import main.MMidlet;

/**
 * Opens a URL, then closes the MIDlet.
 */
final class OpenUrlCommand implements Action {
    private final String url;

    OpenUrlCommand(MessageDispatcher dispatcher, String url) {
        this.url = url;
    }

    public final void execute() {
        try {
            MMidlet.getInstance().platformRequest(this.url);
        } catch (ConnectionNotFoundException ex) {
            ex.printStackTrace();
        }
        // Runs even if the request failed, so the MIDlet ends either way.
        MMidlet.getInstance().notifyDestroyed();
    }

}
