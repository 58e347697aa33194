package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import main.Emulator;
import main.MMidlet;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * MMidlet starts in the emulator on the login screen and its own command logs in to the
 * stand-in server; an empty field or a wrong password keeps the login screen.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTest {

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start();
    }

    private static void fill(String user, String password) throws Exception {
        LoginScreen login = (LoginScreen) Emulator.screen();
        Emulator.type(login.accountField, user);
        // The password field is the fourth item: label, account, label, password.
        Emulator.type((Widget) login.items.elementAt(3), password);
    }

    @Test
    public void a_emptyFieldShowsMessageAndSendsNothing() throws Exception {
        fill("alice", "");
        Emulator.press(Emulator.FIRE);
        assertEquals(UiStrings.getNotEnoughInfoMessage(), Emulator.popupText());
        assertFalse(NetworkManager.connected);
        MenuPanel.dismissPopup();
    }

    @Test
    public void b_wrongPasswordShowsTheServersReason() throws Exception {
        fill("alice", "4321");
        Emulator.press(Emulator.FIRE);
        Emulator.waitPopupWith("Sai ten dang nhap");
        assertTrue(Emulator.screen() instanceof LoginScreen);
        MenuPanel.dismissPopup();
    }

    @Test
    public void c_loginReachesHomeScreenAndRemembersTheAccount() throws Exception {
        // "Ghi nhớ" is the item under the two fields: select it, tick it, go back up.
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.UP);
        Emulator.press(Emulator.UP);
        fill("Alice", "1234");
        Emulator.press(Emulator.FIRE);
        Emulator.waitScreen(ScreenCallback.class);
        assertEquals("alice", LoginScreen.currentUser);
        // The login's "please wait" is gone, so the home screen takes the keys.
        assertEquals(null, Emulator.popupText());
        CardRecord saved = MMidlet.loadRMS(MMidlet.RECORD_NAME_LOGIN);
        assertEquals("Alice", saved.account);
        assertEquals("1234", saved.password);
    }
}
