/*
 * Tests run in name order against one emulator session that start() opens once, so each test
 * begins where the previous one stopped. a_ leaves the register form open for b_, e_ ends on the
 * home screen for f_ to log out, and g_ leaves a popup that h_ closes. Registration, password
 * recovery and password change are each checked against the last SMS the emulator recorded:
 * "8000", a tab, then the command text. h_ ends the program, so it must stay last.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import main.Emulator;
import main.GameCanvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Register, forgotten password, change password by SMS, log out and exit, from the login
 * screen's and the home screen's menus against the stand-in server and the SMS stand-in.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AccountJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start();
    }

    /**
     * The caller must already be on the register form, since the screen is cast without a check.
     * Item 5 of the form's items is typed as the confirmation field, and FIRE submits the form.
     */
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
        // Entry 0 of the login screen's menu opens the register form.
        Emulator.menu(0);
        Emulator.waitScreen(RegisterScreen.class);
        fillRegister("dav", "abcd", "abcd");
        assertEquals("Tên đăng nhập phải có ít nhất 4 ký tự", Emulator.popupText());
        // FIRE closes only the popup, so the form stays open for the next attempt and for b_.
        Emulator.press(Emulator.FIRE);
        fillRegister("dave_1", "abcd", "abce");
        assertEquals("Mật khẩu và mật khẩu xác nhận không khớp", Emulator.popupText());
        Emulator.press(Emulator.FIRE);
        assertTrue(Emulator.screen() instanceof RegisterScreen);
        // Both refusals come before any connection is made.
        assertFalse(NetworkManager.connected);
    }

    @Test
    public void b_registerSendsTheSmsTheServerAsksFor() throws Exception {
        // Fills the form that a_ left open, this time with valid, matching values.
        fillRegister("dave_1", "abcd", "abcd");
        Emulator.waitPopupWith("Chương trình sẽ gửi tin nhắn để đăng ký tài khoản");
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.waitPopupWith("Gửi tin đăng ký thành công.");
        // The body is "DK", the username and the password, separated by spaces.
        assertEquals("8000\tDK dave_1 abcd", Emulator.lastSms());
        Emulator.press(Emulator.FIRE);
        Emulator.waitScreen(LoginScreen.class);
        // A successful registration returns to the login screen with the new name already in the
        // account field.
        assertEquals("dave_1", ((LoginScreen) Emulator.screen()).accountField.getText());
    }

    @Test
    public void c_registerTakenNameShowsTheServersReason() throws Exception {
        Emulator.menu(0);
        Emulator.waitScreen(RegisterScreen.class);
        // The server refuses "alice" as already taken, and its message is shown as sent.
        fillRegister("alice", "abcd", "abcd");
        Emulator.waitPopupWith("Ten dang nhap alice da co nguoi dung.");
        Emulator.press(Emulator.FIRE);
        // FIRE closes the message, and LEFT_SOFT then leaves the form for the login screen.
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.waitScreen(LoginScreen.class);
    }

    @Test
    public void d_forgottenPasswordSendsTheSmsTheServerAsksFor() throws Exception {
        Emulator.menu(1);
        LoginScreen login = (LoginScreen) Emulator.screen();
        // With the text buffer still empty, FIRE gives the not-enough-info message instead of a
        // request.
        Emulator.press(Emulator.FIRE);
        assertEquals(UiStrings.getNotEnoughInfoMessage(), Emulator.popupText());
        Emulator.press(Emulator.FIRE);
        Emulator.type(login.textBuffer, "alice");
        Emulator.press(Emulator.FIRE);
        assertEquals("Lấy lại mật khẩu cho tài khoản alice?", Emulator.popupText());
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.waitPopupWith("Chương trình sẽ gửi tin nhắn để lấy lại mật khẩu");
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.waitPopupWith("Gửi tin nhắn thành công.");
        assertEquals("8000\tLMK alice", Emulator.lastSms());
        Emulator.press(Emulator.FIRE);
        Emulator.waitScreen(LoginScreen.class);
    }

    @Test
    public void e_changePasswordRefusedWhenTheLoginGaveNoSyntax() throws Exception {
        // An empty syntax must be set before login, because the login reply carries it; change
        // password is then refused.
        System.setProperty("stub.changePassSyntax", "");
        Emulator.login("carol");
        Emulator.home(6);
        Emulator.waitScreen(ProfileTabsScreen.class);
        // LEFT_SOFT opens the profile menu, DOWN moves to its second entry, and FIRE chooses
        // change password.
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        assertEquals("Bạn không thể sử dụng chức năng này", Emulator.popupText());
        Emulator.press(Emulator.FIRE);
        // Removed before the next login, so g_ gets the default syntax.
        System.getProperties().remove("stub.changePassSyntax");
        Emulator.press(Emulator.RIGHT_SOFT);
        // RIGHT_SOFT returns to the home screen, leaving carol logged in for f_.
        Emulator.waitScreen(ScreenCallback.class);
    }

    @Test
    public void f_logOutShowsTheLoginScreenAndClosesTheConnection() throws Exception {
        Emulator.logOut();
    }

    @Test
    public void g_changePasswordSendsTheSms() throws Exception {
        Emulator.login("alice");
        Emulator.home(6);
        Emulator.waitScreen(ProfileTabsScreen.class);
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        Emulator.waitScreen(ChangePasswordScreen.class);
        ChangePasswordScreen form = (ChangePasswordScreen) Emulator.screen();
        // The old password typed here is the one sent in the SMS: "DMK", the user, the old
        // password and the new one.
        Emulator.type(form.oldPassword, "1234");
        Emulator.type(form.newPassword, "abcd");
        Emulator.type(form.confirmPassword, "abcd");
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.waitPopupWith("Gửi tin nhắn thành công");
        assertEquals("8000\tDMK alice 1234 abcd", Emulator.lastSms());
    }

    @Test
    public void h_exitFromTheLoginMenuStopsTheProgram() throws Exception {
        // close the message and the form, back home, log out, then "Thoát" in the login menu
        Emulator.press(Emulator.FIRE);
        // This RIGHT_SOFT closes the change-password form that g_ left open.
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.waitScreen(ProfileTabsScreen.class);
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.waitScreen(ScreenCallback.class);
        // Home entry 7 logs out and leads to the login screen.
        Emulator.home(7);
        Emulator.waitScreen(LoginScreen.class);
        // Login menu entry 2 exits, and the wait polls GameCanvas.running until it turns false.
        Emulator.menu(2);
        Emulator.waitFor("the program to stop", new Emulator.Condition() {
            public boolean holds() {
                return !GameCanvas.running;
            }
        });
    }
}
