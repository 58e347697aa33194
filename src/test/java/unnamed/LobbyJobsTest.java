package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileWriter;

import main.Emulator;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The lobby, driven with the keys from the home screen: choose a game, browse and refresh
 * the rooms, browse the tables and join one, answer an invitation, close the table list and enter
 * another room. alice (5000 xu, so the third
 * room's 10000 is above her balance) plays on the program; bob is a plain socket of the test.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LobbyJobsTest {

    private static Peer bob;

    @BeforeClass
    public static void start() throws Exception {
        File accounts = File.createTempFile("lobby", ".txt");
        accounts.deleteOnExit();
        FileWriter writer = new FileWriter(accounts);
        writer.write("alice 1234 5000\nbob 1234 500000\n");
        writer.close();
        System.setProperty("stub.accounts", accounts.getPath());
        Emulator.start();
        Emulator.login("alice");
        Emulator.recordConsole();
        bob = new Peer("bob");
    }

    @Test
    public void a_chooseEachGame() throws Exception {
        Emulator.press(Emulator.FIRE);
        Emulator.waitScreen(GameListScreen.class);
        // Grid order: the table screen reply 57 sets for each game.
        Class[] tables = {BettingScreen3.class, GameScreen.class, TableScreen2.class, Grid.class, BettingScreen2.class,
                GameTableScreen.class, TableScreen.class, CoinGameScreen.class, BettingScreen.class, GameScreen3.class,
                BettingScreen3.class};
        for (int i = 0; i < tables.length; i++) {
            Emulator.selectGame(i);
            Emulator.press(Emulator.FIRE);
            Emulator.waitScreen(ListScreen.class);
            assertEquals("Phòng " + GameListScreen.gameNames[i], Emulator.screen().hintText);
            assertEquals(tables[i], GameController.gameTable.getClass());
            assertEquals(3, GameController.roomListScreen.rows.size());
            assertEquals("100", ((StatusInfo) GameController.roomListScreen.rows.elementAt(0)).total);
            // "Chọn" goes back to the grid.
            Emulator.press(Emulator.RIGHT_SOFT);
            Emulator.waitScreen(GameListScreen.class);
        }
        // A game the server reports closed (57 with -1) keeps the grid and shows the code's message.
        System.setProperty("stub.closed", "18");
        Emulator.selectGame(7);
        Emulator.press(Emulator.FIRE);
        Emulator.waitPopup("Game đang tạm đóng");
        assertTrue(Emulator.screen() instanceof GameListScreen);
        assertNull(GameController.gameTable);
        System.clearProperty("stub.closed");
        MenuPanel.dismissPopup();
        Emulator.selectGame(0);
        Emulator.press(Emulator.FIRE);
        Emulator.waitScreen(ListScreen.class);
    }

    @Test
    public void b_refreshAndEnterARoom() throws Exception {
        final StatusInfo first = (StatusInfo) GameController.roomListScreen.rows.elementAt(0);
        assertEquals("Phong 1 (100 xu)", first.text);
        assertEquals("0", first.score);
        // bob walks into the first room; "Menu" > "Cập nhật" (43) shows him there.
        bob.send(57, new Object[] {new Byte((byte) 0)});
        bob.await(1);
        bob.send(2, new Object[] {new Byte((byte) 1)});
        bob.await(2);
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the room states", new Emulator.Condition() {
            public boolean holds() {
                return "1".equals(first.score);
            }
        });
        // The third room's 10000 xu is above alice's 5000: the code offers the top-up instead.
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        assertEquals("Không đủ xu, bạn có muốn nạp xu?", Emulator.popupText());
        Emulator.press(Emulator.RIGHT_SOFT);
        assertNull(Emulator.popupText());
        assertTrue(Emulator.screen() instanceof ListScreen);
        Emulator.press(Emulator.UP);
        Emulator.press(Emulator.UP);
        Emulator.press(Emulator.FIRE);
        Emulator.waitScreen(CardTableScreen.class);
        final CardTableScreen tables = (CardTableScreen) Emulator.screen();
        Emulator.waitFor("the tables", new Emulator.Condition() {
            public boolean holds() {
                return tables.cards.size() == 6;
            }
        });
        assertEquals("Phong 1 (100 xu) - TL Đếm Lá", tables.hintText);
        assertEquals("1", GameController.roomName);
    }

    @Test
    public void c_answerAnInvitation() throws Exception {
        // bob sits at the first table of the room and invites alice, who looks at its table list.
        bob.join(1);
        bob.send(34, new Object[] {"alice"});
        String invitation = "bob mời bạn đánh phòng Phong 1 - TL Đếm Lá - Cược 100";
        Emulator.waitPopup(invitation);
        // "Huỷ" answers 35, which names alice to bob.
        Emulator.press(Emulator.RIGHT_SOFT);
        DataInputStream no = bob.await(35);
        assertEquals(0, no.readInt());
        assertEquals("alice", no.readUTF());
        assertNull(Emulator.popupText());
        // "Đồng ý" joins bob's table (3).
        bob.send(34, new Object[] {"alice"});
        Emulator.waitPopup(invitation);
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.waitScreen(BettingScreen3.class);
        MenuScreen table = (MenuScreen) Emulator.screen();
        assertEquals("1", CardTableScreen.selectedCardId);
        assertTrue(table.hasWindow("bob"));
        assertTrue(table.hasWindow("alice"));
        assertEquals("TL Đếm Lá - Ban 1 - Cược 100", table.hintText);
        // Back to the table list: "Menu" > "Thoát" > "Đồng ý".
        Emulator.press(Emulator.LEFT_SOFT);
        for (int i = 0; i < 4; i++) {
            Emulator.press(Emulator.DOWN);
        }
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.waitScreen(CardTableScreen.class);
        bob.await(16);
    }

    @Test
    public void d_joinATable() throws Exception {
        final CardTableScreen tables = (CardTableScreen) Emulator.screen();
        // bob locks his table; "Menu" > "Cập nhật" (44) shows the lock mark.
        bob.send(66, new Object[] {new Short((short) 1), "abc"});
        bob.await(103);
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the lock mark", new Emulator.Condition() {
            public boolean holds() {
                return tables.findCardById("1").status == 1;
            }
        });
        // An update (44) that lists a table this list lacks still reads that table's whole record.
        Packet update = new Packet(0, 44);
        TextRenderer.writeString("", update);
        TextRenderer.writeShortValue((short) 2, update);
        for (short id : new short[] {99, 2}) {
            TextRenderer.writeShortValue(id, update);
            TextRenderer.writeByte((byte) 3, update);
            TextRenderer.writeByte((byte) 3, update);
            TextRenderer.writeByte((byte) 1, update);
            TextRenderer.writeInt(700, update);
        }
        GameController.getInstance().confirmItem(new Packet(0, 44, update.getBuffer().toByteArray()));
        assertEquals(1, tables.findCardById("2").status);
        assertEquals(700, tables.findCardById("2").count);
        // A locked table asks for its password; a wrong one is refused with the server's text.
        Emulator.press(Emulator.FIRE);
        assertTrue(tables.items.contains(tables.textBuffer));
        Emulator.type(tables.textBuffer, "xyz");
        Emulator.press(Emulator.FIRE);
        Emulator.waitPopup("Sai mat khau ban.");
        MenuPanel.dismissPopup();
        assertTrue(Emulator.screen() instanceof CardTableScreen);
        Emulator.press(Emulator.FIRE);
        Emulator.type(tables.textBuffer, "abc");
        Emulator.press(Emulator.FIRE);
        Emulator.waitScreen(BettingScreen3.class);
        final MenuScreen table = (MenuScreen) Emulator.screen();
        assertTrue(table.hasWindow("bob"));
        assertTrue(table.hasWindow("alice"));
        assertEquals("TL Đếm Lá - Ban 1 - Cược 100", table.hintText);
        // bob leaves (16) and comes back (19): the seats follow.
        bob.send(16, new Object[] {new Short((short) 1)});
        Emulator.waitFor("bob's seat to go", new Emulator.Condition() {
            public boolean holds() {
                return !table.hasWindow("bob");
            }
        });
        bob.send(3, new Object[] {new Short((short) 1), new Short((short) 1), "abc"});
        Emulator.waitFor("bob's seat to come back", new Emulator.Condition() {
            public boolean holds() {
                return table.hasWindow("bob");
            }
        });
    }

    @Test
    public void e_closeTheTablesAndEnterAnotherRoom() throws Exception {
        // Out of the table, "Đóng" on the table list, then the second room.
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.press(Emulator.UP);
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.waitScreen(CardTableScreen.class);
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.waitScreen(ListScreen.class);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        Emulator.waitScreen(CardTableScreen.class);
        final CardTableScreen tables = (CardTableScreen) Emulator.screen();
        Emulator.waitFor("the second room's tables", new Emulator.Condition() {
            public boolean holds() {
                return tables.cards.size() >= 6;
            }
        });
        Emulator.pause(300);
        assertEquals("Phong 2 (1000 xu) - TL Đếm Lá", tables.hintText);
        assertEquals(6, tables.cards.size());
        assertEquals("7", ((CardView) tables.cards.elementAt(0)).label);
        Emulator.press(Emulator.RIGHT);
        Emulator.press(Emulator.FIRE);
        Emulator.serverGot("alice 3 [2, 8, \"\"]");
    }
}
