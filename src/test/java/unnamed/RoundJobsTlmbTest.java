package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Vector;

import main.Emulator;
import main.GameCanvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Issue 10: a round of TLMB (BettingScreen3) at a table bob owns, bob being a plain socket of the
 * test: alice's "Sẵn sàng" / "K.sẵn sàng", bob's start, alice's pass, and bob ending the round.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoundJobsTlmbTest {

    /** Table 19 is the first table of TLMB's first room on the stand-in. */
    private static final int TABLE = 19;

    /** Another player on a plain socket, speaking the client's framing: int length, byte command, payload. */
    static final class Peer implements Runnable {
        private final Socket socket;
        private final DataOutputStream out;
        private final Vector frames = new Vector();
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        final DataOutputStream fields = new DataOutputStream(body);

        Peer(String user) throws IOException {
            socket = new Socket("127.0.0.1", 1001);
            out = new DataOutputStream(socket.getOutputStream());
            Thread reader = new Thread(this, "peer " + user);
            reader.setDaemon(true);
            reader.start();
            fields.writeUTF(user);
            fields.writeUTF("1234");
            fields.writeUTF("3.0.7");
            send(0);
            await(0);
        }

        /** Sends the fields written so far as one request. */
        void send(int command) throws IOException {
            out.writeInt(body.size());
            out.writeByte(command);
            out.write(body.toByteArray());
            out.flush();
            body.reset();
        }

        /** Waits for the next frame of this command (older ones of it are dropped) and gives its payload. */
        DataInputStream await(final int command) {
            final Object[] found = new Object[1];
            Emulator.waitFor("frame " + command, new Emulator.Condition() {
                public boolean holds() {
                    synchronized (frames) {
                        for (int i = 0; i < frames.size(); i++) {
                            Object[] frame = (Object[]) frames.elementAt(i);
                            if (((Integer) frame[0]).intValue() == command) {
                                frames.removeElementAt(i);
                                found[0] = frame[1];
                                return true;
                            }
                        }
                        return false;
                    }
                }
            });
            return new DataInputStream(new ByteArrayInputStream((byte[]) found[0]));
        }

        /** Waits until reply 22 gives this player the turn. */
        void awaitTurn(String user) throws IOException {
            while (!await(22).readUTF().equals(user)) {
                // someone else's turn
            }
        }

        /** Plays the given cards: request 4 (short table, int count, bytes). */
        void play(byte[] cards) throws IOException {
            fields.writeShort(TABLE);
            fields.writeInt(cards.length);
            fields.write(cards);
            send(4);
        }

        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    int length = in.readInt();
                    int command = in.readByte();
                    byte[] payload = new byte[length];
                    in.readFully(payload);
                    synchronized (frames) {
                        frames.addElement(new Object[] {Integer.valueOf(command), payload});
                    }
                }
            } catch (IOException e) {
                // closed
            }
        }
    }

    private static Peer bob;
    private static byte[] bobsHand;

    @BeforeClass
    public static void start() throws Exception {
        System.setProperty("stub.seed", String.valueOf(RoundJobsTest.SEED));
        Emulator.start();
        bob = new Peer("bob");
        // bob joins table 19 first and owns it: request 3 (short, short table, password).
        bob.fields.writeShort(0);
        bob.fields.writeShort(TABLE);
        bob.fields.writeUTF("");
        bob.send(3);
        bob.await(3);
        // TLMB is the game after Bài Cào: up wraps to the grid's last row, right moves to it.
        RoundJobsTest.reachTable("alice", new int[] {Emulator.UP, Emulator.RIGHT});
    }

    private static BettingScreen3 screen() {
        return (BettingScreen3) RoundJobsTest.table();
    }

    private static int[] middle() throws Exception {
        return (int[]) RoundJobsTest.field(screen(), BettingScreen3.class, "resultLines");
    }

    @Test
    public void a_readyAndNotReadyMarkTheSeat() throws Exception {
        assertEquals("TLMB", GameListScreen.gameNames[GameListScreen.selectedIndex]);
        RoundJobsTest.waitLabel("Sẵn sàng");
        Emulator.press(Emulator.FIRE);
        RoundJobsTest.waitLabel("K.sẵn sàng");
        assertEquals(7, screen().slots[0].rank);
        Emulator.press(Emulator.FIRE);
        RoundJobsTest.waitLabel("Sẵn sàng");
        assertEquals(-1, screen().slots[0].rank);
        Emulator.press(Emulator.FIRE);
        RoundJobsTest.waitLabel("K.sẵn sàng");
    }

    @Test
    public void b_theOwnersStartDealsAndTheTurnIsNotAlices() throws Exception {
        bob.fields.writeShort(TABLE);
        bob.send(15);
        DataInputStream deal = bob.await(15);
        deal.readByte();
        bobsHand = new byte[deal.readInt()];
        deal.readFully(bobsHand);
        bob.awaitTurn("bob");
        Emulator.waitFor("the deal", new Emulator.Condition() {
            public boolean holds() {
                // bob's seat 0 is the fourth place from alice's seat 1.
                return screen().slots[0].items != null && screen().slots[3].running;
            }
        });
        // bob (seat 0) is dealt the first 13 cards, alice (seat 1) the next 13.
        assertArrayEquals(RoundJobsTest.dealt(13, 13), RoundJobsTest.sorted(screen().slots[0].items));
        assertEquals("", screen().centerCommand.text);
        Emulator.press(Emulator.FIRE);
        assertEquals("Chưa đến lượt đánh bài", RoundJobsTest.said(screen().slots[0], "messageLines"));
    }

    @Test
    public void c_alicesPassLeavesBobsPlayUntilTheTurnIsBackWithHim() throws Exception {
        bob.play(new byte[] {bobsHand[0]});
        RoundJobsTest.waitLabel("Đánh");
        assertArrayEquals(new int[] {bobsHand[0]}, middle());
        assertEquals("Bỏ", screen().rightCommand.text);
        Emulator.press(Emulator.RIGHT_SOFT);
        // bot1 passes too; the turn is back with bob, who played last: the middle is cleared.
        bob.awaitTurn("bob");
        Emulator.waitFor("the cleared middle", new Emulator.Condition() {
            public boolean holds() {
                try {
                    return middle() == null;
                } catch (Exception e) {
                    return false;
                }
            }
        });
        assertEquals(13, screen().slots[0].itemCount);
    }

    @Test
    public void d_bobEmptiesHisHandAndAliceIsReadyToPlayAgain() throws Exception {
        long balance = GameCanvas.resources.balance;
        byte[] rest = new byte[12];
        System.arraycopy(bobsHand, 1, rest, 0, 12);
        bob.play(rest);
        RoundJobsTest.waitLabel("Sẵn sàng");
        assertEquals("bob: Nhất - Thắng 200 xu", screen().choices[0]);
        assertEquals("alice: Thua - Thua -100 xu", screen().choices[1]);
        assertEquals(balance - 100, GameCanvas.resources.balance);
        assertEquals("", screen().rightCommand.text);
    }
}
