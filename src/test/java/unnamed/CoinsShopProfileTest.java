package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import main.Emulator;
import main.GameCanvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Issue 16: coins, shop and profile, driven from alice's home screen with the keys: top up by SMS
 * or scratch card, the exchange rate, the shop, the profile (view, edit, send, use an item, the
 * change-password entry) and a coin transfer from the room list's menu.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CoinsShopProfileTest {

    /** Everything printed, the stand-in server's "<-" request lines among it. */
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @BeforeClass
    public static void login() throws Exception {
        final PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) throws IOException {
                console.write(b);
                synchronized (printed) {
                    printed.write(b);
                }
            }
        }, true, "UTF-8"));
        Emulator.start();
        LoginScreen login = (LoginScreen) Emulator.screen();
        Emulator.type(login.accountField, "alice");
        Emulator.type((Widget) login.items.elementAt(3), "1234");
        Emulator.press(Emulator.FIRE);
        waitScreen(ScreenCallback.class);
        Emulator.pause(300);
        MenuPanel.dismissPopup();
    }

    private static void waitScreen(final Class type) {
        Emulator.waitFor(type.getName(), new Emulator.Condition() {
            public boolean holds() {
                return type.isInstance(Emulator.screen());
            }
        });
    }

    /** Waits for the front popup to read text, then closes it. */
    private static void popup(final String text) throws Exception {
        question(text);
        MenuPanel.dismissPopup();
    }

    /** Waits for the front popup to read text and leaves it open. */
    private static void question(final String text) throws Exception {
        Emulator.waitFor("the popup " + text, new Emulator.Condition() {
            public boolean holds() {
                try {
                    return text.equals(Emulator.popupText());
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }

    private static void home(int entry) {
        while (ScreenCallback.selectedIndex != entry) {
            Emulator.press(Emulator.DOWN);
        }
        Emulator.press(Emulator.FIRE);
    }

    /** Types digits in place, as the keypad does in a digits field. */
    private static void digits(String text) {
        for (int i = 0; i < text.length(); i++) {
            Emulator.press(text.charAt(i));
        }
    }

    /** Waits for the stand-in server to log the request line. */
    private static void serverGot(final String request) {
        Emulator.waitFor("the request " + request, new Emulator.Condition() {
            public boolean holds() {
                synchronized (printed) {
                    try {
                        return printed.toString("UTF-8").indexOf("<- alice " + request) >= 0;
                    } catch (IOException e) {
                        return false;
                    }
                }
            }
        });
    }

    private static String lastSms() throws Exception {
        BufferedReader in = new BufferedReader(new FileReader(System.getProperty("sms.log")));
        String line, last = null;
        while ((line = in.readLine()) != null) {
            last = line;
        }
        in.close();
        return last;
    }

    @Test
    public void a_smsRowSendsItsTextToItsNumberAndCreditsNothing() throws Exception {
        home(4);
        waitScreen(PlayerListScreen2.class);
        Emulator.waitFor("the top-up list", new Emulator.Condition() {
            public boolean holds() {
                return PlayerListScreen2.titles.length == 3;
            }
        });
        Emulator.press(Emulator.FIRE);
        popup("Gửi tin nhắn thành công.");
        assertEquals("8000\tNAP alice", lastSms());
        Emulator.pause(500);
        assertEquals("500.000", GameCanvas.resources.balanceText);
    }

    @Test
    public void b_exchangeRateShowsItsLines() throws Exception {
        Emulator.press(Emulator.LEFT_SOFT);
        popup("Tin nhan 8000: khong nap xu The cao: khong duoc chap nhan");
    }

    @Test
    public void c_cardFormChecksMissingAndMalformedCode() throws Exception {
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        waitScreen(TopUpScreen.class);
        TopUpScreen form = (TopUpScreen) Emulator.screen();
        assertEquals("The Viettel", form.hintText);
        Emulator.press(Emulator.FIRE);
        popup("Bạn chưa nhập đủ thông tin");
        digits("1234567890123456");
        Emulator.press(Emulator.FIRE);
        popup("Mã số thẻ cào không đúng");
    }

    @Test
    public void d_cardIsSentAndNotAccepted() throws Exception {
        TopUpScreen form = (TopUpScreen) Emulator.screen();
        while (form.centerCommandDialog.getText().length() > 4) {
            Emulator.press(-8);
        }
        Emulator.type(form.serialField, "SR01");
        Emulator.press(Emulator.FIRE);
        serverGot("108 [\"alice\", \"VT\", \"1234\", \"SR01\"]");
        popup("The khong duoc chap nhan.");
        assertEquals("500.000", GameCanvas.resources.balanceText);
        Emulator.press(Emulator.LEFT_SOFT);
        waitScreen(PlayerListScreen2.class);
        Emulator.press(Emulator.RIGHT_SOFT);
        waitScreen(ScreenCallback.class);
    }

    @Test
    public void e_shopBuysTheItemAfterTheConfirmation() throws Exception {
        home(5);
        waitScreen(OrderDetailScreen.class);
        final OrderDetailScreen shop = (OrderDetailScreen) Emulator.screen();
        Emulator.waitFor("the shop's items", new Emulator.Condition() {
            public boolean holds() {
                return shop.itemLists[0].size() == 2;
            }
        });
        Emulator.press(Emulator.FIRE);
        question("Bạn muốn mua item Ao so mi với giá 5.000 xu không ?");
        Emulator.press(Emulator.LEFT_SOFT);
        popup("Đã mua thành công.");
        Emulator.waitFor("the new balance", new Emulator.Condition() {
            public boolean holds() {
                return GameCanvas.resources.balanceText.equals("495.000");
            }
        });
        Emulator.press(Emulator.RIGHT_SOFT);
        waitScreen(ScreenCallback.class);
    }

    @Test
    public void f_profileShowsTheBalanceAndTheOwnedItems() throws Exception {
        home(6);
        waitScreen(ProfileTabsScreen.class);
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
        ProfileTabsScreen profile = (ProfileTabsScreen) Emulator.screen();
        edit(profile, "Alice Nguyen");
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.DOWN);
        edit(profile, "31/12/1990");
        popup("Chưa đúng định dạng, mời nhập lại");
        assertEquals("", GameCanvas.resources.birthDate);
    }

    @Test
    public void h_editedProfileIsSentAndComesBack() throws Exception {
        ProfileTabsScreen profile = (ProfileTabsScreen) Emulator.screen();
        edit(profile, "31.12.1990");
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.DOWN);
        edit(profile, "12");
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.press(Emulator.FIRE);
        serverGot("45 [[Alice Nguyen, , , 31.12.1990, , 12, ]]");
        popup("Da cap nhat thong tin ca nhan.");
        Emulator.press(Emulator.RIGHT_SOFT);
        waitScreen(ScreenCallback.class);
        // Forget the copy the edits left, so the fields can only come back from reply 84.
        GameCanvas.resources.name = GameCanvas.resources.birthDate = GameCanvas.resources.city = "";
        home(6);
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
        Emulator.press(Emulator.RIGHT);
        Emulator.press(Emulator.FIRE);
        question("Bạn muốn sử dụng item này?");
        Emulator.press(Emulator.LEFT_SOFT);
        serverGot("63 [1, 1, 0]");
        popup("Đã đổi hình đại diện.");
    }

    @Test
    public void j_menuReachesTheChangePasswordScreen() throws Exception {
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        waitScreen(ChangePasswordScreen.class);
        Emulator.press(Emulator.RIGHT_SOFT);
        waitScreen(ProfileTabsScreen.class);
        Emulator.press(Emulator.RIGHT_SOFT);
        waitScreen(ScreenCallback.class);
    }

    @Test
    public void k_transferChecksNameSelfAndAmount() throws Exception {
        // Trò chơi, the first game, then "Chuyển xu", the last entry of the room list's menu.
        home(0);
        waitScreen(GameListScreen.class);
        Emulator.press(Emulator.FIRE);
        waitScreen(ListScreen.class);
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.press(Emulator.UP);
        Emulator.press(Emulator.FIRE);
        waitScreen(TransferScreen.class);
        TransferScreen transfer = (TransferScreen) Emulator.screen();
        Emulator.press(Emulator.FIRE);
        popup("Bạn chưa nhập đủ thông tin");
        Emulator.type(transfer.receiverField, "Alice");
        Emulator.type(transfer.amountField, "5");
        Emulator.press(Emulator.FIRE);
        popup("Không thể chuyển cho chính mình");
        Emulator.type(transfer.receiverField, "bob");
        Emulator.type(transfer.amountField, "0");
        Emulator.press(Emulator.FIRE);
        popup("Bạn phải chuyển số xu tối thiểu là 1");
    }

    @Test
    public void l_transferMovesTheCoins() throws Exception {
        TransferScreen transfer = (TransferScreen) Emulator.screen();
        Emulator.type(transfer.amountField, "485000");
        Emulator.press(Emulator.FIRE);
        popup("Đã gửi thông tin chuyển xu cho bob");
        serverGot("102 [\"bob\", 485000]");
        Emulator.waitFor("the balance after the transfer", new Emulator.Condition() {
            public boolean holds() {
                return GameCanvas.resources.balanceText.equals("10.000");
            }
        });
        Emulator.press(Emulator.RIGHT_SOFT);
        waitScreen(ListScreen.class);
    }

    @Test
    public void m_shopGivesTheServersTextWhenMoneyIsShort() throws Exception {
        // "Cửa hàng" of the room list's menu; left from the first tab wraps to "Bảo bối".
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        waitScreen(OrderDetailScreen.class);
        final OrderDetailScreen shop = (OrderDetailScreen) Emulator.screen();
        Emulator.waitFor("the shop's items", new Emulator.Condition() {
            public boolean holds() {
                return shop.itemLists[3].size() == 1;
            }
        });
        Emulator.press(Emulator.LEFT);
        Emulator.press(Emulator.FIRE);
        question("Bạn muốn mua item Bua may man với giá 20.000 xu không ?");
        Emulator.press(Emulator.LEFT_SOFT);
        popup("Khong du xu de mua Bua may man.");
        assertEquals("10.000", GameCanvas.resources.balanceText);
    }
}
