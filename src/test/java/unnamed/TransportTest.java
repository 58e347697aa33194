package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The socket path of the login. NetworkManager connects to game-server.example (the JVM's
 * hosts file maps it to 127.0.0.1, where the stand-in server listens), PacketSender writes the
 * queued requests, and the server's answers come back through MessageReceiver3 to the dispatcher
 * registered under key 0.
 */
public class TransportTest {

    private final BlockingQueue<Packet> received = new LinkedBlockingQueue<Packet>();

    /** Records every frame it is given, as the dispatcher under key 0. */
    private final class Recorder extends MessageDispatcher {
        protected void handleMessage(Packet packet, int signalId) {
            received.add(packet);
        }

        public void onOpen() {
        }

        public void onClose() {
        }

        public void onConnect() {
        }
    }

    @Test
    public void loginAndAnEmptyRequestCrossBothWays() throws Exception {
        Thread server = new Thread() {
            public void run() {
                try {
                    stub.GameServer.main(new String[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        server.setDaemon(true);
        server.start();
        Thread.sleep(500);
        NetworkManager.registerHandler(0, new Recorder());
        NetworkManager.connect("game-server.example", "game-server.example", 1001);
        Network.sendLoginCredentials("alice", "1234");
        // 37 has no fields: it goes out as length 0 and its command, and the server answers it.
        Network.sendRefresh();

        Packet login = next(0);
        assertEquals(0, login.getType());
        assertEquals(1, login.getBuffer().readByte());
        assertEquals("alice", TextRenderer.readString(login));
        assertEquals(500000L, TextRenderer.readLong(next(85)));
        assertNotNull(next(37));
        NetworkManager.disconnect();
    }

    /** The next frame with this command; others in between are skipped. */
    private Packet next(int command) throws InterruptedException {
        while (true) {
            Packet packet = received.poll(5, TimeUnit.SECONDS);
            assertNotNull("no frame " + command, packet);
            if (packet.getSize() == command) {
                return packet;
            }
        }
    }
}
