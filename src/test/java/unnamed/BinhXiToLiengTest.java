package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.Arrays;

import main.Emulator;
import main.GameCanvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Mậu Binh, Xì Tố and Liêng, played with the keys at the stand-in server. Bob, the other
 * person at the Binh and Liêng tables, is a second connection of the test to the stand-in.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BinhXiToLiengTest {

    private static Peer bob;

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start();
        Emulator.login("alice");
        bob = new Peer("bob");
    }

    // ---- Mậu Binh (game grid entry 6) ----

    @Test
    public void a_binhDealAndTheEmptyCentreKey() throws Exception {
        int table = tableList(6);
        Emulator.press(Emulator.FIRE);
        Emulator.waitScreen(TableScreen.class);
        // Bob sits down and is ready, so the owner's "Bắt đầu" may start the round.
        bob.join(table);
        send(25, new Object[] {Short.valueOf((short) table), Byte.valueOf((byte) 1)});
        waitSeats(3 - 1);
        assertEquals(UiStrings.getStartLabel(), Emulator.table().centerCommand.text);
        Emulator.press(Emulator.FIRE);
        Emulator.waitLabel(1, UiStrings.getFinishLabel());
        assertEquals(13, seat().cards.length);
        // Nothing picked yet: the centre key is blank and only tells so.
        Emulator.press(Emulator.FIRE);
        String[] lines = (String[]) Emulator.field(seat(), "messageLines");
        assertEquals("Chưa đến lượt đánh bài", lines[0] + " " + lines[1]);
    }

    @Test
    public void b_binhArrangeFinishCheckAndResults() throws Exception {
        int[] dealt = (int[]) seat().cards.clone();
        // Two cards picked: "Đổi" swaps them and sends the new order (93).
        pick(new int[] {0, 1});
        assertEquals(UiStrings.getChangeLabel(), Emulator.table().centerCommand.text);
        Emulator.press(Emulator.FIRE);
        int[] order = swap(dealt, 0, 1);
        assertArrayEquals(order, seat().cards);
        // Three picked: the left key reads "Chi đầu" and puts them in front.
        pick(new int[] {4, 5, 6});
        assertEquals(UiStrings.getTopHandLabel(), Emulator.table().leftCommand.text);
        Emulator.press(Emulator.LEFT_SOFT);
        order = new int[] {order[4], order[5], order[6], order[0], order[1], order[2], order[3], order[7], order[8],
            order[9], order[10], order[11], order[12]};
        assertArrayEquals(order, seat().cards);
        assertEquals("Menu", Emulator.table().leftCommand.text);
        // Five picked: "Chi giữa" in the middle key, "Chi cuối" in the right one.
        pick(new int[] {8, 9, 10, 11, 12});
        assertEquals(UiStrings.getMidHandLabel(), Emulator.table().centerCommand.text);
        assertEquals(UiStrings.getBotHandLabel(), Emulator.table().rightCommand.text);
        Emulator.press(Emulator.RIGHT_SOFT);
        assertArrayEquals(order, seat().cards);
        // "Xong": the server takes the rows (90) and the centre key offers "Kiểm tra" (91), which
        // shows them row by row.
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.waitLabel(UiStrings.getCheckLabel());
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the rows", new Emulator.Condition() {
            public boolean holds() {
                return seat().bottomCards != null;
            }
        });
        assertArrayEquals(Arrays.copyOfRange(order, 0, 3), (int[]) Emulator.field(seat(), "topCards"));
        assertArrayEquals(Arrays.copyOfRange(order, 3, 8), (int[]) Emulator.field(seat(), "middleCards"));
        assertArrayEquals(Arrays.copyOfRange(order, 8, 13), seat().bottomCards);
        // Bob is done too: every hand is shown and the results listed.
        send(90, new Object[] {Short.valueOf((short) Integer.parseInt(CardTableScreen.selectedCardId))});
        waitResults();
        assertEquals("alice: -Thua 0 xu", Emulator.table().choices[0]);
        assertEquals(UiStrings.getStartLabel(), Emulator.table().centerCommand.text);
        assertArrayEquals(Arrays.copyOfRange(order, 3, 8), (int[]) Emulator.field(seat(), "middleCards"));
        Emulator.leaveTable();
    }

    // ---- Xì Tố (game grid entry 4) ----

    @Test
    public void c_xiToRaiseRefusesAnAmountThatIsNotANumber() throws Exception {
        tableList(4);
        Emulator.press(Emulator.FIRE);
        Emulator.waitScreen(BettingScreen2.class);
        Emulator.press(Emulator.FIRE);
        // The deal: two cards and three slots for the cards to come; the turn and its clock.
        Emulator.waitLabel(UiStrings.getRaiseLabel());
        ItemBarScreen own = (ItemBarScreen) Emulator.table().windows[0];
        assertEquals(-1, own.itemIds[2]);
        assertTrue(own.itemIds[0] >= 0 && own.itemIds[1] >= 0);
        Emulator.pause(1500);
        assertTrue(own.running && ((Integer) Emulator.field(own, "countdown")).intValue() < 30);
        // "Tố" -> "Tố" -> amount
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.FIRE);
        Emulator.type(Emulator.table().dialog, "-5");
        Emulator.press(Emulator.LEFT_SOFT);
        assertEquals("Vui lòng chỉ nhập số", Emulator.popupText());
        MenuPanel.dismissPopup();
    }

    @Test
    public void d_xiToRaiseFollowFoldAndResults() throws Exception {
        final BettingScreen2 t = (BettingScreen2) Emulator.table();
        final ItemBarScreen own = (ItemBarScreen) t.windows[0];
        Emulator.type(t.dialog, "1000");
        Emulator.press(Emulator.LEFT_SOFT);
        // The bots follow, the third card comes, and the raise is on the table: "Theo" and "Bỏ".
        Emulator.waitFor("the third card", new Emulator.Condition() {
            public boolean holds() {
                return own.itemIds[2] != -1 && UiStrings.getFollowLabel().equals(t.leftCommand.text);
            }
        });
        assertEquals(1000L, t.topBid);
        assertEquals(UiStrings.getPassLabel(), t.rightCommand.text);
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.waitFor("the fourth card", new Emulator.Condition() {
            public boolean holds() {
                return own.itemIds[3] != -1 && UiStrings.getPassLabel().equals(t.rightCommand.text);
            }
        });
        Emulator.press(Emulator.RIGHT_SOFT);
        waitResults();
        assertEquals("alice: -Thua 0 xu", t.choices[0]);
        // Alice folded before the fifth card; the others show the three cards dealt face up.
        assertEquals(-1, own.itemIds[4]);
        int[] other = ((ItemBarScreen) t.windows[1]).itemIds;
        assertTrue(other[2] != -1 && other[3] == -1);
        Emulator.leaveTable();
    }

    // ---- Liêng (game grid entry 5) ----

    @Test
    public void e_liengReadyFlipTimeUpAndResults() throws Exception {
        int table = tableList(5);
        // Bob owns the table.
        bob.join(table);
        Emulator.pause(500);
        Emulator.press(Emulator.FIRE);
        Emulator.waitScreen(GameTableScreen.class);
        waitSeats(2);
        assertEquals(UiStrings.getReadyLabel(), Emulator.table().centerCommand.text);
        Emulator.press(Emulator.FIRE);
        Emulator.waitLabel(UiStrings.getGoLabel());
        send(73, new Object[0]);
        Emulator.waitLabel(UiStrings.getBorderLabel());
        Emulator.pause(12000);
        Emulator.waitLabel("Lật");
        long dealt = System.currentTimeMillis();
        final ItemWindow own = (ItemWindow) Emulator.table().windows[0];
        assertEquals("[true, true, true]", Arrays.toString(own.hiddenCards));
        Emulator.press(Emulator.FIRE);
        assertEquals("[false, true, true]", Arrays.toString(own.hiddenCards));
        // Bob turns his cards up (49). The countdown runs out (20 s): the client says so (33), and
        // the round ends before the server would end it itself (25 s).
        Emulator.pause(12000);
        send(49, new Object[] {Short.valueOf((short) table)});
        waitResults();
        assertTrue(System.currentTimeMillis() - dealt < 24000);
        assertTrue(Arrays.asList(Emulator.table().choices).contains("alice: Bù - Hòa 0 xu"));
        assertEquals(UiStrings.getBetLabel(), Emulator.table().rightCommand.text);
        assertTrue(((ItemWindow) Emulator.table().windows[1]).cards != null);
    }

    @Test
    public void f_liengBetRefusesAnAmountThatIsNotANumber() throws Exception {
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.press(Emulator.FIRE);
        Emulator.type(Emulator.table().dialog, "-5");
        Emulator.press(Emulator.LEFT_SOFT);
        assertEquals("Vui lòng chỉ nhập số", Emulator.popupText());
        MenuPanel.dismissPopup();
    }

    @Test
    public void g_liengBetThenAllIn() throws Exception {
        final Widget2 own = Emulator.table().windows[0];
        Emulator.type(Emulator.table().dialog, "700");
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.waitFor("the bet", new Emulator.Condition() {
            public boolean holds() {
                return "$700".equals(own.priceText);
            }
        });
        // "Cược hết" asks first.
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        assertEquals("Bạn muốn cược tất cả số XU?", Emulator.popupText());
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.waitFor("all in", new Emulator.Condition() {
            public boolean holds() {
                return ("$" + GameCanvas.resources.balance).equals(own.priceText);
            }
        });
    }

    @Test
    public void h_liengSideBetOfferReachesAlice() throws Exception {
        // "Cược biên" of Bob's table: the offer (75) comes through Liêng's own dispatcher.
        send(75, new Object[] {"alice", Integer.valueOf(300)});
        Emulator.waitPopup("bob mời bạn cược biên 300 Xu. Bạn có đồng ý?");
        Emulator.press(Emulator.RIGHT_SOFT);
        assertEquals(null, Emulator.popupText());
    }

    @Test
    public void i_liengOwnerLeavesAndAliceStarts() throws Exception {
        bob.close();
        Emulator.waitLabel(UiStrings.getStartLabel());
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the betting phase", new Emulator.Condition() {
            public boolean holds() {
                return Boolean.TRUE.equals(Emulator.field(Emulator.table(), "countdownActive"));
            }
        });
    }

    // ---- helpers ----

    /** Bob's request; the stand-in and the program get a moment to pass it on before the test looks. */
    static void send(int command, Object[] fields) throws IOException {
        bob.send(command, fields);
        Emulator.pause(200);
    }

    static CardHand seat() {
        return (CardHand) Emulator.table().windows[0];
    }

    static void waitSeats(final int n) {
        Emulator.waitFor(n + " seats", new Emulator.Condition() {
            public boolean holds() {
                int k = 0;
                for (int i = 0; i < Emulator.table().windows.length; i++) {
                    if (Emulator.table().windows[i] != null) {
                        k++;
                    }
                }
                return k >= n;
            }
        });
    }

    static void waitResults() {
        Emulator.waitFor("the results", new Emulator.Condition() {
            public boolean holds() {
                return Emulator.table().choices != null && !Emulator.table().soundOn;
            }
        });
    }

    /** From the home screen or the game grid to the first room's table list of a game; gives its first table. */
    static int tableList(int game) {
        CardTableScreen tables = Emulator.tableList(game);
        return Integer.parseInt(((CardView) tables.cards.elementAt(0)).label);
    }

    /** Lifts the hand's cards at these places (ascending), moving the cursor from where it is. */
    static void pick(int[] places) {
        for (int i = 0; i < places.length; i++) {
            while (seat().cursor != places[i]) {
                Emulator.press(Emulator.RIGHT);
            }
            Emulator.press(Emulator.UP);
        }
    }

    static int[] swap(int[] a, int i, int j) {
        int[] b = (int[]) a.clone();
        b[i] = a[j];
        b[j] = a[i];
        return b;
    }
}
