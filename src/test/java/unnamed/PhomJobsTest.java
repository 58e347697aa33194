package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import main.Emulator;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * At a Phỏm table (Grid) the player draws ("Bốc"), takes the last discard ("Ăn bài"),
 * plays a card ("Đánh") and lays down melds ("Hạ phỏm") as the server groups them or as picked; the
 * round ends with the results. The stand-in deals from seed 418 (alice: 10 cards, bot1 and bot2:
 * 9; the bots draw and throw the drawn card back), so round 1 offers bot2's 35 to eat into
 * 35-36-37 and round 2 holds 30-31-32. The refusals come from requests sent twice while the server
 * has not yet answered the first (its lock held: a slow line).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PhomJobsTest {

    private static Object serverLock;

    @BeforeClass
    public static void start() throws Exception {
        System.setProperty("stub.seed", "418");
        System.setProperty("stub.melds", "35,36,37");
        Emulator.start();
        Field lock = Class.forName("stub.GameServer").getDeclaredField("LOCK");
        lock.setAccessible(true);
        serverLock = lock.get(null);
        Emulator.login("alice");
        // Phỏm is the fourth game of the grid: first column, second row.
        Emulator.reachTable(3);
        Emulator.waitScreen(Grid.class);
        Emulator.waitLabel(UiStrings.getStartLabel());
    }

    private static Grid grid() {
        return (Grid) Emulator.screen();
    }

    private static SlotPanel hand() {
        return grid().slots[0];
    }

    private static boolean has(int[] cards, int card) {
        for (int i = 0; cards != null && i < cards.length; i++) {
            if (cards[i] == card) {
                return true;
            }
        }
        return false;
    }

    /** Waits for the player's turn after a draw or a discard of someone else: "Bốc" on the right key. */
    private static void waitTurn() {
        Emulator.waitLabel(1, UiStrings.getDrawLabel());
    }

    private static void waitHand(final int card, final boolean held) {
        Emulator.waitFor((held ? "" : "no ") + "card " + card + " in the hand", new Emulator.Condition() {
            public boolean holds() {
                return has(hand().values, card) == held;
            }
        });
    }

    /** Moves the cursor to the card and presses the key: up raises it, down lowers it. */
    private static void select(int card, int key) {
        int[] values = hand().values;
        int index = 0;
        while (values[index] != card) {
            index++;
        }
        while (hand().cursorIndex != index) {
            Emulator.press(Emulator.RIGHT);
        }
        Emulator.press(key);
    }

    private static void raise(int card) {
        select(card, Emulator.UP);
    }

    private static void play(int card) {
        raise(card);
        Emulator.press(Emulator.FIRE);
        waitHand(card, false);
    }

    private static void draw() {
        waitTurn();
        int count = hand().values.length;
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.waitFor("the drawn card", new Emulator.Condition() {
            public boolean holds() {
                return hand().values.length == count + 1 && grid().rightCommand.text.equals("");
            }
        });
    }

    /** Closes the front popups until one reads the text. */
    private static void waitPopup(final String text) throws Exception {
        Emulator.waitFor("popup " + text, new Emulator.Condition() {
            public boolean holds() {
                try {
                    while (Emulator.popupText() != null && !text.equals(Emulator.popupText()) && MenuPanel.popupQueue.size() > 1) {
                        MenuPanel.dismissPopup();
                    }
                    return text.equals(Emulator.popupText());
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }

    @Test
    public void a_playPutsTheCardOnTheSeatsDiscards() throws Exception {
        Emulator.press(Emulator.FIRE);
        // The first player of a round holds ten cards and plays at once.
        Emulator.waitLabel(UiStrings.getFightLabel());
        assertEquals(10, hand().values.length);
        play(31);
        assertArrayEquals(new int[] {31}, (int[]) Emulator.field(hand(), "selectedArr"));
        assertEquals(9, hand().values.length);
    }

    @Test
    public void b_eatingTakesTheLastDiscardIntoTheHand() throws Exception {
        waitTurn();
        Emulator.waitLabel(UiStrings.getDealLabel());
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the eaten card to leave bot2's discards", new Emulator.Condition() {
            public boolean holds() {
                try {
                    return !has((int[]) Emulator.field(grid().slots[2], "selectedArr"), 35);
                } catch (Exception e) {
                    return false;
                }
            }
        });
        assertTrue(has(hand().values, 35));
        assertArrayEquals(new int[] {35}, hand().hiddenArr);
        assertEquals(UiStrings.getFightLabel(), grid().centerCommand.text);
        play(1);
    }

    @Test
    public void c_drawAddsTheNextCardToTheHand() throws Exception {
        draw();
        assertTrue(has(hand().values, 51));
        assertEquals(51, hand().highlightIndex);
        Emulator.waitLabel(UiStrings.getFightLabel());
        play(51);
    }

    @Test
    public void d_layAsGroupedLaysTheServersMelds() throws Exception {
        draw();
        // After three discards the draw offers the melds.
        Emulator.waitLabel(UiStrings.getMeldLabel());
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.FIRE);
        waitHand(36, false);
        assertArrayEquals(new int[] {35, 36, 37}, (int[]) Emulator.field(hand(), "pendingArr"));
        assertFalse(has(hand().values, 35) || has(hand().values, 37));
        Emulator.waitLabel(UiStrings.getFightLabel());
    }

    @Test
    public void e_theRoundEndsWithTheResults() throws Exception {
        play(34);
        Emulator.waitFor("the results", new Emulator.Condition() {
            public boolean holds() {
                return grid().choices != null;
            }
        });
        // The player's seat shows the result icon (0: "Móm"; the bots' seats show their ready mark
        // again); the list is what "Thông tin" shows.
        assertEquals(0, hand().rank);
        assertArrayEquals(new String[] {"alice: Móm - Thua 0 xu", "bot1: Móm - Thua 0 xu", "bot2: Móm - Thua 0 xu"}, grid().choices);
        assertEquals(UiStrings.getStartLabel(), grid().centerCommand.text);
    }

    private static String[] message() throws Exception {
        return (String[]) Emulator.field(hand(), "topLines");
    }

    /** Opens the meld menu and picks its second row, "Chọn phỏm": the centre key turns to "Hạ". */
    private static void pickMelds() {
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        Emulator.waitLabel("Hạ");
    }

    @Test
    public void f_playWithNoCardRaisedIsRefused() throws Exception {
        Emulator.press(Emulator.FIRE);
        Emulator.waitLabel(UiStrings.getFightLabel());
        Emulator.press(Emulator.FIRE);
        assertArrayEquals(new String[] {"Chưa chọn bài"}, message());
        assertEquals(10, hand().values.length);
        play(1);
    }

    @Test
    public void g_eatingAfterDrawingIsRefused() throws Exception {
        waitTurn();
        Emulator.waitLabel(UiStrings.getDealLabel());
        synchronized (serverLock) {
            Emulator.press(Emulator.RIGHT_SOFT);
            Emulator.press(Emulator.FIRE);
        }
        waitPopup("Không thể ăn");
        MenuPanel.dismissPopup();
        assertTrue(has(hand().values, 10));
        assertFalse(has(hand().values, 45));
        assertEquals(null, hand().hiddenArr);
        play(10);
    }

    @Test
    public void h_drawingTwiceIsRefused() throws Exception {
        waitTurn();
        synchronized (serverLock) {
            Emulator.press(Emulator.RIGHT_SOFT);
            Emulator.press(Emulator.RIGHT_SOFT);
        }
        waitPopup("Không thể rút");
        MenuPanel.dismissPopup();
        assertEquals(10, hand().values.length);
        assertTrue(has(hand().values, 40));
    }

    @Test
    public void i_playingTwiceIsRefused() throws Exception {
        synchronized (serverLock) {
            raise(40);
            Emulator.press(Emulator.FIRE);
            Emulator.press(Emulator.FIRE);
        }
        waitPopup("Không đánh được");
        MenuPanel.dismissPopup();
        waitHand(40, false);
        assertEquals(9, hand().values.length);
    }

    @Test
    public void j_layingWithNoCardRaisedIsRefused() throws Exception {
        draw();
        Emulator.waitLabel(UiStrings.getMeldLabel());
        pickMelds();
        Emulator.press(Emulator.FIRE);
        assertArrayEquals(new String[] {"Chưa chọn phỏm."}, message());
        assertEquals(UiStrings.getMeldLabel(), grid().centerCommand.text);
    }

    @Test
    public void k_pickedCardsThatFormNoMeldAreRefused() throws Exception {
        pickMelds();
        raise(12);
        raise(15);
        Emulator.press(Emulator.FIRE);
        assertArrayEquals(new String[] {"Chọn sai phỏm."}, message());
        assertEquals(UiStrings.getMeldLabel(), grid().centerCommand.text);
        assertEquals(10, hand().values.length);
    }

    @Test
    public void l_layAsPickedLaysTheChosenMeld() throws Exception {
        pickMelds();
        // The cards raised before stay up: lower them, then raise the meld.
        select(12, Emulator.DOWN);
        select(15, Emulator.DOWN);
        raise(30);
        raise(31);
        raise(32);
        Emulator.press(Emulator.FIRE);
        waitHand(31, false);
        assertArrayEquals(new int[] {30, 31, 32}, (int[]) Emulator.field(hand(), "pendingArr"));
        assertEquals(7, hand().values.length);
        Emulator.waitLabel(UiStrings.getFightLabel());
    }

    @Test
    public void m_pushedResultsMovedDiscardsAndSentCardsReachTheSeats() throws Exception {
        // What a judging server pushes on its own, here from the stand-in's operator console: bot1
        // "Móm" (28), alice's discard 40 moves to bot1 (29), bot2 "ù" (30), alice sends card 26 to
        // bot1's melds (31).
        Emulator.push("28 bot1");
        Emulator.push("29 40 alice bot1");
        Emulator.push("30 0 bot2");
        Emulator.push("31 alice bot1 26");
        waitHand(26, false);
        assertEquals(0, grid().slots[1].rank);
        assertArrayEquals(new int[] {1, 10}, (int[]) Emulator.field(hand(), "selectedArr"));
        assertArrayEquals(new int[] {36, 29, 24, 40}, (int[]) Emulator.field(grid().slots[1], "selectedArr"));
        assertEquals(5, grid().slots[2].rank);
        assertArrayEquals(new int[] {26}, (int[]) Emulator.field(grid().slots[1], "pendingArr"));
        assertEquals(6, hand().values.length);
    }
}
