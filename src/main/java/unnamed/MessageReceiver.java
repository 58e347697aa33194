/*
 * Runnable that waits 100 ms, then takes one message from a wireless messaging connection. It
 * records the sender address in a static field shared by all receivers and stores the payload as
 * text. Binary payloads become a String in the platform default encoding. An IOException from
 * receive is printed and leaves text at its initial empty value.
 */
package unnamed;

import java.io.IOException;
import java.util.Date;

import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class MessageReceiver implements Runnable {
    private Message message;
    private MessageConnection connection;

    /**
     * Static, so whichever receiver ran last sets this value for all of them.
     */
    private static String senderAddress;

    private String text = "";
    private Notifier listener;


    public MessageReceiver(Notifier listener, MessageConnection connection) {
        this.connection = connection;
        this.listener = listener;
    }

    public final void run() {
        try {
            // An interrupted sleep is ignored, and the receive still happens.
            Thread.sleep(100L);
        } catch (Exception ignored) {
        }

        try {
            // receive blocks the calling thread until a message arrives.
            this.message = this.connection.receive();
            if (this.message == null) {
                return;
            }

            Date messageTimestamp = this.message.getTimestamp();
            messageTimestamp.getTime();
            MessageReceiver.senderAddress = this.message.getAddress();
            if (!(this.message instanceof TextMessage)) {
                // Built with new String(byte[]), so the bytes are decoded with the platform
                // default encoding.
                byte[] payload = ((BinaryMessage)this.message).getPayloadData();
                this.text = new String(payload);
                return;
            }

            this.text = ((TextMessage)this.message).getPayloadText();

            if (this.listener == null) {
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
