package unnamed;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.io.SocketConnection;

/**
 * Central TCP connection manager for server communication.
 * Owns the socket, I/O streams, registered dispatchers and the PacketSender
 * that queues outgoing packets. Connects asynchronously via ConnectTask.
 *
 * Static singleton. All socket/thread fields are static.
 *
 * @see PacketSender
 * @see ConnectTask
 * @see Packet
 */
public final class NetworkManager {
    /** TCP socket connection to the game server. */
    private static SocketConnection socket;

    /** Socket input stream for reading server responses. */
    private static InputStream input;

    /** Socket output stream for sending client packets. */
    private static DataOutputStream output;

    /** Connection state flag; cleared when the connection is closed. */
    public static boolean connected;

    /** Protocol version (4). */
    private static int version = 4;

    /** Currently active message dispatcher for routing incoming packets. */
    private static MessageDispatcher currentHandler;

    /** Registered protocol handlers by integer key. */
    private static Hashtable handlers = new Hashtable();

    /** Outgoing packet queue. */
    private static PacketSender packetQueue = new PacketSender();

    /** Main async connect thread. */
    private static Thread connectThread;

    /** Background thread reading from the socket input stream. */
    public static Thread readerThread;

    /** Background thread writing packets to the socket output stream. */
    public static Thread writerThread;

    /**
     * Returns whether a socket connection has been established.
     */
    public static boolean isConnected() {
        return connected;
    }

    /**
     * Registers a message dispatcher for the given type ID.
     * Replaces any existing dispatcher with the same key.
     */
    public static void registerHandler(int typeId, MessageDispatcher handler) {
        // Hashtable compares Integer keys by value, so a second registration for the same ID
        // replaces the first.
        Integer key = new Integer(typeId);
        if (handlers.containsKey(key)) {
            handlers.remove(key);
        }
        handlers.put(key, handler);
    }

    /**
     * Starts an asynchronous connection on a ConnectTask thread.
     * If already connected, this is a no-op (does NOT disconnect first).
     */
    public static void connect(String host, String fallbackHost, int port) {
        // Returns early while connected is true; closeConnection is what clears it.
        if (connected) {
            return;
        }
        // getSocket returns null from here until the connect task stores a new socket.
        socket = null;

        connectThread = new Thread(new ConnectTask(host, fallbackHost, port));
        connectThread.start();
    }

    /**
     * Queues a packet for sending.
     */
    public static void sendPacket(Packet pkt) {
        // Nothing is written to the socket here; the packet waits in the PacketSender queue.
        packetQueue.addPacket(pkt);
    }

    /**
     * Disconnects from the server and closes the socket.
     * Delegates to closeConnection().
     */
    public static void disconnect() {
        closeConnection();
    }

    /**
     * Closes the streams and socket and drops the thread references.
     */
    private static void closeConnection() {
        try {
            // Cleared first, so isConnected reports false even if a close below throws.
            connected = false;
            // Closes run in the order output, input, socket. An exception from the output or
            // input close is printed and the remaining closes still run; one from the socket
            // close skips the remaining nulling, and is printed and swallowed.
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                output = null;
            }
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                input = null;
            }
            if (socket != null) {
                socket.close();
                socket = null;
            }
            // The thread references are dropped, not interrupted.
            writerThread = null;
            readerThread = null;
            // connectThread is nulled only while its thread is still alive; a finished thread's
            // reference is kept.
            if (connectThread != null && connectThread.isAlive()) {
                connectThread = null;
            }
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The setters return the stored value so a caller can assign and test in one expression.
     */
    static SocketConnection setSocket(SocketConnection socket) {
        NetworkManager.socket = socket;
        return NetworkManager.socket;
    }

    static DataOutputStream setOutput(DataOutputStream output) {
        NetworkManager.output = output;
        return NetworkManager.output;
    }

    static SocketConnection getSocket() {
        return socket;
    }

    static InputStream setInput(InputStream input) {
        NetworkManager.input = input;
        return NetworkManager.input;
    }

    static PacketSender getPacketQueue() {
        return packetQueue;
    }

    static DataOutputStream getOutput() {
        return output;
    }

    static MessageDispatcher setCurrentHandler(MessageDispatcher currentHandler) {
        NetworkManager.currentHandler = currentHandler;
        return NetworkManager.currentHandler;
    }

    static void reset() {
        closeConnection();
    }

    static Hashtable getHandlers() {
        return handlers;
    }

    static MessageDispatcher getCurrentHandler() {
        return currentHandler;
    }

    static InputStream getInput() {
        return input;
    }

    static int getVersion() {
        return version;
    }
}
