/*
 * Exercises the friend, chat, mail, feedback and gift screens by key presses from alice's home
 * screen. The tests run in name order, and each starts on the screen the previous one left, so
 * removing or reordering one breaks the ones after it. The peers bob and carol log in at chosen
 * points, so each is offline until then. They send chat lines and mail to alice and read back what
 * she sends (requests 106 and 55). The login notice set before start supplies the link that the
 * gift SMS must end with. Replies arrive asynchronously, so most checks wait on shared static
 * state such as FriendListScreen.friends, GameController.selfPlayer and MenuPanel's queues.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.Vector;

import main.Emulator;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Friends, private chat, messages, feedback and gifting the game by SMS, driven with the
 * keys from alice's home screen. bob and carol are plain sockets of the test, logged in to the
 * stand-in server, so that they are online, chat and mail.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SocialJobsTest {

    /**
     * Created only in b_, after alice has added the nick, so the refresh there is the first list
     * that sees her online.
     */
    private static Peer carol;
    /**
     * Created only in e_, just before the chat opens, so he can receive and answer it.
     */
    private static Peer bob;

    /** The download link the server gives at login (110 with status 0). */
    private static final String LINK = "http://game-server.example/tai";

    @BeforeClass
    public static void start() throws Exception {
        // The notice is given as pipe-separated fields: reply 110, status 0, the link and the
        // popup title that the next steps wait for.
        System.setProperty("stub.notice", "110|0|" + LINK + "|Tai game");
        Emulator.start();
        Emulator.login("alice");
        // The notice came before the home screen, which offers its link; "Hủy" goes on.
        Emulator.waitPopup("Tai game");
        Emulator.press(Emulator.RIGHT_SOFT);
    }

    @Test
    public void a_friendsListAndAddAFriend() throws Exception {
        // Home entry 1 opens the friend list, and at this point bob is its first friend.
        Emulator.home(1);
        Emulator.waitScreen(FriendListScreen.class);
        assertEquals("bob", ((PlayerRecord) FriendListScreen.friends.elementAt(0)).name);
        // Menu entry 5 opens the add screen, where saving with no nick is refused with a popup.
        // FIRE closes that popup before the nick is typed.
        Emulator.menu(5);
        Emulator.waitScreen(FriendAddScreen.class);
        Emulator.press(Emulator.LEFT_SOFT);
        assertEquals("Chưa nhập nick", Emulator.popupText());
        Emulator.press(Emulator.FIRE);
        Emulator.type(((FriendAddScreen) Emulator.screen()).nameInput, "carol");
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.waitPopup("Đã thêm carol vào danh sách bạn.");
        // The popup's "Đóng", then the screen's.
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.FIRE);
        Emulator.waitScreen(FriendListScreen.class);
    }

    @Test
    public void b_refreshPutsOnlineFriendsFirst() throws Exception {
        // carol has been added but is logged in only now, so menu entry 1's refresh returns her
        // online with flag 1. That puts her ahead of bob in the list.
        carol = new Peer("carol");
        Emulator.menu(1);
        Emulator.waitFor("the new list", new Emulator.Condition() {
            public boolean holds() {
                return FriendListScreen.friends.size() == 2;
            }
        });
        PlayerRecord first = (PlayerRecord) FriendListScreen.friends.elementAt(0);
        assertEquals("carol", first.name);
        assertEquals(1, first.flag);
        assertEquals("Truc tuyen", first.status);
        assertEquals("bob", ((PlayerRecord) FriendListScreen.friends.elementAt(1)).name);
    }

    @Test
    public void c_detailsOfTheSelectedFriend() throws Exception {
        // Menu entry 0 asks for the selected friend's details. The reply lands in
        // GameController.selfPlayer, so the wait is on its name and on the popup queue having
        // drained.
        Emulator.menu(0);
        Emulator.waitFor("the details", new Emulator.Condition() {
            public boolean holds() {
                return "carol".equals(GameController.selfPlayer.name) && MenuPanel.popupQueue.isEmpty();
            }
        });
        FriendListScreen list = (FriendListScreen) Emulator.screen();
        // The details view shows with chatMode set, and the right soft key clears it again.
        assertTrue(list.chatMode);
        assertEquals("Truc tuyen", GameController.selfPlayer.status);
        Emulator.press(Emulator.RIGHT_SOFT);
        assertFalse(list.chatMode);
    }

    @Test
    public void d_deleteTheSelectedFriend() throws Exception {
        // Entry 3 deletes the selected friend, which is carol because the refresh put her first.
        Emulator.menu(3);
        Emulator.waitPopup("Đã xóa carol khỏi danh sách");
        assertEquals(1, FriendListScreen.friends.size());
        assertEquals("bob", ((PlayerRecord) FriendListScreen.friends.elementAt(0)).name);
        // Closes the popup. bob is now the only friend left, and the next test opens a chat with
        // him.
        Emulator.press(Emulator.FIRE);
    }

    /** The lines of a chat tab. */
    static Vector lines(int tab) {
        // Reads the lines field of the tab's ChatPanel through Emulator.field. Tab indexes follow
        // the order in which each friend got a tab.
        return (Vector) Emulator.field(GameController.chatSender.chatWindows.elementAt(tab), ChatPanel.class, "lines");
    }

    @Test
    public void e_privateChatSendsAndReceives() throws Exception {
        bob = new Peer("bob");
        // FIRE on the friend list opens a chat with the selected friend, bob. The FIRE after it,
        // with nothing typed, must send nothing, or bob.await would read the wrong request.
        Emulator.press(Emulator.FIRE);
        Emulator.waitScreen(FriendChatScreen.class);
        final FriendChatScreen chat = (FriendChatScreen) Emulator.screen();
        assertEquals("bob", ((PlayerRecord) chat.friends.elementAt(0)).name);
        // "Gửi" with nothing typed sends nothing.
        Emulator.press(Emulator.FIRE);
        Emulator.type(chat.panel, "xin chao");
        Emulator.press(Emulator.FIRE);
        // bob's socket reads request 106 as sender then text, and alice's own line already sits in
        // tab 0.
        DataInputStream got = bob.await(106);
        assertEquals("alice", got.readUTF());
        assertEquals("xin chao", got.readUTF());
        assertEquals("alice: xin chao", lines(0).elementAt(0));
        // A 106 from bob adds a line to his tab. One from carol, who has no tab yet, opens a
        // second tab and selects it.
        bob.send(106, new String[] {"alice", "chao alice"});
        Emulator.waitFor("bob's line", new Emulator.Condition() {
            public boolean holds() {
                try {
                    return lines(0).size() == 2;
                } catch (Exception e) {
                    return false;
                }
            }
        });
        assertEquals("bob: chao alice", lines(0).elementAt(1));
        carol.send(106, new String[] {"alice", "hi"});
        Emulator.waitFor("carol's tab", new Emulator.Condition() {
            public boolean holds() {
                return chat.friends.size() == 2;
            }
        });
        assertEquals("carol", ((PlayerRecord) chat.friends.elementAt(1)).name);
        assertEquals(1, chat.selectedIndex);
        assertEquals("carol: hi", lines(1).elementAt(0));
    }

    @Test
    public void f_chatMenuEmoticonAddCloseAndCloseAll() throws Exception {
        final FriendChatScreen chat = (FriendChatScreen) Emulator.screen();
        // "Biểu cảm": the third emoticon of the grid goes into the input, and "Gửi" sends it to carol.
        Emulator.menu(0);
        Emulator.press(Emulator.RIGHT);
        Emulator.press(Emulator.RIGHT);
        Emulator.press(Emulator.FIRE);
        assertEquals(":D", chat.panel.getText());
        Emulator.press(Emulator.FIRE);
        DataInputStream got = carol.await(106);
        assertEquals("alice", got.readUTF());
        assertEquals(":D", got.readUTF());
        // "Đóng" closes carol's tab.
        Emulator.menu(2);
        // Closing the tab removes both the friend entry and its chat window, leaving only bob's.
        assertEquals(1, chat.friends.size());
        assertEquals(1, chat.chatWindows.size());
        // "Thêm bạn" with no nick, then with carol's: 113 opens her tab again.
        Emulator.menu(1);
        // The first FIRE is refused because the field is empty. The second FIRE closes that popup,
        // so menu entry 1 must open the field again.
        Emulator.press(Emulator.FIRE);
        assertEquals("Chưa nhập nick chat", Emulator.popupText());
        Emulator.press(Emulator.FIRE);
        Emulator.menu(1);
        // The nick is typed into the widget the chat screen has selected, which is the field the
        // menu just opened.
        Emulator.type((Widget) chat.items.elementAt(chat.selected), "carol");
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("carol's tab", new Emulator.Condition() {
            public boolean holds() {
                return chat.friends.size() == 2;
            }
        });
        assertEquals("carol", ((PlayerRecord) chat.friends.elementAt(1)).name);
        // "Đóng hết" goes back to the friend list.
        Emulator.menu(3);
        Emulator.waitScreen(FriendListScreen.class);
    }

    @Test
    public void g_inboxReadAndUnreadCount() throws Exception {
        // The right soft key leaves the friend list for the home screen, which is a
        // ScreenCallback.
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.waitScreen(ScreenCallback.class);
        // bob mails alice: the server tells her client of 2 unread messages (55).
        bob.send(52, new String[] {"bob", "alice", "hen gap lai"});
        Emulator.waitFor("the unread count", new Emulator.Condition() {
            public boolean holds() {
                return GameController.getInstance().unreadCount == 2;
            }
        });
        // The same count also reaches the scrolling notice queue.
        assertTrue(MenuPanel.scrollQueue.contains("Bạn có 2 tin nhắn"));
        // Home entry 2 opens the inbox, captioned "Tin nhắn", with two entries.
        Emulator.home(2);
        Emulator.waitScreen(ListScreen.class);
        final ListScreen inbox = (ListScreen) Emulator.screen();
        assertEquals("Tin nhắn", inbox.caption);
        assertEquals(2, inbox.items.size());
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        Emulator.waitScreen(MessageListScreen.class);
        MessageListScreen reader = (MessageListScreen) Emulator.screen();
        assertEquals("bob", reader.messageLines[0]);
        assertEquals("hen gap lai", reader.messageLines[2]);
        assertEquals(1, GameController.getInstance().unreadCount);
        // "Đóng", then the same message again: it is read already, so the count stays.
        Emulator.press(Emulator.FIRE);
        Emulator.waitScreen(ListScreen.class);
        Emulator.press(Emulator.FIRE);
        Emulator.waitScreen(MessageListScreen.class);
        assertEquals(1, GameController.getInstance().unreadCount);
    }

    @Test
    public void h_replySendsAMessage() throws Exception {
        // The reader's right soft key opens a reply with the sender already in the recipient
        // field.
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.waitScreen(SendMessageScreen.class);
        SendMessageScreen send = (SendMessageScreen) Emulator.screen();
        assertEquals("bob", send.recipientField.getText());
        Emulator.press(Emulator.LEFT_SOFT);
        assertEquals("Chưa nhập nội dung", Emulator.popupText());
        Emulator.press(Emulator.FIRE);
        Emulator.type(send.contentField, "ok");
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.waitPopup("Đã gửi tin đến bob");
        Emulator.press(Emulator.FIRE);
        // bob's socket receives request 55 carrying an unread count of 1 for the message just
        // sent.
        assertEquals(1, bob.await(55).readInt());
    }

    @Test
    public void i_deleteMessagesUntilTheInboxIsEmpty() throws Exception {
        // After the send popup, the reader is shown again, and its left soft key deletes the
        // message on it.
        Emulator.waitScreen(MessageListScreen.class);
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.waitPopup("Đã xoá.");
        Emulator.press(Emulator.FIRE);
        final ListScreen inbox = (ListScreen) Emulator.screen();
        assertEquals(1, inbox.items.size());
        // Left and right still move along the open screens.
        Emulator.press(Emulator.LEFT);
        Emulator.waitScreen(ScreenCallback.class);
        Emulator.press(Emulator.RIGHT);
        Emulator.waitScreen(ListScreen.class);
        // Menu entry 0 of the inbox deletes the selected entry, which is the last one.
        Emulator.menu(0);
        Emulator.waitPopup("Đã xoá.");
        Emulator.press(Emulator.FIRE);
        assertEquals(0, inbox.items.size());
        // FIRE on the empty list is refused with a popup, not an open message.
        Emulator.press(Emulator.FIRE);
        assertEquals("Hòm thư trống", Emulator.popupText());
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.waitScreen(ScreenCallback.class);
        // Opening the mail from home with nothing left gives a different popup from the empty
        // list's.
        Emulator.home(2);
        Emulator.waitPopup("Hòm thư rỗng.");
        Emulator.press(Emulator.FIRE);
    }

    @Test
    public void j_feedback() throws Exception {
        Emulator.home(1);
        Emulator.waitScreen(FriendListScreen.class);
        // Menu entry 7 of the friend list opens feedback, and sending an empty box is refused.
        Emulator.menu(7);
        Emulator.waitScreen(FeedbackScreen.class);
        Emulator.press(Emulator.LEFT_SOFT);
        assertEquals("Bạn chưa nhập nội dung", Emulator.popupText());
        Emulator.press(Emulator.FIRE);
        Emulator.type(((FeedbackScreen) Emulator.screen()).messageBox, "game hay");
        Emulator.press(Emulator.LEFT_SOFT);
        assertEquals("Đã gửi", Emulator.popupText());
        // The first FIRE closes "Đã gửi", and the second leaves the feedback screen.
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.FIRE);
        Emulator.waitScreen(FriendListScreen.class);
    }

    @Test
    public void k_giftTheGameBySms() throws Exception {
        // Entry 6 opens the gift screen, where FIRE sends and an empty phone number is refused.
        Emulator.menu(6);
        Emulator.waitScreen(GiftScreen.class);
        Emulator.press(Emulator.FIRE);
        assertEquals("Bạn chưa nhập số điện thoại cần gửi tặng", Emulator.popupText());
        Emulator.press(Emulator.FIRE);
        Emulator.type(((GiftScreen) Emulator.screen()).phoneInput, "0912345678");
        Emulator.press(Emulator.FIRE);
        Emulator.waitPopup("Gửi tặng thành công");
        // lastSms holds the message the emulator captured, with number and body separated by a
        // tab. Its end must repeat the link from the login notice.
        String sms = Emulator.lastSms();
        assertTrue(sms, sms.startsWith("0912345678\tTặng bạn game CASINO ("));
        assertTrue(sms, sms.endsWith("soạn: CASINO gửi 8055 hoặc tại: " + LINK));
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.waitScreen(FriendListScreen.class);
    }

    @Test
    public void l_friendMenuMessageAndTransferEntries() throws Exception {
        // "Gửi tin nhắn" opens the send screen for the selected friend; an empty nick is refused.
        Emulator.menu(2);
        Emulator.waitScreen(SendMessageScreen.class);
        SendMessageScreen send = (SendMessageScreen) Emulator.screen();
        assertEquals("bob", send.recipientField.getText());
        // Clearing the recipient that the friend menu filled in makes the send fail with the nick
        // error.
        Emulator.type(send.recipientField, "");
        Emulator.press(Emulator.LEFT_SOFT);
        assertEquals("Chưa nhập nick", Emulator.popupText());
        Emulator.press(Emulator.FIRE);
        // One FIRE closes the popup, and the other leaves the send screen.
        Emulator.press(Emulator.FIRE);
        Emulator.waitScreen(FriendListScreen.class);
        // "Chuyển xu" opens the transfer screen.
        Emulator.menu(4);
        Emulator.waitScreen(TransferScreen.class);
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.waitScreen(FriendListScreen.class);
    }

    @Test
    public void m_detailsFromTheRankings() throws Exception {
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.waitScreen(ScreenCallback.class);
        // From home, entry 3 opens the rankings menu, and FIRE opens its first list.
        Emulator.home(3);
        Emulator.waitScreen(TopPlayerMenu.class);
        Emulator.press(Emulator.FIRE);
        Emulator.waitScreen(PlayerListScreen.class);
        final PlayerListScreen ranking = (PlayerListScreen) Emulator.screen();
        Emulator.waitFor("the ranking", new Emulator.Condition() {
            public boolean holds() {
                // The list fills from a reply. Waiting for an empty popup queue keeps a popup from
                // taking the next keys.
                return ranking.entries.size() > 0 && MenuPanel.popupQueue.isEmpty();
            }
        });
        Emulator.press(Emulator.DOWN);
        // DOWN selected the second entry, and the details request must put that same name into
        // selfPlayer.
        final String second = ((PlayerRecord) ranking.entries.elementAt(1)).name;
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.waitFor("the details", new Emulator.Condition() {
            public boolean holds() {
                return second.equals(GameController.selfPlayer.name) && MenuPanel.popupQueue.isEmpty();
            }
        });
        // showingDetail marks the details view, and the right soft key returns to the list.
        assertTrue(ranking.showingDetail);
        Emulator.press(Emulator.RIGHT_SOFT);
        assertFalse(ranking.showingDetail);
    }
}
