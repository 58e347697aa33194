/*
 * Stand-in for the phone's SMS network (not rebuilt). MicroEmulator loads this class with
 * "--impl sms.SmsNetwork"; it registers the "sms" connection scheme with a MessageConnection whose
 * send records the address and the text: printed, and appended to the file named by the system
 * property sms.log (default target/sms.log). Nothing is delivered and nothing is paid for.
 */
package sms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Map;

import javax.microedition.io.Connection;
import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.ConnectorDelegate;

public class SmsNetwork implements ImplementationInitialization, ConnectorDelegate {

    public void registerImplementation(Map parameters) {
        ImplFactory.registerGCF("sms", this);
    }

    public void notifyMIDletStart() {
    }

    public void notifyMIDletDestroyed() {
    }

    public Connection open(String name) throws IOException {
        return new SmsConnection(name);
    }

    public Connection open(String name, int mode) throws IOException {
        return open(name);
    }

    public Connection open(String name, int mode, boolean timeouts) throws IOException {
        return open(name);
    }

    public DataInputStream openDataInputStream(String name) throws IOException {
        throw new IOException("not a stream connection: " + name);
    }

    public DataOutputStream openDataOutputStream(String name) throws IOException {
        throw new IOException("not a stream connection: " + name);
    }

    public InputStream openInputStream(String name) throws IOException {
        throw new IOException("not a stream connection: " + name);
    }

    public OutputStream openOutputStream(String name) throws IOException {
        throw new IOException("not a stream connection: " + name);
    }

    /** Appends "address<TAB>text" to the log file and prints it. */
    static synchronized void record(String address, String text) throws IOException {
        String line = address + "\t" + text;
        System.out.println("SMS sent: " + line);
        FileWriter out = new FileWriter(System.getProperty("sms.log", "target/sms.log"), true);
        try {
            out.write(line + "\n");
        } finally {
            out.close();
        }
    }

    static class SmsConnection implements MessageConnection {
        private final String address;

        SmsConnection(String address) {
            this.address = address;
        }

        public Message newMessage(String type) {
            return newMessage(type, address);
        }

        /**
         * The type argument is ignored here and a text message is always returned, whereas a WMA
         * MessageConnection creates a message of the requested type.
         */
        public Message newMessage(String type, String address) {
            SmsText message = new SmsText();
            message.setAddress(address);
            return message;
        }

        /**
         * Always one here, whatever the payload length, whereas WMA counts the segments the
         * message would need.
         */
        public int numberOfSegments(Message message) {
            return 1;
        }

        /**
         * Throws at once here instead of blocking until a message arrives, as WMA receive does.
         */
        public Message receive() throws IOException {
            throw new IOException("the stand-in receives no messages");
        }

        public void send(Message message) throws IOException {
            if (message instanceof BinaryMessage) {
                throw new IOException("only text messages are sent");
            }
            String to = message.getAddress();
            record(to.startsWith("sms://") ? to.substring(6) : to, ((TextMessage) message).getPayloadText());
        }

        /**
         * The listener is ignored here, so it is never notified of incoming messages.
         */
        public void setMessageListener(MessageListener listener) {
        }

        public void close() {
        }
    }

    static class SmsText implements TextMessage {
        private String address;
        private String text;
        private final Date timestamp = new Date();

        public String getPayloadText() {
            return text;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Date getTimestamp() {
            return timestamp;
        }
    }
}
