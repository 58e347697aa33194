package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import main.Emulator;
import main.GameCanvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Issue 8: register, forgotten password, change password by SMS, log out and exit, from the login
 * screen's and the home screen's menus against the stand-in server and the SMS stand-in.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AccountJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start();
    }

    static void waitScreen(final Class kind) {
        Emulator.waitFor(kind.getName(), new Emulator.Condition() {
            public boolean holds() {
                return kind.isInstance(Emulator.screen());
            }
        });
    }

    static void waitPopup(final String part) {
        Emulator.waitFor("a popup with " + part, new Emulator.Condition() {
            public boolean holds() {
                try {
                    String text = Emulator.popupText();
                    return text != null && text.indexOf(part) >= 0;
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }

    /** The last SMS the stand-in recorded: "number<TAB>text". */
    static String lastSms() throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(System.getProperty("sms.log")), "UTF-8"));
        String line, last = null;
        while ((line = in.readLine()) != null) {
            last = line;
        }
        in.close();
        return last;
    }

    static void login(String user) throws Exception {
        LoginScreen login = (LoginScreen) Emulator.screen();
        Emulator.type(login.accountField, user);
        Emulator.type((Widget) login.items.elementAt(3), "1234");
        Emulator.press(Emulator.FIRE);
        waitScreen(ScreenCallback.class);
        // the login's "please wait" stays up on the home screen (no reply of the burst closes it)
        Emulator.pause(300);
        if (UiStrings.getPleaseWaitMessage().equals(Emulator.popupText())) {
            MenuPanel.dismissPopup();
        }
    }

    /** Moves the home screen's selection to the entry and opens it. */
    static void home(int entry) {
        for (int i = 0; i < 9 && ScreenCallback.selectedIndex != entry; i++) {
            Emulator.press(Emulator.DOWN);
        }
        Emulator.press(Emulator.FIRE);
    }

    /** Login screen: "Menu", down to the entry, pick it. */
    static void loginMenu(int entry) {
        Emulator.press(Emulator.LEFT_SOFT);
        for (int i = 0; i < entry; i++) {
            Emulator.press(Emulator.DOWN);
        }
        Emulator.press(Emulator.FIRE);
    }

    static RegisterScreen fillRegister(String user, String password, String confirmation) throws Exception {
        RegisterScreen form = (RegisterScreen) Emulator.screen();
        Emulator.type(form.usernameField, user);
        Emulator.type(form.passwordField, password);
        Emulator.type((Widget) form.items.elementAt(5), confirmation);
        Emulator.press(Emulator.FIRE);
        return form;
    }

    @Test
    public void a_registerRefusesShortNameAndMismatchedConfirmation() throws Exception {
        loginMenu(0);
        waitScreen(RegisterScreen.class);
        fillRegister("dav", "abcd", "abcd");
        assertEquals("Tên đăng nhập phải có ít nhất 4 ký tự", Emulator.popupText());
        Emulator.press(Emulator.FIRE);
        fillRegister("dave_1", "abcd", "abce");
        assertEquals("Mật khẩu và mật khẩu xác nhận không khớp", Emulator.popupText());
        Emulator.press(Emulator.FIRE);
        assertTrue(Emulator.screen() instanceof RegisterScreen);
        assertFalse(NetworkManager.connected);
    }

    @Test
    public void b_registerSendsTheSmsTheServerAsksFor() throws Exception {
        fillRegister("dave_1", "abcd", "abcd");
        waitPopup("Chương trình sẽ gửi tin nhắn để đăng ký tài khoản");
        Emulator.press(Emulator.LEFT_SOFT);
        waitPopup("Gửi tin đăng ký thành công.");
        assertEquals("8000\tDK dave_1 abcd", lastSms());
        Emulator.press(Emulator.FIRE);
        waitScreen(LoginScreen.class);
        assertEquals("dave_1", ((LoginScreen) Emulator.screen()).accountField.getText());
    }

    @Test
    public void c_registerTakenNameShowsTheServersReason() throws Exception {
        loginMenu(0);
        waitScreen(RegisterScreen.class);
        fillRegister("alice", "abcd", "abcd");
        waitPopup("Ten dang nhap alice da co nguoi dung.");
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.LEFT_SOFT);
        waitScreen(LoginScreen.class);
    }

    @Test
    public void d_forgottenPasswordSendsTheSmsTheServerAsksFor() throws Exception {
        loginMenu(1);
        LoginScreen login = (LoginScreen) Emulator.screen();
        Emulator.press(Emulator.FIRE);
        assertEquals(UiStrings.getNotEnoughInfoMessage(), Emulator.popupText());
        Emulator.press(Emulator.FIRE);
        Emulator.type(login.textBuffer, "alice");
        Emulator.press(Emulator.FIRE);
        assertEquals("Lấy lại mật khẩu cho tài khoản alice?", Emulator.popupText());
        Emulator.press(Emulator.LEFT_SOFT);
        waitPopup("Chương trình sẽ gửi tin nhắn để lấy lại mật khẩu");
        Emulator.press(Emulator.LEFT_SOFT);
        waitPopup("Gửi tin nhắn thành công.");
        assertEquals("8000\tLMK alice", lastSms());
        Emulator.press(Emulator.FIRE);
        waitScreen(LoginScreen.class);
    }

    @Test
    public void e_changePasswordRefusedWhenTheLoginGaveNoSyntax() throws Exception {
        System.setProperty("stub.changePassSyntax", "");
        login("carol");
        home(6);
        waitScreen(ProfileTabsScreen.class);
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        assertEquals("Bạn không thể sử dụng chức năng này", Emulator.popupText());
        Emulator.press(Emulator.FIRE);
        System.getProperties().remove("stub.changePassSyntax");
        Emulator.press(Emulator.RIGHT_SOFT);
        waitScreen(ScreenCallback.class);
    }

    @Test
    public void f_logOutShowsTheLoginScreenAndClosesTheConnection() throws Exception {
        home(7);
        waitScreen(LoginScreen.class);
        Emulator.waitFor("the connection to close", new Emulator.Condition() {
            public boolean holds() {
                return !NetworkManager.connected;
            }
        });
    }

    @Test
    public void g_changePasswordSendsTheSms() throws Exception {
        login("alice");
        home(6);
        waitScreen(ProfileTabsScreen.class);
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        waitScreen(ChangePasswordScreen.class);
        ChangePasswordScreen form = (ChangePasswordScreen) Emulator.screen();
        Emulator.type(form.oldPassword, "1234");
        Emulator.type(form.newPassword, "abcd");
        Emulator.type(form.confirmPassword, "abcd");
        Emulator.press(Emulator.LEFT_SOFT);
        waitPopup("Gửi tin nhắn thành công");
        assertEquals("8000\tDMK alice 1234 abcd", lastSms());
    }

    @Test
    public void h_exitFromTheLoginMenuStopsTheProgram() throws Exception {
        // close the message and the form, back home, log out, then "Thoát" in the login menu
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.RIGHT_SOFT);
        waitScreen(ProfileTabsScreen.class);
        Emulator.press(Emulator.RIGHT_SOFT);
        waitScreen(ScreenCallback.class);
        home(7);
        waitScreen(LoginScreen.class);
        loginMenu(2);
        Emulator.waitFor("the program to stop", new Emulator.Condition() {
            public boolean holds() {
                return !GameCanvas.running;
            }
        });
    }
}
