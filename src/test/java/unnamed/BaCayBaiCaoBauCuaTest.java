package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import main.Emulator;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Ba Cây (bets, "Cược hết", "Lật", "Lật hết", results), Bài Cào ("Tố hết" and its
 * balance check, "Theo", results) and Bầu Cua ("Đặt", "Bỏ đặt", "Xong", the dice, results),
 * played by alice in the emulator at a table that bob owns. Bob is a second phone: a plain socket
 * client of the stand-in that sends what his keys would.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BaCayBaiCaoBauCuaTest {

    /** The stand-in numbers its tables game by game, 18 a game: room 1 of each game starts here. */
    private static final int BA_CAY = 73, BAI_CAO = 91, BAU_CUA = 181;

    private static Peer bob;

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start();
        Emulator.login("alice");
        bob = new Peer("bob");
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
     * From the home screen or the game grid to a seat at the first table of the game's first room
     * (the one bob sits at), once both seats show.
     */
    static MenuScreen sitDown(int game) {
        final MenuScreen table = Emulator.reachTable(game);
        Emulator.waitFor("the seats", new Emulator.Condition() {
            public boolean holds() {
                return table.windows[0] != null && table.countWindows() >= 2;
            }
        });
        return table;
    }

    @Test
    public void a_baCayBetsFlipsAndResults() throws Exception {
        bob.join(BA_CAY);
        final BettingScreen table = (BettingScreen) sitDown(8);
        Emulator.waitLabel(1, "Đặt cược");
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
        Emulator.waitLabel("K.sẵn sàng");
        bob.send(73);
        Emulator.waitLabel("Cược biên");
        Emulator.pause(12000);
        Emulator.waitLabel("Lật");
        GameScreen2 seat = (GameScreen2) own;
        Emulator.press(Emulator.FIRE);
        assertTrue(!seat.slotEnabled[0] && seat.slotEnabled[1] && seat.slotEnabled[2]);
        Emulator.press(Emulator.RIGHT_SOFT);
        assertEquals(UiStrings.getPleaseWaitMessage(), table.centerCommand.text);
        bob.fields.writeShort(BA_CAY);
        bob.send(49);
        assertEquals("alice: 0 Điểm - Thua 0 xu", waitResult(table));
        assertEquals(UiStrings.getReadyLabel(), table.centerCommand.text);
        Emulator.leaveTable();
    }

    @Test
    public void b_baiCaoRaiseFollowAndResults() throws Exception {
        bob.join(BAI_CAO);
        final GameScreen3 table = (GameScreen3) sitDown(9);
        Emulator.waitLabel("Sẵn sàng");
        Emulator.press(Emulator.FIRE);
        Emulator.waitLabel("K.sẵn sàng");
        bob.fields.writeShort(BAI_CAO);
        bob.send(15);
        bob.await(22);
        bob.fields.writeShort(BAI_CAO);
        bob.fields.writeLong(1000);
        bob.send(119);
        // Bob raised 1000: alice may raise, follow or fold.
        Emulator.waitLabel(-1, "Theo");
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
        Emulator.leaveTable();
    }

    @Test
    public void c_bauCuaBetsOnSymbolsDiceAndResults() throws Exception {
        bob.join(BAU_CUA);
        final CoinGameScreen table = (CoinGameScreen) sitDown(7);
        Emulator.waitLabel("Sẵn sàng");
        Emulator.press(Emulator.FIRE);
        Emulator.waitLabel("K.sẵn sàng");
        bob.fields.writeShort(BAU_CUA);
        bob.send(15);
        Emulator.waitLabel("Đặt");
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
        byte[] dice = new byte[3];
        bob.await(-2).readFully(dice);
        String[] shown = {"slotIconA", "slotIconB", "slotIconC"};
        for (int i = 0; i < 3; i++) {
            java.lang.reflect.Field face = CoinGameScreen.class.getDeclaredField(shown[i]);
            face.setAccessible(true);
            assertEquals(dice[i], face.getInt(table));
        }
        assertEquals(1, own.extraMarks[4]);
    }
}
