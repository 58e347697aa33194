package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import main.Emulator;
import main.GameCanvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Rounds of Sâm Lốc (TableScreen2, seats CardTable, dispatcher NetworkListener) that
 * alice owns: the deal, "Báo Sâm" and "Hủy Báo" (request 87), the mistakes the key refuses, and
 * emptying the hand.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoundJobsSamTest {

    @BeforeClass
    public static void start() throws Exception {
        RoundJobsTest.reachTable("alice", 2);
    }

    private static TableScreen2 screen() {
        return (TableScreen2) Emulator.table();
    }

    private static CardTable seat() {
        return (CardTable) screen().windows[0];
    }

    @Test
    public void a_theDealOffersBaoSam() throws Exception {
        assertEquals("Sâm Lốc", GameListScreen.gameNames[GameListScreen.selectedIndex]);
        Emulator.press(Emulator.FIRE);
        // Reply 15 deals ten cards; reply 87 (alice, 1) puts the choice on the keys.
        Emulator.waitLabel("Hủy Báo");
        assertEquals("Báo Sâm", screen().rightCommand.text);
        assertArrayEquals(RoundJobsTest.dealt(0, 10), RoundJobsTest.sorted(seat().cards));
    }

    @Test
    public void b_baoSamIsSentAndTheTurnsBegin() throws Exception {
        Emulator.press(Emulator.RIGHT_SOFT);
        // The stand-in starts the turns once alice has answered.
        Emulator.waitLabel("Đánh");
        assertEquals("Bỏ", screen().rightCommand.text);
    }

    @Test
    public void c_playWithNoCardPickedIsRefused() throws Exception {
        Emulator.press(Emulator.FIRE);
        assertEquals("Chưa chọn bài", RoundJobsTest.said(seat(), "messageLines"));
    }

    @Test
    public void d_emptyingTheHandEndsTheRoundWithResults() throws Exception {
        long balance = GameCanvas.resources.balance;
        RoundJobsTest.pickAll(10);
        Emulator.press(Emulator.FIRE);
        Emulator.waitLabel("Bắt đầu");
        assertEquals("alice: Nhất - Thắng 200 xu", screen().choices[0]);
        assertTrue(Emulator.popupText().startsWith(screen().choices[0]));
        assertEquals(balance + 200, GameCanvas.resources.balance);
    }

    @Test
    public void e_huyBaoIsSentAndAPlayIsNotAlicesUntilHerTurn() throws Exception {
        // The first press closes the results, the second starts the next round.
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.FIRE);
        Emulator.waitLabel("Hủy Báo");
        Emulator.press(Emulator.FIRE);
        Emulator.waitLabel("Đánh");
        final int card = seat().cards[0];
        Emulator.press(Emulator.UP);
        Emulator.press(Emulator.FIRE);
        Emulator.waitLabel("");
        assertEquals(card, screen().itemIds[0]);
        Emulator.press(Emulator.FIRE);
        assertEquals("Chưa đến lượt đánh bài", RoundJobsTest.said(seat(), "messageLines"));
    }
}
