package unnamed;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;

/**
 * SMS message listener implementing the WMA MessageListener pattern.
 *
 * <p>
 * Provides two capabilities:
 * <ol>
 *   <li>Receiving: when a message arrives, a MessageReceiver worker processes it
 *       on a background thread.</li>
 *   <li>Sending: the static sendAsync() method starts an SmsSender2 worker
 *       on a background thread.</li>
 * </ol>
 *
 * @see SmsSender
 * @see MessageReceiver
 */
public final class MessageReceiver2 implements MessageListener {

    /** Singleton instance; created lazily on first use by sendAsync(). */
    private static MessageReceiver2 instance;

    /** Worker that sends an SMS. */
    private static SmsSender2 sendTask;

    /** Worker that processes an incoming message. */
    private static MessageReceiver receiveTask;

    /** The shared SmsSender instance handed to incoming message workers. */
    private Notifier session;

    /**
     * Creates the MessageReceiver2 singleton.
     * Captures the shared SmsSender instance.
     */
    protected MessageReceiver2() {
        // Captured once at construction and handed to every receive worker.
        session = SmsSender.getInstance();
    }

    /**
     * Receives an incoming SMS message from the messaging subsystem.
     * Creates a MessageReceiver worker to process the received message
     * on a background thread.
     *
     * @param messageConnection the WMA connection from which to receive the message
     */
    public final void notifyIncomingMessage(MessageConnection messageConnection) {
        // Every incoming message starts its own thread. receiveTask holds only the latest worker,
        // and earlier workers keep running.
        receiveTask = new MessageReceiver(session, messageConnection);
        Thread t = new Thread(receiveTask);
        t.start();
    }

    /**
     * Sends an SMS message asynchronously on a SmsSender2 worker thread.
     *
     * @param destinationNumber the phone number to send the SMS to
     * @param message           the SMS body text
     * @param callback          action handed to the sender worker
     */
    public static void sendAsync(String destinationNumber, String message, Action callback) {
        // Lazy creation with no locking.
        if (instance == null) {
            instance = new MessageReceiver2();
        }
        // Every call starts a new thread and sends are not queued here. sendTask refers only to
        // the most recent worker.
        sendTask = new SmsSender2(message, destinationNumber, callback);
        Thread t = new Thread(sendTask);
        t.start();
    }
}
