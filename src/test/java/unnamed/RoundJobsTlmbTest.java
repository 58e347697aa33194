package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;

import main.Emulator;
import main.GameCanvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * A round of TLMB (BettingScreen3) at a table bob owns, bob being a plain socket of the
 * test: alice's "Sẵn sàng" / "K.sẵn sàng", bob's start, alice's pass, and bob ending the round.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoundJobsTlmbTest {

    /** Table 19 is the first table of TLMB's first room on the stand-in. */
    private static final int TABLE = 19;

    private static Peer bob;
    private static byte[] bobsHand;

    @BeforeClass
    public static void start() throws Exception {
        System.setProperty("stub.seed", String.valueOf(RoundJobsTest.SEED));
        Emulator.start();
        bob = new Peer("bob");
        // bob joins table 19 first and owns it: request 3 (short, short table, password).
        bob.join(TABLE);
        // TLMB is the game after Bài Cào, the last of the grid.
        RoundJobsTest.reachTable("alice", 10);
    }

    private static BettingScreen3 screen() {
        return (BettingScreen3) Emulator.table();
    }

    private static int[] middle() throws Exception {
        return (int[]) Emulator.field(screen(), BettingScreen3.class, "resultLines");
    }

    @Test
    public void a_readyAndNotReadyMarkTheSeat() throws Exception {
        assertEquals("TLMB", GameListScreen.gameNames[GameListScreen.selectedIndex]);
        Emulator.waitLabel("Sẵn sàng");
        Emulator.press(Emulator.FIRE);
        Emulator.waitLabel("K.sẵn sàng");
        assertEquals(7, screen().slots[0].rank);
        Emulator.press(Emulator.FIRE);
        Emulator.waitLabel("Sẵn sàng");
        assertEquals(-1, screen().slots[0].rank);
        Emulator.press(Emulator.FIRE);
        Emulator.waitLabel("K.sẵn sàng");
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
        bob.play(TABLE, new byte[] {bobsHand[0]});
        Emulator.waitLabel("Đánh");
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
        bob.play(TABLE, rest);
        Emulator.waitLabel("Sẵn sàng");
        assertEquals("bob: Nhất - Thắng 200 xu", screen().choices[0]);
        assertEquals("alice: Thua - Thua -100 xu", screen().choices[1]);
        assertEquals(balance - 100, GameCanvas.resources.balance);
        assertEquals("", screen().rightCommand.text);
    }
}
