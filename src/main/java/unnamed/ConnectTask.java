/*
 * Runs on its own thread to open a socket to host and, if any exception is thrown, to fallbackHost
 * on the same port. Each attempt stores the socket and its streams in NetworkManager. It then
 * starts a writer thread on the packet queue and a reader thread, and calls onConnect on the
 * dispatcher registered under key 0. When both attempts fail, the connected flag is cleared. If a
 * current handler exists, NetworkManager.disconnect is called and that handler's onOpen runs.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * Background task: connects to the server, falling back to a second host, then starts the
 * sender and receiver threads.
 */
final class ConnectTask implements Runnable {

    private final String host;
    private final String fallbackHost;
    private final int port;

    ConnectTask(final String host, final String fallbackHost, final int port) {
        this.host = host;
        this.fallbackHost = fallbackHost;
        this.port = port;
    }

    @Override
    public final void run() {
        // Raised before the first attempt and lowered only after both attempts fail.
        NetworkManager.connected = true;
        try {
            System.out.println("Try to connect: " + host);
            openConnection(host, port);
            final Integer connectKey = new Integer(0);
            ((MessageDispatcher) NetworkManager.getHandlers().get(connectKey)).onConnect();
            System.out.println("ok connect 1");
        } catch (Exception e) {
            e.printStackTrace();
            try {
                System.out.println("Try to connect: " + fallbackHost);
                openConnection(fallbackHost, port);
                final Integer connectKey = new Integer(0);
                ((MessageDispatcher) NetworkManager.getHandlers().get(connectKey)).onConnect();
                System.out.println("ok connect 2");
            } catch (Exception e2) {
                System.out.println("FAIL");
                NetworkManager.connected = false;
                if (NetworkManager.getCurrentHandler() != null) {
                    NetworkManager.disconnect();
                    NetworkManager.getCurrentHandler().onOpen();
                }
            }
        }
    }

    private static void openConnection(final String host, final int port) throws IOException {
        System.out.println("CHUAN BI KET NOI");
        NetworkManager.setSocket((SocketConnection) Connector
                .open("socket://" + host + ":" + port));
        NetworkManager.setOutput(NetworkManager.getSocket().openDataOutputStream());
        NetworkManager.setInput(NetworkManager.getSocket().openInputStream());
        NetworkManager.writerThread = new Thread(NetworkManager.getPacketQueue());
        NetworkManager.writerThread.start();
        NetworkManager.readerThread = new Thread(new MessageReceiver3());
        NetworkManager.readerThread.start();
    }
}
