/*
 * Checks how the client handles server notices that carry links, and the server's offer of a newer
 * client. Before each login, a system property chooses what the server sends afterwards.
 * stub.notice holds the command, status, link and text, separated by "|". stub.clientVersion holds
 * the offered version. A MessageListener records every message text in requested, which b_
 * searches for the client's download URL. b_ must stay last, because accepting the update stops
 * the program.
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
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/**
 * The server's notices with links (68, -4, 110) and its update offer (27), which the
 * stand-in sends after a login as -Dstub.notice and -Dstub.clientVersion say. Its own class
 * because taking the update ends the program.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AccountUpdateTest {

    /** What the emulator was asked to open by platformRequest. */
    static final StringBuffer requested = new StringBuffer();

    @BeforeClass
    public static void start() throws Exception {
        // Added before the emulator starts, so no message is missed. Every message's text is
        // appended, whatever its level or title.
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                requested.append(text);
            }
        });
        Emulator.start();
    }

    @Test
    public void a_noticesWithLinks() throws Exception {
        System.setProperty("stub.notice", "-4|0|http://game-server.example/news|Bao tri luc 2h.");
        Emulator.login("alice");
        Emulator.waitPopupWith("Bao tri luc 2h.");
        // A -4 notice with status 0 only needs FIRE to close, and no popup remains.
        Emulator.press(Emulator.FIRE);
        assertEquals(null, Emulator.popupText());
        Emulator.logOut();

        System.setProperty("stub.notice", "68|1|http://game-server.example/km|Khuyen mai nap xu.");
        Emulator.login("alice");
        Emulator.waitPopupWith("Khuyen mai nap xu.");
        // A 68 notice with status 1 is refused with RIGHT_SOFT, and the home screen stays, unlike
        // 110 below.
        Emulator.press(Emulator.RIGHT_SOFT);
        assertEquals(null, Emulator.popupText());
        assertTrue(Emulator.screen() instanceof ScreenCallback);
        Emulator.logOut();

        // 110 with status 1: refusing the link ends the session
        System.setProperty("stub.notice", "110|1|http://game-server.example/new|Ban can cap nhat.");
        Emulator.login("alice");
        Emulator.waitPopupWith("Ban can cap nhat.");
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.waitScreen(LoginScreen.class);
        assertFalse(NetworkManager.connected);
        // Cleared so that b_'s logins get no notice.
        System.getProperties().remove("stub.notice");
    }

    @Test
    public void b_updateOfferCancelThenOkOpensTheUrlAndExits() throws Exception {
        // Offers version 3.1.0, which is newer than the 3.0.7 the client starts with.
        System.setProperty("stub.clientVersion", "3.1.0");
        Emulator.login("alice");
        Emulator.waitPopupWith("Da co phien ban 3.1.0.");
        // Refusing the offer closes the popup and leaves GameCanvas.version unchanged.
        Emulator.press(Emulator.RIGHT_SOFT);
        assertEquals(null, Emulator.popupText());
        assertEquals("3.0.7", GameCanvas.version);
        Emulator.logOut();

        Emulator.login("alice");
        Emulator.waitPopupWith("Da co phien ban 3.1.0.");
        // Accepting the offer stops the program and asks the platform to open the client.jad link,
        // after which GameCanvas.version reads 3.1.0.
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.waitFor("the program to stop", new Emulator.Condition() {
            public boolean holds() {
                return !GameCanvas.running;
            }
        });
        Emulator.waitFor("the URL request", new Emulator.Condition() {
            public boolean holds() {
                return requested.toString().indexOf("http://game-server.example/client.jad") >= 0;
            }
        });
        assertEquals("3.1.0", GameCanvas.version);
    }
}
