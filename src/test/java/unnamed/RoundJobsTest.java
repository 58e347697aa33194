package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import main.Emulator;
import main.GameCanvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * A round of TL Đếm Lá (BettingScreen3, seats ItemMenu) that alice owns: "Bắt đầu",
 * the deal, whose turn, "Bỏ", "Đánh" and the round's results, with the mistakes the table's key
 * refuses. The other card tables are in RoundJobsTlmbTest, RoundJobsTlmnTest and RoundJobsSamTest,
 * which use the helpers here. The stand-in shuffles with a seed, so the first deal is known.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoundJobsTest {

    static final long SEED = 5;

    @BeforeClass
    public static void start() throws Exception {
        reachTable("alice", 0);
    }

    // ---- helpers of the round tests ----

    /** Starts the program with a seeded shuffle, logs in and walks home → game grid → room 1 → table 1 of the game. */
    static MenuScreen reachTable(String user, int game) throws Exception {
        System.setProperty("stub.seed", String.valueOf(SEED));
        Emulator.start();
        Emulator.login(user);
        return Emulator.reachTable(game);
    }

    /** The cards the seeded deck gives the seat that is dealt from deck position from. */
    static int[] dealt(int from, int count) {
        List deck = new ArrayList();
        for (int c = 0; c < 52; c++) {
            deck.add(Integer.valueOf(c));
        }
        Collections.shuffle(deck, new Random(SEED));
        int[] cards = new int[count];
        for (int i = 0; i < count; i++) {
            cards[i] = ((Integer) deck.get(from + i)).intValue();
        }
        return sorted(cards);
    }

    static int[] sorted(int[] cards) {
        int[] copy = (int[]) cards.clone();
        Arrays.sort(copy);
        return copy;
    }

    /** The text a seat shows (its message lines joined by a space). */
    static String said(Object seat, String field) throws Exception {
        String[] lines = (String[]) Emulator.field(seat, field);
        StringBuffer text = new StringBuffer();
        for (int i = 0; lines != null && i < lines.length; i++) {
            text.append(i > 0 ? " " : "").append(lines[i].trim());
        }
        return text.toString();
    }

    /** Raises every card of the own hand: up raises the card under the cursor, right moves on. */
    static void pickAll(int count) {
        for (int i = 0; i < count; i++) {
            Emulator.press(Emulator.UP);
            Emulator.press(Emulator.RIGHT);
        }
    }

    // ---- TL Đếm Lá ----

    private static BettingScreen3 screen() {
        return (BettingScreen3) Emulator.table();
    }

    private static int[] middle() throws Exception {
        return (int[]) Emulator.field(screen(), BettingScreen3.class, "resultLines");
    }

    @Test
    public void a_ownerStartsAndTheDealFillsTheOwnSeat() throws Exception {
        assertEquals("Bắt đầu", screen().centerCommand.text);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the deal", new Emulator.Condition() {
            public boolean holds() {
                return screen().slots[0].items != null && "Đánh".equals(screen().centerCommand.text);
            }
        });
        // alice sits in seat 0 and is dealt the first 13 cards; reply 22 gives her the turn.
        assertArrayEquals(dealt(0, 13), sorted(screen().slots[0].items));
        assertEquals("Bỏ", screen().rightCommand.text);
        assertTrue(screen().slots[0].running);
    }

    @Test
    public void b_playWithNoCardPickedIsRefused() throws Exception {
        Emulator.press(Emulator.FIRE);
        assertEquals("Chưa chọn bài", said(screen().slots[0], "messageLines"));
        assertEquals(13, screen().slots[0].itemCount);
    }

    @Test
    public void c_passHandsTheTurnToTheNextPlayer() throws Exception {
        Emulator.press(Emulator.RIGHT_SOFT);
        assertEquals("", screen().centerCommand.text);
        // bot1 leads (twice: bot2 passes and alice passed this trick), then alice has the turn again.
        Emulator.waitFor("bot1's play and alice's turn", new Emulator.Condition() {
            public boolean holds() {
                try {
                    return middle() != null && "Đánh".equals(screen().centerCommand.text);
                } catch (Exception e) {
                    return false;
                }
            }
        });
        int[] played = middle();
        assertEquals(1, played.length);
        assertTrue(Arrays.binarySearch(dealt(13, 13), played[0]) >= 0);
        assertEquals("Bỏ", screen().rightCommand.text);
    }

    @Test
    public void d_playShowsTheCardAndTheTrickClearsWhenTheTurnComesBack() throws Exception {
        final int card = screen().slots[0].items[0];
        Emulator.press(Emulator.UP);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the play", new Emulator.Condition() {
            public boolean holds() {
                try {
                    return middle() != null && middle()[0] == card;
                } catch (Exception e) {
                    return false;
                }
            }
        });
        assertEquals(12, screen().slots[0].itemCount);
        // The bots now think: the key is not alice's.
        assertEquals("", screen().centerCommand.text);
        Emulator.press(Emulator.FIRE);
        assertEquals("Chưa đến lượt đánh bài", said(screen().slots[0], "messageLines"));
        // Both bots pass; the turn is back with alice, who played last: the middle is cleared.
        Emulator.waitLabel("Đánh");
        assertNull(middle());
        assertEquals("", screen().rightCommand.text);
    }

    @Test
    public void e_emptyingTheHandEndsTheRoundWithResults() throws Exception {
        long balance = GameCanvas.resources.balance;
        pickAll(12);
        Emulator.press(Emulator.FIRE);
        Emulator.waitLabel("Bắt đầu");
        assertEquals("alice: Nhất - Thắng 200 xu", screen().choices[0]);
        assertEquals("bot1: Thua - Thua -100 xu", screen().choices[1]);
        // The result lines are shown in a list.
        assertTrue(Emulator.popupText().startsWith(screen().choices[0] + " " + screen().choices[1]));
        assertEquals(balance + 200, GameCanvas.resources.balance);
        assertEquals(0, screen().slots[0].itemCount);
    }
}
