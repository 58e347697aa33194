package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import java.net.Socket;
import java.util.Vector;

import main.Emulator;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Issue 15: friends, private chat, messages, feedback and gifting the game by SMS, driven with the
 * keys from alice's home screen. bob and carol are plain sockets of the test, logged in to the
 * stand-in server, so that they are online, chat and mail.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SocialJobsTest {

    /** Another player on a plain socket, speaking the client's framing: int length, byte command, payload. */
    static final class Peer implements Runnable {
        private final Socket socket;
        private final DataOutputStream out;
        private final Vector frames = new Vector();

        Peer(String user) throws IOException {
            socket = new Socket("127.0.0.1", 1001);
            out = new DataOutputStream(socket.getOutputStream());
            Thread reader = new Thread(this, "peer " + user);
            reader.setDaemon(true);
            reader.start();
            send(0, new String[] {user, "1234", "3.0.7"});
            await(0);
        }

        /** Sends a request whose fields are all strings. */
        void send(int command, String[] fields) throws IOException {
            ByteArrayOutputStream payload = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(payload);
            for (int i = 0; i < fields.length; i++) {
                data.writeUTF(fields[i]);
            }
            synchronized (out) {
                out.writeInt(payload.size());
                out.writeByte(command);
                out.write(payload.toByteArray());
                out.flush();
            }
        }

        /** Waits for a frame of this command and gives its payload. */
        DataInputStream await(final int command) {
            final Object[] found = new Object[1];
            Emulator.waitFor("frame " + command, new Emulator.Condition() {
                public boolean holds() {
                    synchronized (frames) {
                        for (int i = 0; i < frames.size(); i++) {
                            Object[] frame = (Object[]) frames.elementAt(i);
                            if (((Integer) frame[0]).intValue() == command) {
                                frames.removeElementAt(i);
                                found[0] = frame[1];
                                return true;
                            }
                        }
                        return false;
                    }
                }
            });
            return new DataInputStream(new java.io.ByteArrayInputStream((byte[]) found[0]));
        }

        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    int length = in.readInt();
                    int command = in.readByte();
                    byte[] payload = new byte[length];
                    in.readFully(payload);
                    synchronized (frames) {
                        frames.addElement(new Object[] {new Integer(command), payload});
                    }
                }
            } catch (IOException e) {
                // closed
            }
        }
    }

    private static Peer carol;
    private static Peer bob;

    /** The download link the server gives at login (110, a notice that asks nothing). */
    private static final String LINK = "http://game-server.example/tai";

    @BeforeClass
    public static void start() throws Exception {
        System.setProperty("stub.notice", "110|0|" + LINK + "|Tai game");
        Emulator.start();
        LoginScreen login = (LoginScreen) Emulator.screen();
        Emulator.type(login.accountField, "alice");
        Emulator.type((Widget) login.items.elementAt(3), "1234");
        Emulator.press(Emulator.FIRE);
        waitScreen(ScreenCallback.class);
        // The login's "please wait" popup stays in front of the home screen.
        MenuPanel.dismissPopup();
    }

    static void waitScreen(final Class kind) {
        Emulator.waitFor(kind.getName(), new Emulator.Condition() {
            public boolean holds() {
                return kind.isInstance(Emulator.screen());
            }
        });
    }

    static void waitPopup(final String text) {
        Emulator.waitFor("popup " + text, new Emulator.Condition() {
            public boolean holds() {
                try {
                    return text.equals(Emulator.popupText());
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }

    /** Moves the home selection to an entry and opens it. */
    static void home(int entry) throws Exception {
        for (int i = 0; i < 9 && ScreenCallback.selectedIndex != entry; i++) {
            Emulator.press(Emulator.DOWN);
        }
        assertEquals("home entry (popup: " + Emulator.popupText() + ")", entry, ScreenCallback.selectedIndex);
        Emulator.press(Emulator.FIRE);
    }

    /** Opens the screen's "Menu" and picks an entry. */
    static void menu(int entry) {
        Emulator.press(Emulator.LEFT_SOFT);
        for (int i = 0; i < entry; i++) {
            Emulator.press(Emulator.DOWN);
        }
        Emulator.press(Emulator.FIRE);
    }

    @Test
    public void a_friendsListAndAddAFriend() throws Exception {
        home(1);
        waitScreen(FriendListScreen.class);
        assertEquals("bob", ((PlayerRecord) FriendListScreen.friends.elementAt(0)).name);
        menu(5);
        waitScreen(FriendAddScreen.class);
        Emulator.press(Emulator.LEFT_SOFT);
        assertEquals("Chưa nhập nick", Emulator.popupText());
        Emulator.press(Emulator.FIRE);
        Emulator.type(((FriendAddScreen) Emulator.screen()).nameInput, "carol");
        Emulator.press(Emulator.LEFT_SOFT);
        waitPopup("Đã thêm carol vào danh sách bạn.");
        // The popup's "Đóng", then the screen's.
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.FIRE);
        waitScreen(FriendListScreen.class);
    }

    @Test
    public void b_refreshPutsOnlineFriendsFirst() throws Exception {
        carol = new Peer("carol");
        menu(1);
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
        menu(0);
        Emulator.waitFor("the details", new Emulator.Condition() {
            public boolean holds() {
                return "carol".equals(GameController.selfPlayer.name) && MenuPanel.popupQueue.isEmpty();
            }
        });
        FriendListScreen list = (FriendListScreen) Emulator.screen();
        assertTrue(list.chatMode);
        assertEquals("Truc tuyen", GameController.selfPlayer.status);
        Emulator.press(Emulator.RIGHT_SOFT);
        assertFalse(list.chatMode);
    }

    @Test
    public void d_deleteTheSelectedFriend() throws Exception {
        menu(3);
        waitPopup("Đã xóa carol khỏi danh sách");
        assertEquals(1, FriendListScreen.friends.size());
        assertEquals("bob", ((PlayerRecord) FriendListScreen.friends.elementAt(0)).name);
        Emulator.press(Emulator.FIRE);
    }

    /** The lines of a chat tab. */
    static Vector lines(int tab) throws Exception {
        java.lang.reflect.Field lines = ChatPanel.class.getDeclaredField("lines");
        lines.setAccessible(true);
        return (Vector) lines.get(GameController.chatSender.chatWindows.elementAt(tab));
    }

    @Test
    public void e_privateChatSendsAndReceives() throws Exception {
        bob = new Peer("bob");
        Emulator.press(Emulator.FIRE);
        waitScreen(FriendChatScreen.class);
        final FriendChatScreen chat = (FriendChatScreen) Emulator.screen();
        assertEquals("bob", ((PlayerRecord) chat.friends.elementAt(0)).name);
        // "Gửi" with nothing typed sends nothing.
        Emulator.press(Emulator.FIRE);
        Emulator.type(chat.panel, "xin chao");
        Emulator.press(Emulator.FIRE);
        DataInputStream got = bob.await(106);
        assertEquals("alice", got.readUTF());
        assertEquals("xin chao", got.readUTF());
        assertEquals("alice: xin chao", lines(0).elementAt(0));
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
        menu(0);
        Emulator.press(Emulator.RIGHT);
        Emulator.press(Emulator.RIGHT);
        Emulator.press(Emulator.FIRE);
        assertEquals(":D", chat.panel.getText());
        Emulator.press(Emulator.FIRE);
        DataInputStream got = carol.await(106);
        assertEquals("alice", got.readUTF());
        assertEquals(":D", got.readUTF());
        // "Đóng" closes carol's tab.
        menu(2);
        assertEquals(1, chat.friends.size());
        assertEquals(1, chat.chatWindows.size());
        // "Thêm bạn" with no nick, then with carol's: 113 opens her tab again.
        menu(1);
        Emulator.press(Emulator.FIRE);
        assertEquals("Chưa nhập nick chat", Emulator.popupText());
        Emulator.press(Emulator.FIRE);
        menu(1);
        Emulator.type((Widget) chat.items.elementAt(chat.selected), "carol");
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("carol's tab", new Emulator.Condition() {
            public boolean holds() {
                return chat.friends.size() == 2;
            }
        });
        assertEquals("carol", ((PlayerRecord) chat.friends.elementAt(1)).name);
        // "Đóng hết" goes back to the friend list.
        menu(3);
        waitScreen(FriendListScreen.class);
    }

    @Test
    public void g_inboxReadAndUnreadCount() throws Exception {
        Emulator.press(Emulator.RIGHT_SOFT);
        waitScreen(ScreenCallback.class);
        // bob mails alice: the server tells her client of 2 unread messages (55).
        bob.send(52, new String[] {"bob", "alice", "hen gap lai"});
        Emulator.waitFor("the unread count", new Emulator.Condition() {
            public boolean holds() {
                return GameController.getInstance().unreadCount == 2;
            }
        });
        assertTrue(MenuPanel.scrollQueue.contains("Bạn có 2 tin nhắn"));
        home(2);
        waitScreen(ListScreen.class);
        final ListScreen inbox = (ListScreen) Emulator.screen();
        assertEquals("Tin nhắn", inbox.caption);
        assertEquals(2, inbox.items.size());
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        waitScreen(MessageListScreen.class);
        MessageListScreen reader = (MessageListScreen) Emulator.screen();
        assertEquals("bob", reader.messageLines[0]);
        assertEquals("hen gap lai", reader.messageLines[2]);
        assertEquals(1, GameController.getInstance().unreadCount);
    }

    @Test
    public void h_replySendsAMessage() throws Exception {
        Emulator.press(Emulator.RIGHT_SOFT);
        waitScreen(SendMessageScreen.class);
        SendMessageScreen send = (SendMessageScreen) Emulator.screen();
        assertEquals("bob", send.recipientField.getText());
        Emulator.press(Emulator.LEFT_SOFT);
        assertEquals("Chưa nhập nội dung", Emulator.popupText());
        Emulator.press(Emulator.FIRE);
        Emulator.type(send.contentField, "ok");
        Emulator.press(Emulator.LEFT_SOFT);
        waitPopup("Đã gửi tin đến bob");
        Emulator.press(Emulator.FIRE);
        assertEquals(1, bob.await(55).readInt());
    }

    @Test
    public void i_deleteMessagesUntilTheInboxIsEmpty() throws Exception {
        waitScreen(MessageListScreen.class);
        Emulator.press(Emulator.LEFT_SOFT);
        waitPopup("Đã xoá.");
        Emulator.press(Emulator.FIRE);
        final ListScreen inbox = (ListScreen) Emulator.screen();
        assertEquals(1, inbox.items.size());
        // Left and right still move along the open screens.
        Emulator.press(Emulator.LEFT);
        waitScreen(ScreenCallback.class);
        Emulator.press(Emulator.RIGHT);
        waitScreen(ListScreen.class);
        menu(0);
        waitPopup("Đã xoá.");
        Emulator.press(Emulator.FIRE);
        assertEquals(0, inbox.items.size());
        Emulator.press(Emulator.FIRE);
        assertEquals("Hòm thư trống", Emulator.popupText());
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.RIGHT_SOFT);
        waitScreen(ScreenCallback.class);
        home(2);
        waitPopup("Hòm thư rỗng.");
        Emulator.press(Emulator.FIRE);
    }

    @Test
    public void j_feedback() throws Exception {
        home(1);
        waitScreen(FriendListScreen.class);
        menu(7);
        waitScreen(FeedbackScreen.class);
        Emulator.press(Emulator.LEFT_SOFT);
        assertEquals("Bạn chưa nhập nội dung", Emulator.popupText());
        Emulator.press(Emulator.FIRE);
        Emulator.type(((FeedbackScreen) Emulator.screen()).messageBox, "game hay");
        Emulator.press(Emulator.LEFT_SOFT);
        assertEquals("Đã gửi", Emulator.popupText());
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.FIRE);
        waitScreen(FriendListScreen.class);
    }

    /** The last SMS the stand-in recorded: "number<TAB>text". */
    static String lastSms() throws Exception {
        java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(
                new java.io.FileInputStream(System.getProperty("sms.log")), "UTF-8"));
        String line, last = null;
        while ((line = in.readLine()) != null) {
            last = line;
        }
        in.close();
        return last;
    }

    @Test
    public void k_giftTheGameBySms() throws Exception {
        menu(6);
        waitScreen(GiftScreen.class);
        Emulator.press(Emulator.FIRE);
        assertEquals("Bạn chưa nhập số điện thoại cần gửi tặng", Emulator.popupText());
        Emulator.press(Emulator.FIRE);
        Emulator.type(((GiftScreen) Emulator.screen()).phoneInput, "0912345678");
        Emulator.press(Emulator.FIRE);
        waitPopup("Gửi tặng thành công");
        String sms = lastSms();
        assertTrue(sms, sms.startsWith("0912345678\tTặng bạn game CASINO ("));
        assertTrue(sms, sms.endsWith("soạn: CASINO gửi 8055 hoặc tại: " + LINK));
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.RIGHT_SOFT);
        waitScreen(FriendListScreen.class);
    }

    @Test
    public void l_friendMenuMessageAndTransferEntries() throws Exception {
        // "Gửi tin nhắn" opens the send screen for the selected friend; an empty nick is refused.
        menu(2);
        waitScreen(SendMessageScreen.class);
        SendMessageScreen send = (SendMessageScreen) Emulator.screen();
        assertEquals("bob", send.recipientField.getText());
        Emulator.type(send.recipientField, "");
        Emulator.press(Emulator.LEFT_SOFT);
        assertEquals("Chưa nhập nick", Emulator.popupText());
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.FIRE);
        waitScreen(FriendListScreen.class);
        // "Chuyển xu" opens the transfer screen.
        menu(4);
        waitScreen(TransferScreen.class);
        Emulator.press(Emulator.RIGHT_SOFT);
        waitScreen(FriendListScreen.class);
    }

    @Test
    public void m_detailsFromTheRankings() throws Exception {
        Emulator.press(Emulator.RIGHT_SOFT);
        waitScreen(ScreenCallback.class);
        home(3);
        waitScreen(TopPlayerMenu.class);
        Emulator.press(Emulator.FIRE);
        waitScreen(PlayerListScreen.class);
        final PlayerListScreen ranking = (PlayerListScreen) Emulator.screen();
        Emulator.waitFor("the ranking", new Emulator.Condition() {
            public boolean holds() {
                return ranking.entries.size() > 0 && MenuPanel.popupQueue.isEmpty();
            }
        });
        Emulator.press(Emulator.DOWN);
        final String second = ((PlayerRecord) ranking.entries.elementAt(1)).name;
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.waitFor("the details", new Emulator.Condition() {
            public boolean holds() {
                return second.equals(GameController.selfPlayer.name) && MenuPanel.popupQueue.isEmpty();
            }
        });
        assertTrue(ranking.showingDetail);
        Emulator.press(Emulator.RIGHT_SOFT);
        assertFalse(ranking.showingDetail);
    }
}
