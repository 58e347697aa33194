/*
 * Runs one logged-in session through coins, shop and profile as ordered JUnit steps, pressing keys
 * and then waiting on screens, popups, text sent to the server or shared fields of
 * GameCanvas.resources. The tests run in name order and share one emulator, so each starts on the
 * screen the one before it left. The balance carries across them: 500.000 at the start, 495.000
 * after the 5.000 purchase in e, and 10.000 after the 485000 transfer in l, which is why the
 * 20.000 item in m is refused.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import main.Emulator;
import main.GameCanvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Coins, shop and profile, driven from alice's home screen with the keys: top up by SMS
 * or scratch card, the exchange rate, the shop, the profile (view, edit, send, use an item, the
 * change-password entry) and a coin transfer from the room list's menu.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CoinsShopProfileTest {

    /**
     * Runs once for the whole class, so every test works on the same login of alice.
     */
    @BeforeClass
    public static void login() throws Exception {
        Emulator.recordConsole();
        Emulator.start();
        Emulator.login("alice");
    }

    @Test
    public void a_smsRowSendsItsTextToItsNumberAndCreditsNothing() throws Exception {
        // Home entry 4 is the top-up list; FIRE picks its first row, the SMS one.
        Emulator.home(4);
        Emulator.waitScreen(PlayerListScreen2.class);
        Emulator.waitFor("the top-up list", new Emulator.Condition() {
            public boolean holds() {
                return PlayerListScreen2.titles.length == 3;
            }
        });
        Emulator.press(Emulator.FIRE);
        Emulator.closePopup("Gửi tin nhắn thành công.");
        // The message comes back as number, a tab, then text.
        assertEquals("8000\tNAP alice", Emulator.lastSms());
        // The pause leaves time for any credit to arrive before the balance is checked.
        Emulator.pause(500);
        assertEquals("500.000", GameCanvas.resources.balanceText);
    }

    @Test
    public void b_exchangeRateShowsItsLines() throws Exception {
        // Runs on the top-up list that a left on screen.
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.closePopup("Tin nhan 8000: khong nap xu The cao: khong duoc chap nhan");
    }

    @Test
    public void c_cardFormChecksMissingAndMalformedCode() throws Exception {
        // DOWN moves to the second row, which opens the scratch-card form.
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        Emulator.waitScreen(TopUpScreen.class);
        TopUpScreen form = (TopUpScreen) Emulator.screen();
        assertEquals("The Viettel", form.hintText);
        Emulator.press(Emulator.FIRE);
        Emulator.closePopup("Bạn chưa nhập đủ thông tin");
        // Sixteen digits are still refused as a malformed code.
        Emulator.digits("1234567890123456");
        Emulator.press(Emulator.FIRE);
        Emulator.closePopup("Mã số thẻ cào không đúng");
    }

    @Test
    public void d_cardIsSentAndNotAccepted() throws Exception {
        TopUpScreen form = (TopUpScreen) Emulator.screen();
        // Each press of key code -8 takes one character off the code field, so the loop cuts the
        // sixteen digits to the 1234 that the server line below shows.
        while (form.centerCommandDialog.getText().length() > 4) {
            Emulator.press(-8);
        }
        Emulator.type(form.serialField, "SR01");
        Emulator.press(Emulator.FIRE);
        Emulator.serverGot("alice 108 [\"alice\", \"VT\", \"1234\", \"SR01\"]");
        Emulator.closePopup("The khong duoc chap nhan.");
        // A refused card leaves the balance as it was.
        assertEquals("500.000", GameCanvas.resources.balanceText);
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.waitScreen(PlayerListScreen2.class);
        // The right soft key returns from the list to the home screen, where e starts.
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.waitScreen(ScreenCallback.class);
    }

    @Test
    public void e_shopBuysTheItemAfterTheConfirmation() throws Exception {
        // Home entry 5 is the shop; its first tab must hold both items before FIRE buys the first.
        Emulator.home(5);
        Emulator.waitScreen(OrderDetailScreen.class);
        final OrderDetailScreen shop = (OrderDetailScreen) Emulator.screen();
        Emulator.waitFor("the shop's items", new Emulator.Condition() {
            public boolean holds() {
                return shop.itemLists[0].size() == 2;
            }
        });
        Emulator.press(Emulator.FIRE);
        Emulator.waitPopup("Bạn muốn mua item Ao so mi với giá 5.000 xu không ?");
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.closePopup("Đã mua thành công.");
        // The balance comes back later than the popup, so the test waits for 500.000 − 5.000 =
        // 495.000.
        Emulator.waitFor("the new balance", new Emulator.Condition() {
            public boolean holds() {
                return GameCanvas.resources.balanceText.equals("495.000");
            }
        });
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.waitScreen(ScreenCallback.class);
    }

    @Test
    public void f_profileShowsTheBalanceAndTheOwnedItems() throws Exception {
        // Home entry 6 is the profile; its item list should hold only the shirt bought in e.
        Emulator.home(6);
        Emulator.waitScreen(ProfileTabsScreen.class);
        Emulator.waitFor("the owned items", new Emulator.Condition() {
            public boolean holds() {
                return GameCanvas.entityList != null && GameCanvas.entityList.size() == 1;
            }
        });
        assertEquals("Ao so mi", ((ItemEntry) GameCanvas.entityList.elementAt(0)).text);
        assertEquals("495.000", GameCanvas.resources.balanceText);
    }

    /** Opens the input on the selected row, types text and stores it with the centre key. */
    private static void edit(ProfileTabsScreen profile, String text) throws Exception {
        Emulator.press(Emulator.FIRE);
        Emulator.type(profile.actionPanel, text);
        Emulator.press(Emulator.FIRE);
    }

    @Test
    public void g_birthDateOutOfTheCodesFormatIsRefused() throws Exception {
        // The first edit fills the name row; three DOWN presses then reach the birth-date row.
        ProfileTabsScreen profile = (ProfileTabsScreen) Emulator.screen();
        edit(profile, "Alice Nguyen");
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.DOWN);
        edit(profile, "31/12/1990");
        // A date with slashes is refused and the stored birth date stays empty.
        Emulator.closePopup("Chưa đúng định dạng, mời nhập lại");
        assertEquals("", GameCanvas.resources.birthDate);
    }

    @Test
    public void h_editedProfileIsSentAndComesBack() throws Exception {
        ProfileTabsScreen profile = (ProfileTabsScreen) Emulator.screen();
        // The same row takes the date with dots; two more DOWN presses reach the city row.
        edit(profile, "31.12.1990");
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.DOWN);
        edit(profile, "12");
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.press(Emulator.FIRE);
        // The fields go out with message 45 in row order: name first, birth date fourth, city
        // sixth.
        Emulator.serverGot("alice 45 [[Alice Nguyen, , , 31.12.1990, , 12, ]]");
        Emulator.closePopup("Da cap nhat thong tin ca nhan.");
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.waitScreen(ScreenCallback.class);
        // Forget the copy the edits left, so the fields can only come back from reply 84.
        GameCanvas.resources.name = GameCanvas.resources.birthDate = GameCanvas.resources.city = "";
        // The profile is opened again and the test waits for reply 84 to fill the name.
        Emulator.home(6);
        Emulator.waitFor("the profile", new Emulator.Condition() {
            public boolean holds() {
                return GameCanvas.resources.name.equals("Alice Nguyen");
            }
        });
        assertEquals("31.12.1990", GameCanvas.resources.birthDate);
        assertEquals("12", GameCanvas.resources.city);
    }

    @Test
    public void i_ownedItemIsUsed() throws Exception {
        // RIGHT moves to the owned-item tab, where the shirt is selected.
        Emulator.press(Emulator.RIGHT);
        Emulator.press(Emulator.FIRE);
        Emulator.waitPopup("Bạn muốn sử dụng item này?");
        Emulator.press(Emulator.LEFT_SOFT);
        // Using the item sends message 63 before the avatar popup shows.
        Emulator.serverGot("alice 63 [1, 1, 0]");
        Emulator.closePopup("Đã đổi hình đại diện.");
    }

    @Test
    public void j_menuReachesTheChangePasswordScreen() throws Exception {
        // The menu's second entry opens the change-password screen; the two right soft presses
        // back out to the profile and then home.
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        Emulator.waitScreen(ChangePasswordScreen.class);
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.waitScreen(ProfileTabsScreen.class);
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.waitScreen(ScreenCallback.class);
    }

    @Test
    public void k_transferChecksNameSelfAndAmount() throws Exception {
        // Trò chơi, the first game, then "Chuyển xu", the last entry of the room list's menu.
        Emulator.home(0);
        Emulator.waitScreen(GameListScreen.class);
        Emulator.press(Emulator.FIRE);
        Emulator.waitScreen(ListScreen.class);
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.press(Emulator.UP);
        Emulator.press(Emulator.FIRE);
        Emulator.waitScreen(TransferScreen.class);
        TransferScreen transfer = (TransferScreen) Emulator.screen();
        // An empty form is refused before any field is checked.
        Emulator.press(Emulator.FIRE);
        Emulator.closePopup("Bạn chưa nhập đủ thông tin");
        // Alice with a capital A is still refused as the logged-in alice.
        Emulator.type(transfer.receiverField, "Alice");
        Emulator.type(transfer.amountField, "5");
        Emulator.press(Emulator.FIRE);
        Emulator.closePopup("Không thể chuyển cho chính mình");
        Emulator.type(transfer.receiverField, "bob");
        // With a valid receiver, an amount of 0 is refused because the minimum is 1.
        Emulator.type(transfer.amountField, "0");
        Emulator.press(Emulator.FIRE);
        Emulator.closePopup("Bạn phải chuyển số xu tối thiểu là 1");
    }

    @Test
    public void l_transferMovesTheCoins() throws Exception {
        // The receiver bob typed in k is kept; only the amount changes here.
        TransferScreen transfer = (TransferScreen) Emulator.screen();
        // 495.000 − 485000 leaves the 10.000 the test waits for.
        Emulator.type(transfer.amountField, "485000");
        Emulator.press(Emulator.FIRE);
        Emulator.closePopup("Đã gửi thông tin chuyển xu cho bob");
        // Message 102 carries the receiver and the amount as a number.
        Emulator.serverGot("alice 102 [\"bob\", 485000]");
        Emulator.waitFor("the balance after the transfer", new Emulator.Condition() {
            public boolean holds() {
                return GameCanvas.resources.balanceText.equals("10.000");
            }
        });
        Emulator.press(Emulator.RIGHT_SOFT);
        // The right soft key leaves the form for the room list, whose menu m uses.
        Emulator.waitScreen(ListScreen.class);
    }

    @Test
    public void m_shopGivesTheServersTextWhenMoneyIsShort() throws Exception {
        // Big image 0, announced at the login (115) and asked for (116), holds the "Bảo bối" frames.
        Emulator.serverGot("alice 116 [0]");
        assertNotNull(GameCanvas.images[0]);
        // Clearing the log lets the final check see only what the shop printed.
        Emulator.forgetLog();
        // "Cửa hàng" of the room list's menu; left from the first tab wraps to "Bảo bối".
        Emulator.press(Emulator.LEFT_SOFT);
        // Three DOWN presses move from the menu's first entry to "Cửa hàng".
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        Emulator.waitScreen(OrderDetailScreen.class);
        final OrderDetailScreen shop = (OrderDetailScreen) Emulator.screen();
        Emulator.waitFor("the shop's items", new Emulator.Condition() {
            public boolean holds() {
                // The waited tab is index 3, the one that holds the single 20.000 item.
                return shop.itemLists[3].size() == 1;
            }
        });
        Emulator.press(Emulator.LEFT);
        Emulator.press(Emulator.FIRE);
        Emulator.waitPopup("Bạn muốn mua item Bua may man với giá 20.000 xu không ?");
        Emulator.press(Emulator.LEFT_SOFT);
        // 20.000 is above the 10.000 left, so the server's text is shown and nothing is bought.
        Emulator.closePopup("Khong du xu de mua Bua may man.");
        assertEquals("10.000", GameCanvas.resources.balanceText);
        // A frame that throws would print this text into the recorded console.
        assertFalse("a frame threw", Emulator.log().contains("co loi xay ra"));
    }
}
