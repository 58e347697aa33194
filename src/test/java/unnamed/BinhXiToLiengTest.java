package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;
import java.util.Vector;

import main.Emulator;
import main.GameCanvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Issue 12: Mậu Binh, Xì Tố and Liêng, played with the keys at the stand-in server. Bob, the other
 * person at the Binh and Liêng tables, is a second connection of the test to the stand-in.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BinhXiToLiengTest {

    private static Peer bob;

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start();
        LoginScreen login = (LoginScreen) Emulator.screen();
        Emulator.type(login.accountField, "alice");
        Emulator.type((Widget) login.items.elementAt(3), "1234");
        Emulator.press(Emulator.FIRE);
        waitScreen(ScreenCallback.class);
        MenuPanel.dismissPopup();
        bob = new Peer("bob");
    }

    // ---- Mậu Binh (game grid entry 6) ----

    @Test
    public void a_binhDealAndTheEmptyCentreKey() throws Exception {
        int table = tableList(6);
        Emulator.press(Emulator.FIRE);
        waitScreen(TableScreen.class);
        // Bob sits down and is ready, so the owner's "Bắt đầu" may start the round.
        bob.send(3, new Object[] {Short.valueOf((short) 0), Short.valueOf((short) table), ""});
        bob.send(25, new Object[] {Short.valueOf((short) table), Byte.valueOf((byte) 1)});
        waitSeats(3 - 1);
        assertEquals(UiStrings.getStartLabel(), table().centerCommand.text);
        Emulator.press(Emulator.FIRE);
        waitRight(UiStrings.getFinishLabel());
        assertEquals(13, seat().cards.length);
        // Nothing picked yet: the centre key is blank and only tells so.
        Emulator.press(Emulator.FIRE);
        String[] lines = (String[]) get(seat(), "messageLines");
        assertEquals("Chưa đến lượt đánh bài", lines[0] + " " + lines[1]);
    }

    @Test
    public void b_binhArrangeFinishCheckAndResults() throws Exception {
        int[] dealt = (int[]) seat().cards.clone();
        // Two cards picked: "Đổi" swaps them and sends the new order (93).
        pick(new int[] {0, 1});
        assertEquals(UiStrings.getChangeLabel(), table().centerCommand.text);
        Emulator.press(Emulator.FIRE);
        int[] order = swap(dealt, 0, 1);
        assertArrayEquals(order, seat().cards);
        // Three picked: the left key reads "Chi đầu" and puts them in front.
        pick(new int[] {4, 5, 6});
        assertEquals(UiStrings.getTopHandLabel(), table().leftCommand.text);
        Emulator.press(Emulator.LEFT_SOFT);
        order = new int[] {order[4], order[5], order[6], order[0], order[1], order[2], order[3], order[7], order[8],
            order[9], order[10], order[11], order[12]};
        assertArrayEquals(order, seat().cards);
        assertEquals("Menu", table().leftCommand.text);
        // Five picked: "Chi giữa" in the middle key, "Chi cuối" in the right one.
        pick(new int[] {8, 9, 10, 11, 12});
        assertEquals(UiStrings.getMidHandLabel(), table().centerCommand.text);
        assertEquals(UiStrings.getBotHandLabel(), table().rightCommand.text);
        Emulator.press(Emulator.RIGHT_SOFT);
        assertArrayEquals(order, seat().cards);
        // "Xong": the server takes the rows (90) and the centre key offers "Kiểm tra" (91), which
        // shows them row by row.
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.waitFor("Kiểm tra", new Emulator.Condition() {
            public boolean holds() {
                return UiStrings.getCheckLabel().equals(table().centerCommand.text);
            }
        });
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the rows", new Emulator.Condition() {
            public boolean holds() {
                return seat().bottomCards != null;
            }
        });
        assertArrayEquals(Arrays.copyOfRange(order, 0, 3), (int[]) get(seat(), "topCards"));
        assertArrayEquals(Arrays.copyOfRange(order, 3, 8), (int[]) get(seat(), "middleCards"));
        assertArrayEquals(Arrays.copyOfRange(order, 8, 13), seat().bottomCards);
        // Bob is done too: every hand is shown and the results listed.
        bob.send(90, new Object[] {Short.valueOf((short) Integer.parseInt(CardTableScreen.selectedCardId))});
        waitResults();
        assertEquals("alice: -Thua 0 xu", table().choices[0]);
        assertEquals(UiStrings.getStartLabel(), table().centerCommand.text);
        assertArrayEquals(Arrays.copyOfRange(order, 3, 8), (int[]) get(seat(), "middleCards"));
        leaveTable();
    }

    // ---- Xì Tố (game grid entry 4) ----

    @Test
    public void c_xiToRaiseRefusesAnAmountThatIsNotANumber() throws Exception {
        tableList(4);
        Emulator.press(Emulator.FIRE);
        waitScreen(BettingScreen2.class);
        Emulator.press(Emulator.FIRE);
        // The deal: two cards and three slots for the cards to come; the turn and its clock.
        Emulator.waitFor("the turn", new Emulator.Condition() {
            public boolean holds() {
                return UiStrings.getRaiseLabel().equals(table().centerCommand.text);
            }
        });
        ItemBarScreen own = (ItemBarScreen) table().windows[0];
        assertEquals(-1, own.itemIds[2]);
        assertTrue(own.itemIds[0] >= 0 && own.itemIds[1] >= 0);
        Emulator.pause(1500);
        assertTrue(own.running && ((Integer) get(own, "countdown")).intValue() < 30);
        // "Tố" -> "Tố" -> amount
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.FIRE);
        Emulator.type(table().dialog, "-5");
        Emulator.press(Emulator.LEFT_SOFT);
        assertEquals("Vui lòng chỉ nhập số", Emulator.popupText());
        MenuPanel.dismissPopup();
    }

    @Test
    public void d_xiToRaiseFollowFoldAndResults() throws Exception {
        final BettingScreen2 t = (BettingScreen2) table();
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
        leaveTable();
    }

    // ---- Liêng (game grid entry 5) ----

    @Test
    public void e_liengReadyFlipTimeUpAndResults() throws Exception {
        int table = tableList(5);
        // Bob owns the table.
        bob.send(3, new Object[] {Short.valueOf((short) 0), Short.valueOf((short) table), ""});
        Emulator.pause(500);
        Emulator.press(Emulator.FIRE);
        waitScreen(GameTableScreen.class);
        waitSeats(2);
        assertEquals(UiStrings.getReadyLabel(), table().centerCommand.text);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("K.sẵn sàng", new Emulator.Condition() {
            public boolean holds() {
                return UiStrings.getGoLabel().equals(table().centerCommand.text);
            }
        });
        bob.send(73, new Object[0]);
        Emulator.waitFor("the betting phase", new Emulator.Condition() {
            public boolean holds() {
                return UiStrings.getBorderLabel().equals(table().centerCommand.text);
            }
        });
        Emulator.pause(12000);
        Emulator.waitFor("the deal", new Emulator.Condition() {
            public boolean holds() {
                return "Lật".equals(table().centerCommand.text);
            }
        });
        long dealt = System.currentTimeMillis();
        final ItemWindow own = (ItemWindow) table().windows[0];
        assertEquals("[true, true, true]", Arrays.toString(own.hiddenCards));
        Emulator.press(Emulator.FIRE);
        assertEquals("[false, true, true]", Arrays.toString(own.hiddenCards));
        // Bob turns his cards up (49). The countdown runs out (20 s): the client says so (33), and
        // the round ends before the server would end it itself (25 s).
        Emulator.pause(12000);
        bob.send(49, new Object[] {Short.valueOf((short) table)});
        waitResults();
        assertTrue(System.currentTimeMillis() - dealt < 24000);
        assertTrue(Arrays.asList(table().choices).contains("alice: Bù - Hòa 0 xu"));
        assertEquals(UiStrings.getBetLabel(), table().rightCommand.text);
        assertTrue(((ItemWindow) table().windows[1]).cards != null);
    }

    @Test
    public void f_liengBetRefusesAnAmountThatIsNotANumber() throws Exception {
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.press(Emulator.FIRE);
        Emulator.type(table().dialog, "-5");
        Emulator.press(Emulator.LEFT_SOFT);
        assertEquals("Vui lòng chỉ nhập số", Emulator.popupText());
        MenuPanel.dismissPopup();
    }

    @Test
    public void g_liengBetThenAllIn() throws Exception {
        final Widget2 own = table().windows[0];
        Emulator.type(table().dialog, "700");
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
        bob.send(75, new Object[] {"alice", Integer.valueOf(300)});
        Emulator.waitFor("the offer", new Emulator.Condition() {
            public boolean holds() {
                try {
                    return "bob mời bạn cược biên 300 Xu. Bạn có đồng ý?".equals(Emulator.popupText());
                } catch (Exception e) {
                    return false;
                }
            }
        });
        Emulator.press(Emulator.RIGHT_SOFT);
        assertEquals(null, Emulator.popupText());
    }

    @Test
    public void i_liengOwnerLeavesAndAliceStarts() throws Exception {
        bob.close();
        Emulator.waitFor("Bắt đầu", new Emulator.Condition() {
            public boolean holds() {
                return UiStrings.getStartLabel().equals(table().centerCommand.text);
            }
        });
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the betting phase", new Emulator.Condition() {
            public boolean holds() {
                return Boolean.TRUE.equals(get(table(), "countdownActive"));
            }
        });
    }

    // ---- helpers ----

    static MenuScreen table() {
        return (MenuScreen) Emulator.screen();
    }

    static CardHand seat() {
        return (CardHand) table().windows[0];
    }

    static void waitScreen(final Class c) {
        Emulator.waitFor(c.getName(), new Emulator.Condition() {
            public boolean holds() {
                return c.isInstance(Emulator.screen());
            }
        });
    }

    static void waitRight(final String label) {
        Emulator.waitFor(label, new Emulator.Condition() {
            public boolean holds() {
                return label.equals(table().rightCommand.text);
            }
        });
    }

    static void waitSeats(final int n) {
        Emulator.waitFor(n + " seats", new Emulator.Condition() {
            public boolean holds() {
                int k = 0;
                for (int i = 0; i < table().windows.length; i++) {
                    if (table().windows[i] != null) {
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
                return table().choices != null && !table().soundOn;
            }
        });
    }

    /** From the home screen or the game grid to the first room's table list of a game. */
    static int tableList(int game) {
        if (Emulator.screen() instanceof ScreenCallback) {
            Emulator.press(Emulator.FIRE);
        }
        waitScreen(GameListScreen.class);
        int at = GameListScreen.selectedIndex;
        for (int i = 0; i < (game / 3 - at / 3 + 4) % 4; i++) {
            Emulator.press(Emulator.DOWN);
        }
        for (int i = 0; i < (game % 3 - at % 3 + 3) % 3; i++) {
            Emulator.press(Emulator.RIGHT);
        }
        assertEquals(game, GameListScreen.selectedIndex);
        Emulator.press(Emulator.FIRE);
        waitScreen(ListScreen.class);
        Emulator.pause(300);
        MenuPanel.dismissPopup();
        Emulator.press(Emulator.FIRE);
        waitScreen(CardTableScreen.class);
        Emulator.pause(500);
        MenuPanel.dismissPopup();
        return Integer.parseInt(((CardView) ((CardTableScreen) Emulator.screen()).cards.elementAt(0)).label);
    }

    /**
     * The owner's menu: "Thoát" (the last of seven), "Đồng ý"; then "Đóng" of the table list and
     * of the room list, back to the game grid.
     */
    static void leaveTable() {
        // The results list goes first.
        MenuPanel.dismissPopup();
        Emulator.press(Emulator.LEFT_SOFT);
        for (int i = 0; i < 6; i++) {
            Emulator.press(Emulator.DOWN);
        }
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.LEFT_SOFT);
        waitScreen(CardTableScreen.class);
        Emulator.pause(300);
        Emulator.press(Emulator.RIGHT_SOFT);
        waitScreen(ListScreen.class);
        Emulator.press(Emulator.RIGHT_SOFT);
        waitScreen(GameListScreen.class);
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

    static Object get(Object o, String name) {
        try {
            for (Class c = o.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    java.lang.reflect.Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return f.get(o);
                } catch (NoSuchFieldException e) {
                    // the next class up
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no field " + name);
    }

    /** Another player: a connection of his own to the stand-in server, logged in. */
    static final class Peer implements Runnable {
        private final Socket socket;
        private final DataOutputStream out;
        final Vector received = new Vector();

        Peer(String user) throws IOException {
            socket = new Socket("localhost", 1001);
            out = new DataOutputStream(socket.getOutputStream());
            Thread reader = new Thread(this, "peer " + user);
            reader.setDaemon(true);
            reader.start();
            send(0, new Object[] {user, "1234", "3.0.7"});
        }

        /** One request: Byte, Short, Integer, Long and String fields in the client's encoding. */
        void send(int cmd, Object[] fields) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(bytes);
            for (int i = 0; i < fields.length; i++) {
                Object f = fields[i];
                if (f instanceof Byte) {
                    d.writeByte(((Byte) f).intValue());
                } else if (f instanceof Short) {
                    d.writeShort(((Short) f).intValue());
                } else if (f instanceof Integer) {
                    d.writeInt(((Integer) f).intValue());
                } else if (f instanceof Long) {
                    d.writeLong(((Long) f).longValue());
                } else {
                    d.writeUTF((String) f);
                }
            }
            synchronized (out) {
                out.writeInt(bytes.size());
                out.writeByte(cmd);
                bytes.writeTo(out);
                out.flush();
            }
            Emulator.pause(200);
        }

        /** Reads (and keeps the ids of) whatever the server sends, so it never waits on us. */
        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    byte[] payload = new byte[in.readInt()];
                    received.addElement(Integer.valueOf(in.readByte()));
                    in.readFully(payload);
                }
            } catch (IOException e) {
                // closed
            }
        }

        void close() throws IOException {
            socket.close();
        }
    }
}
