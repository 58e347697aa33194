/*
 * Drives the emulated client from alice's logged-in home screen through a Lotto bet, the Xo So
 * ticket list, every leaderboard category, the richest list and a player's details from the room
 * list, the ticker, server popups and a table's buzz. The tests run in name order and share the
 * emulator's state: test a's 2000 bet leaves the 498.000 balance that tests c and d read, test d
 * ends on the room list that test e starts from, and test h enters a table from the screen the
 * earlier tests left. Emulator.forgetLog before an action limits the later serverGot and log
 * checks to the requests that action sent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import main.Emulator;
import main.GameCanvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Rankings, Lotto, Xo So and the server's announcements, driven with the keys from
 * alice's home screen. The stand-in's operator console (stub.Session.push) sends what a server
 * pushes on its own: the Xo So tickets, ticker lines, notices and a buzz.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RankingLottoTest {

    /**
     * Recording is turned on before the emulator starts.
     */
    @BeforeClass
    public static void login() throws Exception {
        Emulator.recordConsole();
        Emulator.start();
        Emulator.login("alice");
    }

    /**
     * Presses the key the given number of times; zero presses nothing.
     */
    private static void press(int key, int times) {
        for (int i = 0; i < times; i++) {
            Emulator.press(key);
        }
    }

    /**
     * Waits until the table list carries this title and exactly three entries, then clears a
     * leftover wait popup; a list of any other size never satisfies the wait.
     */
    private static void waitEntries(final String title) {
        Emulator.waitFor("the list " + title, new Emulator.Condition() {
            public boolean holds() {
                return title.equals(GameController.tableList.hintText) && GameController.tableList.entries.size() == 3;
            }
        });
        settle();
    }

    /**
     * On the loopback the reply can be read before the request's action has queued its "please
     * wait" popup, which then stays in front: it is closed as the reply would have closed it.
     */
    private static void settle() {
        // The pause gives the action time to queue its popup; only a front popup with showCursor
        // set is closed, so message popups stay for the test to check.
        Emulator.pause(200);
        if (!MenuPanel.popupQueue.isEmpty() && ((PopupMenu2) MenuPanel.popupQueue.elementAt(0)).showCursor) {
            MenuPanel.dismissPopup();
        }
    }

    private static PlayerRecord entry(int i) {
        return (PlayerRecord) GameController.tableList.entries.elementAt(i);
    }

    private static void waitTicker(final String text) {
        Emulator.waitFor("the ticker line " + text, new Emulator.Condition() {
            public boolean holds() {
                return MenuPanel.scrollQueue.contains(text);
            }
        });
    }

    /**
     * Counts the lines of the file named by the sms.log property, with a missing file counting as
     * zero; test b compares counts to show that no SMS was sent.
     */
    private static int smsCount() throws Exception {
        File file = new File(System.getProperty("sms.log"));
        if (!file.exists()) {
            return 0;
        }
        java.io.BufferedReader in = new java.io.BufferedReader(new java.io.FileReader(file));
        int n = 0;
        while (in.readLine() != null) {
            n++;
        }
        in.close();
        return n;
    }

    @Test
    public void a_lottoChecksTheNumberThenPlacesTheBet() throws Exception {
        // Home item 3 opens the leaderboard menu, whose left key opens Lotto; 84 [1] is the
        // request that opens the panel.
        Emulator.home(3);
        Emulator.waitScreen(TopPlayerMenu.class);
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.waitScreen(GamePanel.class);
        Emulator.serverGot("alice 84 [1]");
        Emulator.waitFor("the last draws", new Emulator.Condition() {
            public boolean holds() {
                // Lotto is ready once the last three draws have arrived, and the first one must be
                // 27.
                return GameCanvas.eventList != null && GameCanvas.eventList.size() == 3;
            }
        });
        assertEquals("27", GameCanvas.eventList.elementAt(0));
        assertTrue(GameCanvas.counter > 0 && GameCanvas.counter <= 300);
        GamePanel lotto = (GamePanel) Emulator.screen();
        // A single digit in the number field is refused on FIRE; going back up and typing 7
        // appends to the 5, giving 57.
        Emulator.digits("5");
        Emulator.press(Emulator.DOWN);
        Emulator.digits("2000");
        Emulator.press(Emulator.FIRE);
        Emulator.closePopup("Bạn nhập số chưa đúng. Nhập vào 1 số từ 00 - 99");
        Emulator.press(Emulator.UP);
        Emulator.digits("7");
        assertEquals("57", lotto.numberInput.getText());
        Emulator.press(Emulator.FIRE);
        Emulator.closePopup("Da dat 2000 xu vao so 57.");
        Emulator.serverGot("alice 83 [\"alice\", 57, 2000]");
        // The placed bet is kept as a Stamp whose count holds the number and whose timestamp holds
        // the stake; 500.000 minus 2.000 leaves the grouped balance 498.000.
        assertEquals(1, GameCanvas.messageList.size());
        Stamp bet = (Stamp) GameCanvas.messageList.elementAt(0);
        assertEquals(57, bet.count);
        assertEquals(2000L, bet.timestamp);
        assertEquals("498.000", GameCanvas.resources.balanceText);
        // "Trở lại" goes home and closes Lotto.
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.waitScreen(ScreenCallback.class);
        // Leaving Lotto sends 84 [0] to close it on the server.
        Emulator.serverGot("alice 84 [0]");
    }

    @Test
    public void b_xoSoListsTheTicketsAndPointsAtTheSyntax() throws Exception {
        // The count before the press is the baseline; pressing FIRE on a ticket only shows the
        // syntax hint.
        int sent = smsCount();
        Emulator.push("82");
        Emulator.waitScreen(LotteryScreen.class);
        assertEquals(1, LotteryScreen.items.size());
        TicketEntry ticket = (TicketEntry) LotteryScreen.items.elementAt(0);
        assertEquals("alice", ticket.name);
        assertEquals("So 57", ticket.ticket);
        assertEquals("Soan XS 57 gui 8000", ticket.content);
        assertEquals(2000, ticket.amount);
        assertTrue(ticket.time.matches("\\d\\d/\\d\\d \\d\\d:\\d\\d"));
        Emulator.press(Emulator.FIRE);
        Emulator.closePopup("Vui lòng nhắn tin theo cú pháp ở trên.");
        assertEquals(sent, smsCount());
        // "Lotto" opens the Lotto panel; its "Trở lại" goes home.
        Emulator.forgetLog();
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.waitScreen(GamePanel.class);
        Emulator.serverGot("alice 84 [1]");
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.waitScreen(ScreenCallback.class);
        // "Đóng" goes home too.
        Emulator.push("82");
        Emulator.waitScreen(LotteryScreen.class);
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.waitScreen(ScreenCallback.class);
    }

    @Test
    public void c_leaderboardShowsEachCategorysOwnList() throws Exception {
        // One expected request per menu row, by index: row 0 sends 37, row 1 sends 88, and the
        // other rows send 14 with a game's type id.
        String[] requests = {"37 []", "88 []", "14 [0]", "14 [14]", "14 [16]", "14 [2]", "14 [3]", "14 [15]",
                "14 [17]", "14 [18]", "14 [4]", "14 [13]", "14 [1]"};
        Emulator.home(3);
        Emulator.waitScreen(TopPlayerMenu.class);
        for (int i = 0; i < requests.length; i++) {
            // Moves down at most 13 times until row i is selected; the assertion then fails if the
            // row was never reached.
            for (int k = 0; k < 13 && TopPlayerMenu.selectedIndex != i; k++) {
                Emulator.press(Emulator.DOWN);
            }
            assertEquals(i, TopPlayerMenu.selectedIndex);
            Emulator.forgetLog();
            Emulator.press(Emulator.FIRE);
            waitEntries(TopPlayerMenu.topPlayerNames[i]);
            Emulator.serverGot("alice " + requests[i]);
            assertTrue(Emulator.screen() == GameController.tableList);
            // The date field holds the balance text here: bob keeps 500.000 and alice is third at
            // 498.000 after test a's bet.
            if (i == 0) {
                // The richest first: alice has bet 2000 of her 500000.
                assertEquals("bob", entry(0).name);
                assertEquals("500.000", entry(0).date);
                assertEquals("alice", entry(2).name);
                assertEquals("498.000", entry(2).date);
            } else if (i == 1) {
                assertEquals("0", entry(0).balanceText);
            }
            Emulator.press(Emulator.RIGHT_SOFT);
            Emulator.waitScreen(TopPlayerMenu.class);
        }
        // "Thoát" goes home.
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.waitScreen(ScreenCallback.class);
    }

    @Test
    public void d_richestFromTheRoomListAndAPlayersDetails() throws Exception {
        // Home item 0 opens the game list; RIGHT selects its second game and FIRE opens that
        // game's room list, whose first popup is closed after a pause.
        Emulator.home(0);
        Emulator.waitScreen(GameListScreen.class);
        Emulator.press(Emulator.RIGHT);
        assertEquals(1, GameListScreen.selectedIndex);
        Emulator.press(Emulator.FIRE);
        Emulator.waitScreen(ListScreen.class);
        Emulator.pause(500);
        MenuPanel.dismissPopup();
        // The left key opens the room list's menu, where five steps down reach "Đại gia".
        Emulator.press(Emulator.LEFT_SOFT);
        press(Emulator.DOWN, 5);
        Emulator.forgetLog();
        Emulator.press(Emulator.FIRE);
        waitEntries("Đại gia");
        Emulator.serverGot("alice 37 []");
        assertEquals("alice", entry(2).name);
        assertEquals("498.000", entry(2).date);
        // "Xem" asks for the selected player's details.
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.serverGot("alice 104 [\"bob\"]");
        Emulator.waitFor("bob's details", new Emulator.Condition() {
            public boolean holds() {
                return "bob".equals(GameController.selfPlayer.name);
            }
        });
        settle();
        // selfPlayer now holds bob's details, with his balance in date.
        assertTrue(GameController.tableList.showingDetail);
        assertEquals("500.000", GameController.selfPlayer.date);
        // While the details show, the left key is blank and asks nothing.
        Emulator.forgetLog();
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.pause(500);
        // A second press of the blank left key must send no new 104 request.
        assertFalse(Emulator.log().indexOf("<- alice 104") >= 0);
        // "Trở lại" closes the details, then returns to the room list.
        Emulator.press(Emulator.RIGHT_SOFT);
        // The first right key closes the details at once, without a server round trip, so no wait
        // is needed before the check.
        assertFalse(GameController.tableList.showingDetail);
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.waitScreen(ListScreen.class);
    }

    @Test
    public void e_topPlayersOfTheChosenGameFromTheRoomList() throws Exception {
        // Starts from the room list that test d returned to; six steps down is the row after "Đại
        // gia".
        Emulator.press(Emulator.LEFT_SOFT);
        press(Emulator.DOWN, 6);
        Emulator.forgetLog();
        Emulator.press(Emulator.FIRE);
        waitEntries("Cao thủ TLMN");
        // The grid's second game is TLMN, type id 14.
        Emulator.serverGot("alice 14 [14]");
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.waitScreen(ListScreen.class);
    }

    /** The unread-mail line (55) is driven by a real mail in SocialJobsTest. */
    @Test
    public void f_tickerCarriesStatusAndBroadcast() throws Exception {
        // Starting from an empty ticker makes the queue order the push order: the maintenance line
        // from 23 stays first after the 69 broadcast is queued behind it.
        Emulator.waitFor("an idle ticker", new Emulator.Condition() {
            public boolean holds() {
                return MenuPanel.scrollQueue.isEmpty();
            }
        });
        Emulator.push("23 Bao tri may chu luc 2h sang.");
        waitTicker("Bao tri may chu luc 2h sang.");
        Emulator.push("69 bob vua thang 10000 xu.");
        waitTicker("bob vua thang 10000 xu.");
        assertEquals("Bao tri may chu luc 2h sang.", MenuPanel.scrollQueue.elementAt(0));
    }

    @Test
    public void g_popupsShowTheServersText() throws Exception {
        // Notices 77, 101 and 103 each show their text in a popup that must be closed before the
        // next one.
        Emulator.push("77 Khuyen mai nap xu hom nay.");
        Emulator.closePopup("Khuyen mai nap xu hom nay.");
        Emulator.push("101 Ban da duoc tang 100 xu.");
        Emulator.closePopup("Ban da duoc tang 100 xu.");
        Emulator.push("103 Phien dang nhap sap het han.");
        Emulator.closePopup("Phien dang nhap sap het han.");
    }

    @Test
    public void h_atATableNoNoticeButTheBuzz() throws Exception {
        // FIRE enters a room and then a table; every queued popup is closed so that the null check
        // below sees only what notice 77 would add.
        Emulator.press(Emulator.FIRE);
        Emulator.waitScreen(CardTableScreen.class);
        Emulator.pause(500);
        MenuPanel.dismissPopup();
        Emulator.press(Emulator.FIRE);
        Emulator.waitScreen(MenuScreen.class);
        Emulator.pause(1000);
        while (!MenuPanel.popupQueue.isEmpty()) {
            MenuPanel.dismissPopup();
        }
        final MenuScreen table = (MenuScreen) Emulator.screen();
        Emulator.push("77 Khuyen mai nap xu hom nay.");
        Emulator.pause(1000);
        // At a table the 77 notice shows neither a popup nor the hint, while buzz 71 turns the
        // hint on with an icon index inside buzzTexts.
        assertNull(Emulator.popupText());
        assertFalse(table.hintVisible);
        Emulator.push("71");
        Emulator.waitFor("the buzz", new Emulator.Condition() {
            public boolean holds() {
                return table.hintVisible;
            }
        });
        assertTrue(table.iconIndex >= 0 && table.iconIndex < UiStrings.buzzTexts.length);
    }
}
