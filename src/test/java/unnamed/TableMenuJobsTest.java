/*
 * Drives the emulated client through the table's soft-key menu and checks both what the screen
 * shows and which frames the peer sockets receive or send back. JUnit runs the tests in name
 * order, and each one starts from the screen, table and seats the previous test left, so none can
 * run alone or be reordered. bob and carol are static peers shared by every test: they answer by
 * writing fields and sending a command number, and they use await to read what alice sent. The
 * helpers menu, bubble, seat and seatField read private fields of the current table through
 * Emulator.field, so checks do not depend on drawing.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import main.Emulator;
import main.GameCanvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The menus at a table. alice owns TL Đếm Lá table 1 with bob (a plain socket of the
 * test) beside her while carol is online at no table; then alice sits at bob's table as a guest;
 * then at bob's Ba Cây table 73 for the side bet. The stand-in fills a round up to two players.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TableMenuJobsTest {

    /**
     * Used both as the table id the peers join and as the first short compared in bob's 16 frames
     * in r_ and written in carol's 25 in t_.
     */
    private static final int BA_CAY = 73;

    /**
     * Static so the same connections carry over from test to test; fields written before send
     * become that command's payload, in the order of the request's layout in Session.SPECS.
     */
    private static Peer bob;
    private static Peer carol;

    @BeforeClass
    public static void start() throws Exception {
        // The fill and the seed are set before Emulator.start and kept for the whole class; the
        // seed is the one RoundJobsTest uses.
        System.setProperty("stub.fill", "2");
        System.setProperty("stub.seed", String.valueOf(RoundJobsTest.SEED));
        Emulator.start();
        // carol connects but never joins here, so she stays online at no table, which f_ needs for
        // the invite list.
        carol = new Peer("carol");
        bob = new Peer("bob");
        // alice must be at table 1 before bob joins it, so he takes the seat beside her; waitSeat
        // then blocks until the seat is drawn.
        RoundJobsTest.reachTable("alice", 0);
        bob.join(1);
        waitSeat("bob");
    }

    static void waitSeat(final String name) {
        // Seats appear only after the client handles the join, so this polls until the current
        // screen is a MenuScreen whose table has a window for name.
        Emulator.waitFor(name + "'s seat", new Emulator.Condition() {
            public boolean holds() {
                return Emulator.screen() instanceof MenuScreen && Emulator.table().hasWindow(name);
            }
        });
    }

    /** Opens the table's "Menu" (left soft key), moves down to the entry and selects it; gives the entries. */
    static String[] menu(String label) throws Exception {
        // A popup left by the previous step would otherwise take the left soft key instead of
        // opening the menu.
        MenuPanel.dismissPopup();
        Emulator.press(Emulator.LEFT_SOFT);
        // One DOWN per entry above the label: "Đặt cược" is index 4 in the owner's seven entries,
        // so four presses. A label missing from the array runs the loop past its end and throws
        // ArrayIndexOutOfBoundsException.
        String[] options = (String[]) Emulator.field(Emulator.table(), MenuPanel.class, "options");
        for (int i = 0; !options[i].equals(label); i++) {
            Emulator.press(Emulator.DOWN);
        }
        Emulator.press(Emulator.FIRE);
        // The array is read before selection, so callers can compare the whole menu as it was
        // offered.
        return options;
    }

    /** The bubble over a seat (the lines 24 and 39 put there), "" once it is gone. */
    static String bubble(String name) throws Exception {
        // messageTexts is indexed like windows, so the seat's window index picks its bubble.
        return ((String[]) Emulator.field(Emulator.table(), MenuScreen.class, "messageTexts"))[Emulator.table().indexOfWindow(name)];
    }

    static Widget2 seat(String name) {
        return Emulator.table().windows[Emulator.table().indexOfWindow(name)];
    }

    /**
     * kind is handed to Emulator.field with the field name, as ItemMenu for statusCode and Widget2
     * for extra below.
     */
    static Object seatField(String name, Class kind, String field) throws Exception {
        return Emulator.field(seat(name), kind, field);
    }

    // ---- alice owns the table ----

    @Test
    public void a_aDigitKeyOpensTheChatInputAndSendShowsTheLine() throws Exception {
        // A digit key on the table opens the chat dialog; the wait covers the time before the
        // client creates it.
        Emulator.press('5');
        Emulator.waitFor("the chat input", new Emulator.Condition() {
            public boolean holds() {
                return Emulator.table().dialog != null;
            }
        });
        Emulator.type(Emulator.table().dialog, "xin chao");
        Emulator.press(Emulator.FIRE);
        // bob gets command 24 with sender then text, alice's own seat (window 0) shows the same
        // line, and the dialog is closed afterwards.
        DataInputStream line = bob.await(24);
        assertEquals("alice", line.readUTF());
        assertEquals("xin chao", line.readUTF());
        assertEquals("xin chao", RoundJobsTest.said(Emulator.table().windows[0], "messageLines"));
        assertNull(Emulator.table().dialog);
    }

    @Test
    public void b_othersLinesShowOverTheirSeats() throws Exception {
        String[] replies = {"24", "39", "91"};
        for (int i = 0; i < replies.length; i++) {
            // The property picks which reply carries bob's line back; the wait accepts either
            // place, and the assertion below then fixes which one was used.
            System.setProperty("stub.tableChat", replies[i]);
            final String text = "chao " + replies[i];
            // Short then string, the hs layout of request 24.
            bob.fields.writeShort(1);
            bob.fields.writeUTF(text);
            bob.send(24);
            Emulator.waitFor("bob's line by " + replies[i], new Emulator.Condition() {
                public boolean holds() {
                    try {
                        // 24 and 39 put it in the bubble over the seat, 91 in the seat's own text.
                        return text.equals(bubble("bob")) || text.equals(RoundJobsTest.said(seat("bob"), "messageLines"));
                    } catch (Exception e) {
                        return false;
                    }
                }
            });
            // Only the first two replies (24 and 39) land in the bubble; for i = 2 ("chao 91") the
            // bubble must not hold the text.
            assertEquals(i < 2, text.equals(bubble("bob")));
        }
        // Cleared so later tests get the default reply.
        System.clearProperty("stub.tableChat");
    }

    @Test
    public void c_theOwnersEmoticonGridSendsThePickedCode() throws Exception {
        String[] entries = menu("Biểu tượng vui");
        // The owner's seven entries include Mời chơi, Đuổi, Đặt cược and Đặt mật khẩu; k_ checks
        // that a guest gets five.
        assertArrayEquals(new String[] {"Biểu tượng vui", "Tặng", "Mời chơi", "Đuổi", "Đặt cược", "Đặt mật khẩu", "Thoát"}, entries);
        assertTrue(Emulator.table().skillPanelOpen);
        // From cell 0, two RIGHT presses reach column 2 and one DOWN reaches row 1: 1 * 5 + 2 = 7.
        Emulator.press(Emulator.RIGHT);
        Emulator.press(Emulator.RIGHT);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        // Right, right, down: cell 7 of the 5 x 5 grid.
        DataInputStream line = bob.await(24);
        assertEquals("alice", line.readUTF());
        assertEquals(ChatPanel.SMILEY_CODES[7], line.readUTF());
        assertEquals(ChatPanel.SMILEY_CODES[7], RoundJobsTest.said(Emulator.table().windows[0], "messageLines"));
        // Picking a cell closes the grid.
        assertFalse(Emulator.table().skillPanelOpen);
    }

    @Test
    public void d_theOwnerSetsTheStakeNotBelowTheRoomsLowest() throws Exception {
        menu("Đặt cược");
        // 50 is below the room's lowest stake of 100, so only a popup appears and bob receives
        // nothing; the second try with 500 goes out.
        Emulator.press('5');
        Emulator.press('0');
        Emulator.press(Emulator.FIRE);
        assertEquals("Tiền cược không được nhỏ hơn 100", Emulator.popupText());
        menu("Đặt cược");
        Emulator.press('5');
        Emulator.press('0');
        Emulator.press('0');
        Emulator.press(Emulator.FIRE);
        // Reply 105 carries a byte 0 and the new stake as an int, and the table's hint line is
        // rebuilt with it.
        DataInputStream stake = bob.await(105);
        assertEquals(0, stake.readByte());
        assertEquals(500, stake.readInt());
        Emulator.waitPopup("Muc cuoc moi: 500 xu.");
        assertEquals("TL Đếm Lá - Ban 1 - Cược 500", Emulator.table().hintText);
    }

    @Test
    public void e_theOwnerSetsATablePassword() throws Exception {
        menu("Đặt mật khẩu");
        // Only the confirmation popup and the closed dialog are checked; the password "12" is not
        // read back here.
        Emulator.press('1');
        Emulator.press('2');
        Emulator.press(Emulator.FIRE);
        Emulator.waitPopup("Da dat mat khau ban.");
        assertNull(Emulator.table().dialog);
    }

    @Test
    public void f_theOwnerInvitesAPlayerOnlineAtNoTable() throws Exception {
        menu("Mời chơi");
        // The room's online list (reply 114) less the players at the table.
        assertEquals("[carol]", Emulator.table().session.items.toString());
        Emulator.press(Emulator.LEFT_SOFT);
        DataInputStream invitation = carol.await(34);
        assertEquals("alice", invitation.readUTF());
        // The short between name and table id is skipped; the second short, 1, is the table.
        invitation.readShort();
        assertEquals(1, invitation.readShort());
        // Int then string, the is layout of 35; carol declines and alice sees the popup naming
        // her.
        carol.fields.writeInt(0);
        carol.fields.writeUTF("alice");
        carol.send(35);
        Emulator.waitPopup("carol không muốn đánh.");
    }

    @Test
    public void g_theOwnersGiftMarksTheRecipientsSeat() throws Exception {
        // Read before the gift so the seat's shown balance can be checked against it less 10000.
        long balance = GameCanvas.resources.balance;
        menu("Tặng");
        // "Tất cả" follows the single player; the first entry, bob, stays selected for the left
        // soft key.
        assertEquals("[bob, Tất cả]", Emulator.table().session.items.toString());
        Emulator.press(Emulator.LEFT_SOFT);
        assertTrue(Emulator.table().itemShopOpen);
        // Three RIGHT presses from item 0 pick item 3, the byte bob receives after the name, and
        // the same 3 later shows as his seat's statusCode.
        Emulator.press(Emulator.RIGHT);
        Emulator.press(Emulator.RIGHT);
        Emulator.press(Emulator.RIGHT);
        Emulator.press(Emulator.FIRE);
        DataInputStream gift = bob.await(72);
        assertEquals("bob", gift.readUTF());
        assertEquals(3, gift.readByte());
        Emulator.waitFor("the marked seat", new Emulator.Condition() {
            public boolean holds() {
                try {
                    return Integer.valueOf(3).equals(seatField("bob", ItemMenu.class, "statusCode"));
                } catch (Exception e) {
                    return false;
                }
            }
        });
        // The giver's seat shows the balance the reply gives.
        assertEquals(String.valueOf(balance - 10000), seatField("alice", Widget2.class, "extra"));
        // Sending the gift closes the shop.
        assertFalse(Emulator.table().itemShopOpen);
    }

    @Test
    public void h_theOwnerPutsAPlayerOut() throws Exception {
        menu("Đuổi");
        assertEquals("[bob]", Emulator.table().session.items.toString());
        Emulator.press(Emulator.LEFT_SOFT);
        // bob receives 41 with byte 1, and his seat is removed once the client handles it.
        assertEquals(1, bob.await(41).readByte());
        Emulator.waitFor("bob gone", new Emulator.Condition() {
            public boolean holds() {
                return !Emulator.table().hasWindow("bob");
            }
        });
        // Alone at the table: nobody to give a gift to.
        menu("Tặng");
        assertEquals("Không có người chơi", Emulator.popupText());
    }

    @Test
    public void i_nobodyIsPutOutDuringARound() throws Exception {
        MenuPanel.dismissPopup();
        // FIRE starts a round, and the "Đánh" label shows it is running.
        Emulator.press(Emulator.FIRE);
        Emulator.waitLabel("Đánh");
        menu("Đuổi");
        // With bob gone the round's other player is bot1; putting it out during the round is
        // refused and its seat stays.
        assertEquals("[bot1]", Emulator.table().session.items.toString());
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.waitPopup("Không thể đuổi.");
        assertTrue(Emulator.table().hasWindow("bot1"));
    }

    @Test
    public void j_theOwnerLeavesForTheTableList() throws Exception {
        menu("Thoát");
        // The left soft key confirms, and the table list then shows no selected card ("").
        assertEquals("Bạn muốn thoát ??", Emulator.popupText());
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.waitScreen(CardTableScreen.class);
        assertEquals("", CardTableScreen.selectedCardId);
    }

    // ---- alice at bob's table ----

    @Test
    public void k_theLastResultBeforeAnyRoundIsNoInformation() throws Exception {
        // bob joins table 1 first, so he is its owner; alice then enters with FIRE from the table
        // list.
        bob.join(1);
        MenuPanel.dismissPopup();
        Emulator.press(Emulator.FIRE);
        waitSeat("bob");
        String[] entries = menu("Thông tin");
        // A guest's menu lacks Mời chơi, Đuổi, Đặt cược and Đặt mật khẩu and adds Buzz and Thông
        // tin.
        assertArrayEquals(new String[] {"Biểu tượng vui", "Tặng", "Buzz", "Thông tin", "Thoát"}, entries);
        assertEquals("Chưa có thông tin", Emulator.popupText());
    }

    @Test
    public void l_buzzReachesTheOthers() throws Exception {
        menu("Buzz");
        // bob first reads alice's 71, then sends his own, which shows the table's hint.
        bob.await(71);
        bob.send(71);
        Emulator.waitFor("bob's buzz", new Emulator.Condition() {
            public boolean holds() {
                return Emulator.table().hintVisible;
            }
        });
    }

    @Test
    public void m_aGuestsGiftToAllMarksEveryOtherSeat() throws Exception {
        menu("Tặng");
        assertEquals("[bob, Tất cả]", Emulator.table().session.items.toString());
        // DOWN selects "Tất cả", so the gift goes out with "*" as recipient; one RIGHT picks item
        // 1, the byte bob reads and his seat's new statusCode.
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.press(Emulator.RIGHT);
        Emulator.press(Emulator.FIRE);
        DataInputStream gift = bob.await(72);
        assertEquals("*", gift.readUTF());
        assertEquals(1, gift.readByte());
        Emulator.waitFor("the marked seat", new Emulator.Condition() {
            public boolean holds() {
                try {
                    return Integer.valueOf(1).equals(seatField("bob", ItemMenu.class, "statusCode"));
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }

    @Test
    public void n_aGuestsEmoticonGridSendsThePickedCode() throws Exception {
        menu("Biểu tượng vui");
        Emulator.press(Emulator.LEFT);
        Emulator.press(Emulator.FIRE);
        // Left from the first cell wraps to the last.
        DataInputStream line = bob.await(24);
        assertEquals("alice", line.readUTF());
        // Cell 24 is the last of the 25 cells numbered 0 to 24.
        assertEquals(ChatPanel.SMILEY_CODES[24], line.readUTF());
        assertEquals(ChatPanel.SMILEY_CODES[24], RoundJobsTest.said(Emulator.table().windows[0], "messageLines"));
    }

    @Test
    public void o_theLastResultListsTheRoundsLines() throws Exception {
        // alice readies with FIRE; bob's 15 with short 1 (layout h) starts the round, and his deal
        // is a byte then an int-length card array.
        Emulator.press(Emulator.FIRE);
        Emulator.waitLabel("K.sẵn sàng");
        bob.fields.writeShort(1);
        bob.send(15);
        DataInputStream deal = bob.await(15);
        deal.readByte();
        byte[] hand = new byte[deal.readInt()];
        deal.readFully(hand);
        bob.awaitTurn("bob");
        // bob leads one card, alice passes with the right soft key once her turn label shows, and
        // bob ends the round with the rest.
        bob.play(1, new byte[] {hand[0]});
        Emulator.waitLabel("Đánh");
        Emulator.press(Emulator.RIGHT_SOFT);
        bob.awaitTurn("bob");
        // The hand less its first card, already played: length - 1 cards copied from index 1.
        byte[] rest = new byte[hand.length - 1];
        System.arraycopy(hand, 1, rest, 0, rest.length);
        bob.play(1, rest);
        Emulator.waitLabel("Sẵn sàng");
        menu("Thông tin");
        // After a round the entry lists each player's place and winnings on one line.
        assertEquals("bob: Nhất - Thắng 100 xu alice: Thua - Thua -100 xu", Emulator.popupText());
    }

    @Test
    public void p_aPlayerPutOutSeesTheTableListAgain() throws Exception {
        MenuPanel.dismissPopup();
        // bob as owner puts alice out with her name (layout s of 41); she returns to the table
        // list with a popup and no selected card.
        bob.fields.writeUTF("alice");
        bob.send(41);
        Emulator.waitScreen(CardTableScreen.class);
        Emulator.waitPopup("Bị đuổi khỏi bàn.");
        assertEquals("", CardTableScreen.selectedCardId);
    }

    // ---- the side bet at bob's Ba Cây table ----

    @Test
    public void q_withOnlyTheOwnerBesideHerThereIsNobodyToBetWith() throws Exception {
        // bob leaves table 1 with 16 and opens the Ba Cây table; alice goes back twice to the game
        // list and sits down there.
        bob.send(16);
        bob.join(BA_CAY);
        MenuPanel.dismissPopup();
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.waitScreen(ListScreen.class);
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.waitScreen(GameListScreen.class);
        BaCayBaiCaoBauCuaTest.sitDown(8);
        Emulator.press(Emulator.FIRE);
        Emulator.waitLabel("K.sẵn sàng");
        // bob's 73 brings the "Cược biên" label; with only the owner beside her the side bet has
        // nobody to offer.
        bob.send(73);
        Emulator.waitLabel("Cược biên");
        Emulator.press(Emulator.FIRE);
        assertEquals("Không có người để cược biên", Emulator.popupText());
    }

    @Test
    public void r_aGuestLeavesForTheTableList() throws Exception {
        menu("Thoát");
        assertEquals("Bạn muốn thoát ??", Emulator.popupText());
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.waitScreen(CardTableScreen.class);
        DataInputStream left = bob.await(16);
        // bob may receive 16 frames for other tables, so frames are skipped until the first short
        // is BA_CAY; after one string comes the player who left.
        while (left.readShort() != BA_CAY) {
            left = bob.await(16);
        }
        left.readUTF();
        assertEquals("alice", left.readUTF());
    }

    @Test
    public void s_sheAnswersASideBetOffer() throws Exception {
        // bob leaves and rejoins so he owns the table again, and carol joins too before alice sits
        // down.
        bob.send(16);
        bob.join(BA_CAY);
        carol.join(BA_CAY);
        Emulator.press(Emulator.FIRE);
        waitSeat("carol");
        // String then int, the si layout of 75: carol offers alice 3000; the left soft key accepts
        // and carol gets the answer text by 103.
        carol.fields.writeUTF("alice");
        carol.fields.writeInt(3000);
        carol.send(75);
        Emulator.waitPopup("carol mời bạn cược biên 3000 Xu. Bạn có đồng ý?");
        Emulator.press(Emulator.LEFT_SOFT);
        assertEquals("alice dong y cuoc bien 3000 xu.", carol.await(103).readUTF());
    }

    @Test
    public void t_sheOffersASideBetNotBelowZero() throws Exception {
        Emulator.press(Emulator.FIRE);
        Emulator.waitLabel("K.sẵn sàng");
        // carol readies with short BA_CAY and byte 1 (layout hb of 25) before bob's 73 opens the
        // side bet.
        carol.fields.writeShort(BA_CAY);
        carol.fields.writeByte(1);
        carol.send(25);
        bob.send(73);
        Emulator.waitLabel("Cược biên");
        Emulator.press(Emulator.FIRE);
        // The owner is not offered.
        assertEquals("[carol]", Emulator.table().session.items.toString());
        Emulator.press(Emulator.LEFT_SOFT);
        // -5 is refused with a popup; after it is dismissed, FIRE reopens the list and the next
        // steps type 2000 instead.
        Emulator.type(Emulator.table().dialog, "-5");
        Emulator.press(Emulator.FIRE);
        assertEquals("Tiền cược biên không được nhỏ hơn 0", Emulator.popupText());
        MenuPanel.dismissPopup();
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.press('2');
        Emulator.press('0');
        Emulator.press('0');
        Emulator.press('0');
        Emulator.press(Emulator.FIRE);
        DataInputStream offer = carol.await(75);
        assertEquals("alice", offer.readUTF());
        assertEquals(2000, offer.readInt());
        // carol refuses with byte 0 and leaves out the int of 76's sbi layout, as Session.decode
        // stops where the payload ends.
        carol.fields.writeUTF("alice");
        carol.fields.writeByte(0);
        carol.send(76);
        Emulator.waitPopup("carol khong dong y cuoc bien.");
    }
}
