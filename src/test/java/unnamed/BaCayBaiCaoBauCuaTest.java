package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.Vector;

import main.Emulator;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Issue 13: Ba Cây (bets, "Cược hết", "Lật", "Lật hết", results), Bài Cào ("Tố hết" and its
 * balance check, "Theo", results) and Bầu Cua ("Đặt", "Bỏ đặt", "Xong", the dice, results),
 * played by alice in the emulator at a table that bob owns. Bob is a second phone: a plain socket
 * client of the stand-in that sends what his keys would.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BaCayBaiCaoBauCuaTest {

    /** The stand-in numbers its tables game by game, 18 a game: room 1 of each game starts here. */
    private static final int BA_CAY = 73, BAI_CAO = 91, BAU_CUA = 181;

    private static Rival bob;

    /** A player on another phone: logs in, and sends requests with the fields written to "fields". */
    static final class Rival {
        private final DataOutputStream out;
        private final ByteArrayOutputStream payload = new ByteArrayOutputStream();
        final DataOutputStream fields = new DataOutputStream(payload);
        /** Every reply received, as {Integer id, byte[] payload}, newest last. */
        final Vector replies = new Vector();

        Rival(String user) throws Exception {
            Socket socket = new Socket("127.0.0.1", 1001);
            out = new DataOutputStream(socket.getOutputStream());
            final DataInputStream in = new DataInputStream(socket.getInputStream());
            Thread reader = new Thread(new Runnable() {
                public void run() {
                    try {
                        while (true) {
                            byte[] body = new byte[in.readInt()];
                            int id = in.readByte();
                            in.readFully(body);
                            replies.addElement(new Object[] {new Integer(id), body});
                        }
                    } catch (Exception e) {
                        // the connection closed
                    }
                }
            }, "rival " + user);
            reader.setDaemon(true);
            reader.start();
            fields.writeUTF(user);
            fields.writeUTF("1234");
            fields.writeUTF("3.0.7");
            send(0);
        }

        void send(int id) throws Exception {
            out.writeInt(payload.size());
            out.writeByte(id);
            payload.writeTo(out);
            out.flush();
            payload.reset();
        }

        void join(int table) throws Exception {
            fields.writeShort(1);
            fields.writeShort(table);
            fields.writeUTF("");
            send(3);
            waitReply(3);
        }

        /** The payload of the latest reply with this id, waiting for one to come. */
        byte[] waitReply(final int id) {
            final byte[][] found = new byte[1][];
            Emulator.waitFor("bob's reply " + id, new Emulator.Condition() {
                public boolean holds() {
                    for (int i = replies.size() - 1; i >= 0; i--) {
                        Object[] reply = (Object[]) replies.elementAt(i);
                        if (((Integer) reply[0]).intValue() == id) {
                            found[0] = (byte[]) reply[1];
                            return true;
                        }
                    }
                    return false;
                }
            });
            return found[0];
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start();
        LoginScreen login = (LoginScreen) Emulator.screen();
        Emulator.type(login.accountField, "alice");
        Emulator.type((Widget) login.items.elementAt(3), "1234");
        Emulator.press(Emulator.FIRE);
        waitScreen(ScreenCallback.class);
        MenuPanel.dismissPopup();
        bob = new Rival("bob");
        bob.waitReply(0);
    }

    static void waitScreen(final Class type) {
        Emulator.waitFor(type.getName(), new Emulator.Condition() {
            public boolean holds() {
                return type.isInstance(Emulator.screen());
            }
        });
    }

    /** Waits until the table's soft key (-1 left, 0 centre, 1 right) reads the label. */
    static void waitLabel(final MenuScreen table, final int key, final String label) {
        Emulator.waitFor("the label " + label, new Emulator.Condition() {
            public boolean holds() {
                Command2 command = key < 0 ? table.leftCommand : key == 0 ? table.centerCommand : table.rightCommand;
                return command != null && label.equals(command.text);
            }
        });
    }

    /** Waits for the round's result lines and returns the local player's. */
    static String waitResult(final MenuScreen table) {
        Emulator.waitFor("the results", new Emulator.Condition() {
            public boolean holds() {
                return table.choices != null;
            }
        });
        for (int i = 0; i < table.choices.length; i++) {
            if (table.choices[i].startsWith("alice:")) {
                return table.choices[i];
            }
        }
        return null;
    }

    /**
     * From the home screen or the game grid (3 columns): the game's first room, the first table of
     * its list (the one bob sits at).
     */
    static MenuScreen sitDown(int game) {
        if (!(Emulator.screen() instanceof GameListScreen)) {
            Emulator.press(Emulator.FIRE);
            waitScreen(GameListScreen.class);
        }
        while (GameListScreen.selectedIndex % 3 != game % 3) {
            Emulator.press(Emulator.RIGHT);
        }
        while (GameListScreen.selectedIndex != game) {
            Emulator.press(Emulator.DOWN);
        }
        Emulator.press(Emulator.FIRE);
        waitScreen(ListScreen.class);
        Emulator.pause(500);
        MenuPanel.dismissPopup();
        Emulator.press(Emulator.FIRE);
        waitScreen(CardTableScreen.class);
        Emulator.pause(500);
        MenuPanel.dismissPopup();
        Emulator.press(Emulator.FIRE);
        waitScreen(MenuScreen.class);
        final MenuScreen table = (MenuScreen) Emulator.screen();
        Emulator.waitFor("the seats", new Emulator.Condition() {
            public boolean holds() {
                return table.windows[0] != null && table.countWindows() >= 2;
            }
        });
        return table;
    }

    /** "Thoát" in the table menu, confirmed; then "Đóng" on the table list and on the room list. */
    static void standUp(MenuScreen table) {
        MenuPanel.dismissPopup();
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.press(Emulator.UP);
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.LEFT_SOFT);
        waitScreen(CardTableScreen.class);
        Emulator.press(Emulator.RIGHT_SOFT);
        waitScreen(ListScreen.class);
        Emulator.press(Emulator.RIGHT_SOFT);
        waitScreen(GameListScreen.class);
    }

    @Test
    public void a_baCayBetsFlipsAndResults() throws Exception {
        bob.join(BA_CAY);
        final BettingScreen table = (BettingScreen) sitDown(8);
        waitLabel(table, 1, "Đặt cược");
        // "Đặt cược" > "Đặt cược": the amount bar starts at the stake, and less is refused.
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.press(Emulator.FIRE);
        assertEquals("100", table.dialog.getText());
        Emulator.type(table.dialog, "50");
        Emulator.press(Emulator.LEFT_SOFT);
        assertEquals("Tiền cược tối thiểu là 100 xu", Emulator.popupText());
        MenuPanel.dismissPopup();
        Emulator.type(table.dialog, "500");
        Emulator.press(Emulator.LEFT_SOFT);
        final Widget2 own = table.windows[0];
        Emulator.waitFor("alice's bet", new Emulator.Condition() {
            public boolean holds() {
                return own.priceText.equals("$500");
            }
        });
        // "Đặt cược" > "Cược hết", confirmed, bets the whole balance.
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        assertEquals("Bạn muốn cược tất cả số XU?", Emulator.popupText());
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.waitFor("alice's bet of everything", new Emulator.Condition() {
            public boolean holds() {
                return own.priceText.equals("$500000");
            }
        });
        // Ready; bob starts: 15 s of bets, then three cards each, face down.
        Emulator.press(Emulator.FIRE);
        waitLabel(table, 0, "K.sẵn sàng");
        bob.send(73);
        waitLabel(table, 0, "Cược biên");
        Emulator.pause(12000);
        waitLabel(table, 0, "Lật");
        GameScreen2 seat = (GameScreen2) own;
        Emulator.press(Emulator.FIRE);
        assertTrue(!seat.slotEnabled[0] && seat.slotEnabled[1] && seat.slotEnabled[2]);
        Emulator.press(Emulator.RIGHT_SOFT);
        assertEquals(UiStrings.getPleaseWaitMessage(), table.centerCommand.text);
        bob.fields.writeShort(BA_CAY);
        bob.send(49);
        assertEquals("alice: 0 Điểm - Thua 0 xu", waitResult(table));
        assertEquals(UiStrings.getReadyLabel(), table.centerCommand.text);
        standUp(table);
    }

    @Test
    public void b_baiCaoRaiseFollowAndResults() throws Exception {
        bob.join(BAI_CAO);
        final GameScreen3 table = (GameScreen3) sitDown(9);
        waitLabel(table, 0, "Sẵn sàng");
        Emulator.press(Emulator.FIRE);
        waitLabel(table, 0, "K.sẵn sàng");
        bob.fields.writeShort(BAI_CAO);
        bob.send(15);
        bob.waitReply(22);
        bob.fields.writeShort(BAI_CAO);
        bob.fields.writeLong(1000);
        bob.send(119);
        // Bob raised 1000: alice may raise, follow or fold.
        waitLabel(table, -1, "Theo");
        assertEquals("Tố", table.centerCommand.text);
        assertEquals("Bỏ", table.rightCommand.text);
        assertEquals("1000", table.title);
        // "Tố" > "Tố hết": the bar offers all that is left above the top bet, and more is refused.
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        assertEquals("499000", table.dialog.getText());
        Emulator.type(table.dialog, "499001");
        Emulator.press(Emulator.LEFT_SOFT);
        assertEquals("Số tiền có còn lại có thể cược là 499000 xu", Emulator.popupText());
        MenuPanel.dismissPopup();
        Emulator.press(Emulator.RIGHT_SOFT); // the bar's "Đóng"
        // "Theo" follows; bot1 follows too and the round ends.
        Emulator.press(Emulator.LEFT_SOFT);
        assertEquals("alice: -Thua 0 xu", waitResult(table));
        assertEquals("4000", table.title);
        standUp(table);
    }

    @Test
    public void c_bauCuaBetsOnSymbolsDiceAndResults() throws Exception {
        bob.join(BAU_CUA);
        final CoinGameScreen table = (CoinGameScreen) sitDown(7);
        waitLabel(table, 0, "Sẵn sàng");
        Emulator.press(Emulator.FIRE);
        waitLabel(table, 0, "K.sẵn sàng");
        bob.fields.writeShort(BAU_CUA);
        bob.send(15);
        waitLabel(table, 0, "Đặt");
        // The cursor goes to the symbol in row 1, column 1; "Đặt" bets on it, "Bỏ đặt" takes it back.
        Emulator.press(Emulator.RIGHT);
        Emulator.press(Emulator.DOWN);
        assertEquals(4, table.cursorIndex);
        final Widget2 own = table.windows[0];
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("two bets on symbol 4", new Emulator.Condition() {
            public boolean holds() {
                return own.extraMarks[4] == 2;
            }
        });
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.waitFor("the bets taken back", new Emulator.Condition() {
            public boolean holds() {
                return own.extraMarks[4] == 0;
            }
        });
        Emulator.press(Emulator.FIRE);
        // "Xong"; bob is done too: the server rolls the dice and ends the round.
        assertEquals(UiStrings.getFinishLabel(), table.leftCommand.text);
        Emulator.press(Emulator.LEFT_SOFT);
        assertEquals(UiStrings.getPleaseWaitMessage(), table.centerCommand.text);
        bob.fields.writeShort(BAU_CUA);
        bob.send(90);
        assertEquals("alice: Thua 0 xu", waitResult(table));
        byte[] dice = bob.waitReply(-2);
        String[] shown = {"slotIconA", "slotIconB", "slotIconC"};
        for (int i = 0; i < 3; i++) {
            java.lang.reflect.Field face = CoinGameScreen.class.getDeclaredField(shown[i]);
            face.setAccessible(true);
            assertEquals(dice[i], face.getInt(table));
        }
        assertEquals(1, own.extraMarks[4]);
    }
}
