/*
 * Drives one TLMN round at the table of grid game 1 by key presses. The tests run in name order,
 * and each starts on the screen the previous one left. The owner starts the round and is dealt the
 * seeded deck's first 13 cards. A play with nothing raised and a play out of turn are both refused
 * in the seat's tooltip lines. A pass lets the bots play, and raising the whole hand ends the
 * round.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import main.Emulator;
import main.GameCanvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * A round of TLMN (GameScreen, seats ItemBar, dispatcher NetworkListener) that
 * alice owns: start and deal, the mistakes the key refuses, "Bỏ", and emptying the hand.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoundJobsTlmnTest {

    @BeforeClass
    public static void start() throws Exception {
        RoundJobsTest.reachTable("alice", 1);
    }

    private static GameScreen screen() {
        return (GameScreen) Emulator.table();
    }

    @Test
    public void a_ownerStartsAndTheDealFillsTheOwnSeat() throws Exception {
        assertEquals("TLMN", GameListScreen.gameNames[GameListScreen.selectedIndex]);
        assertEquals("Bắt đầu", screen().centerCommand.text);
        Emulator.press(Emulator.FIRE);
        Emulator.waitLabel("Đánh");
        // Both sides are sorted, so the check does not depend on the order the seat keeps its
        // cards in.
        assertArrayEquals(RoundJobsTest.dealt(0, 13), RoundJobsTest.sorted(screen().slots[0].items));
        assertEquals("Bỏ", screen().rightCommand.text);
        assertTrue(screen().slots[0].running);
    }

    @Test
    public void b_playWithNoCardPickedIsRefused() throws Exception {
        Emulator.press(Emulator.FIRE);
        assertEquals("Chưa chọn bài", RoundJobsTest.said(screen().slots[0], "tooltipLines"));
        assertEquals(13, screen().slots[0].itemCount);
    }

    @Test
    public void c_passHandsTheTurnOnAndThePlayIsNotAlicesUntilItComesBack() throws Exception {
        Emulator.press(Emulator.RIGHT_SOFT);
        // The empty label means the key no longer offers a play, so the next press tests the
        // out-of-turn refusal.
        Emulator.waitLabel("");
        Emulator.press(Emulator.FIRE);
        assertEquals("Chưa đến lượt đánh bài", RoundJobsTest.said(screen().slots[0], "tooltipLines"));
        // bot1 leads, bot2 passes, and alice has the turn again with bot1's card in the middle.
        Emulator.waitFor("bot1's play and alice's turn", new Emulator.Condition() {
            public boolean holds() {
                return screen().itemIds != null && "Đánh".equals(screen().centerCommand.text);
            }
        });
        assertEquals(1, screen().itemIds.length);
        // binarySearch needs the sorted array that dealt returns. A hit means the card came from
        // deck positions 13 to 25.
        assertTrue(Arrays.binarySearch(RoundJobsTest.dealt(13, 13), screen().itemIds[0]) >= 0);
    }

    @Test
    public void d_emptyingTheHandEndsTheRoundWithResults() throws Exception {
        long balance = GameCanvas.resources.balance;
        // Since alice only passed, all 13 cards are still in hand, and one play of all of them
        // empties it.
        RoundJobsTest.pickAll(13);
        Emulator.press(Emulator.FIRE);
        Emulator.waitLabel("Bắt đầu");
        assertEquals("alice: Nhất - Thắng 200 xu", screen().choices[0]);
        assertEquals(balance + 200, GameCanvas.resources.balance);
        assertEquals(0, screen().slots[0].itemCount);
    }
}
