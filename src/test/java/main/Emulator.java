package main;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import unnamed.CardTableScreen;
import unnamed.Command2;
import unnamed.GameController;
import unnamed.GameListScreen;
import unnamed.ListScreen;
import unnamed.LoginScreen;
import unnamed.MenuPanel;
import unnamed.MenuScreen;
import unnamed.NetworkManager;
import unnamed.ScreenCallback;
import unnamed.UiStrings;
import unnamed.Widget;

/**
 * Runs the program as its users do, for the tests: the stand-in game server, then MMidlet in
 * MicroEmulator without a window (240 x 320, the SMS stand-in), and presses keys on its canvas.
 */
public final class Emulator {

    /** Key codes of the emulator. */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    public interface Condition {
        boolean holds();
    }

    private static boolean started;

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        started = true;
        Thread server = new Thread(new Runnable() {
            public void run() {
                try {
                    stub.GameServer.main(new String[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "stand-in server");
        server.setDaemon(true);
        server.start();
        org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                "--device", "device240/device.xml", "--impl", "sms.SmsNetwork", "main.MMidlet"});
        waitFor("the login screen", new Condition() {
            public boolean holds() {
                return GameCanvas.screenState == 1 && GameController.currentScreen != null;
            }
        });
    }

    public static MenuPanel screen() {
        return GameController.currentScreen;
    }

    /** The text of the front popup, or null when none is shown. */
    public static String popupText() {
        if (MenuPanel.popupQueue.isEmpty()) {
            return null;
        }
        String[] text = (String[]) field(MenuPanel.popupQueue.elementAt(0), unnamed.PopupMenu2.class, "items");
        StringBuffer joined = new StringBuffer();
        for (int i = 0; text != null && i < text.length; i++) {
            joined.append(i > 0 ? " " : "").append(text[i].trim());
        }
        return joined.toString();
    }

    /** Presses and releases a key, then gives the game loop a few frames to act on it. */
    public static void press(int keyCode) {
        // The game loop reads the pressed keys and then clears them all, so a press that lands
        // between the two is lost: press just after a frame has been handled.
        int frame = GameController.sequenceNumber;
        for (int i = 0; i < 200 && GameController.sequenceNumber == frame; i++) {
            pause(1);
        }
        pause(8);
        MMidlet.canvas.keyPressed(keyCode);
        pause(120);
        MMidlet.canvas.keyReleased(keyCode);
        pause(120);
    }

    /** Taps a text field, types into the phone's editor it opens and presses the editor's OK. */
    public static void type(Widget field, String text) throws Exception {
        field.click();
        final Display display = Display.getDisplay(MMidlet.getInstance());
        waitFor("the editor", new Condition() {
            public boolean holds() {
                return display.getCurrent() instanceof TextBox;
            }
        });
        TextBox box = (TextBox) display.getCurrent();
        box.setString(text);
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        commands.setAccessible(true);
        listener.setAccessible(true);
        Vector list = (Vector) commands.invoke(box);
        for (int i = 0; i < list.size(); i++) {
            Command command = (Command) list.elementAt(i);
            if (command.getCommandType() == Command.OK) {
                ((CommandListener) listener.invoke(box)).commandAction(command, box);
            }
        }
        waitFor("the canvas", new Condition() {
            public boolean holds() {
                return display.getCurrent() == MMidlet.canvas;
            }
        });
    }

    public static void waitFor(String what, Condition condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            pause(50);
        }
    }

    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void waitScreen(final Class kind) {
        waitFor(kind.getName(), new Condition() {
            public boolean holds() {
                return kind.isInstance(screen());
            }
        });
    }

    /** Waits for the front popup to read the text and leaves it open. */
    public static void waitPopup(final String text) {
        waitFor("the popup " + text, new Condition() {
            public boolean holds() {
                return text.equals(popupText());
            }
        });
    }

    /** Waits for the front popup to read the text, then closes it. */
    public static void closePopup(String text) {
        waitPopup(text);
        MenuPanel.dismissPopup();
    }

    /** Waits for a front popup whose text holds the part and leaves it open. */
    public static void waitPopupWith(final String part) {
        waitFor("a popup with " + part, new Condition() {
            public boolean holds() {
                String text = popupText();
                return text != null && text.indexOf(part) >= 0;
            }
        });
    }

    /** Waits until the screen's soft key (-1 left, 0 centre, 1 right) reads the label. */
    public static void waitLabel(final int key, final String label) {
        waitFor("the label " + label, new Condition() {
            public boolean holds() {
                MenuPanel screen = screen();
                Command2 command = screen == null ? null
                        : key < 0 ? screen.leftCommand : key == 0 ? screen.centerCommand : screen.rightCommand;
                return command != null && label.equals(command.text);
            }
        });
    }

    /** Waits until the screen's centre key reads the label. */
    public static void waitLabel(String label) {
        waitLabel(0, label);
    }

    /** Logs in from the login screen with the password 1234 and waits for the home screen. */
    public static void login(String user) throws Exception {
        LoginScreen login = (LoginScreen) screen();
        type(login.accountField, user);
        // The password field is the fourth item: label, account, label, password.
        type((Widget) login.items.elementAt(3), "1234");
        press(FIRE);
        waitScreen(ScreenCallback.class);
        // The login's "please wait" stays up on the home screen (no reply of the burst closes it).
        pause(300);
        if (UiStrings.getPleaseWaitMessage().equals(popupText())) {
            MenuPanel.dismissPopup();
        }
    }

    /** "Thoát" of the home screen: waits for the login screen and the closed connection. */
    public static void logOut() {
        home(7);
        waitScreen(LoginScreen.class);
        waitFor("the connection to close", new Condition() {
            public boolean holds() {
                return !NetworkManager.connected;
            }
        });
    }

    /** Moves the home screen's selection to the entry and opens it. */
    public static void home(int entry) {
        for (int i = 0; i < 9 && ScreenCallback.selectedIndex != entry; i++) {
            press(DOWN);
        }
        if (ScreenCallback.selectedIndex != entry) {
            throw new AssertionError("home entry " + entry + " (popup: " + popupText() + ") but was "
                    + ScreenCallback.selectedIndex);
        }
        press(FIRE);
    }

    /** Opens the screen's "Menu" (left soft key), moves down to the entry and picks it. */
    public static void menu(int entry) {
        press(LEFT_SOFT);
        for (int i = 0; i < entry; i++) {
            press(DOWN);
        }
        press(FIRE);
    }

    /** Moves the game grid's selection to a game (3 columns): up to the first row, across, then down. */
    public static void selectGame(int index) {
        while (GameListScreen.selectedRow != 0) {
            press(UP);
        }
        while (GameListScreen.selectedColumn != index % 3) {
            press(RIGHT);
        }
        while (GameListScreen.selectedRow != index / 3) {
            press(DOWN);
        }
        if (GameListScreen.selectedIndex != index) {
            throw new AssertionError("game " + index + " but was " + GameListScreen.selectedIndex);
        }
    }

    /** From the home screen or the game grid to the table list of the game's first room. */
    public static CardTableScreen tableList(int game) {
        if (screen() instanceof ScreenCallback) {
            press(FIRE);
        }
        waitScreen(GameListScreen.class);
        selectGame(game);
        press(FIRE);
        waitScreen(ListScreen.class);
        pause(500);
        MenuPanel.dismissPopup();
        press(FIRE);
        waitScreen(CardTableScreen.class);
        pause(1000);
        MenuPanel.dismissPopup();
        return (CardTableScreen) screen();
    }

    /** From the home screen or the game grid to a seat at the first table of the game's first room. */
    public static MenuScreen reachTable(int game) {
        tableList(game);
        press(FIRE);
        waitScreen(MenuScreen.class);
        pause(500);
        return table();
    }

    /**
     * "Thoát" (the last entry of the table's menu), confirmed; then "Đóng" of the table list and of
     * the room list, back to the game grid.
     */
    public static void leaveTable() {
        // The results list goes first.
        MenuPanel.dismissPopup();
        press(LEFT_SOFT);
        press(UP);
        press(FIRE);
        press(LEFT_SOFT);
        waitScreen(CardTableScreen.class);
        pause(300);
        press(RIGHT_SOFT);
        waitScreen(ListScreen.class);
        press(RIGHT_SOFT);
        waitScreen(GameListScreen.class);
    }

    public static MenuScreen table() {
        return (MenuScreen) screen();
    }

    /** Types digits in place, as the keypad does in a digits field. */
    public static void digits(String text) {
        for (int i = 0; i < text.length(); i++) {
            press(text.charAt(i));
        }
    }

    /** A field by reflection, declared in kind or a class above it. */
    public static Object field(Object owner, Class kind, String name) {
        for (Class c = kind; c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // the next class up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** A field of the owner's class or a class above it, by reflection. */
    public static Object field(Object owner, String name) {
        return field(owner, owner.getClass(), name);
    }

    /** The last SMS the stand-in recorded: "number<TAB>text". */
    public static String lastSms() throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(System.getProperty("sms.log")), "UTF-8"));
        String line, last = null;
        while ((line = in.readLine()) != null) {
            last = line;
        }
        in.close();
        return last;
    }

    /** Everything printed since recordConsole(), the stand-in server's "<-" request lines among it. */
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    /** From now on everything printed goes to the console and to log() as well. */
    public static void recordConsole() throws IOException {
        final PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) throws IOException {
                console.write(b);
                synchronized (printed) {
                    printed.write(b);
                }
            }
        }, true, "UTF-8"));
    }

    public static String log() {
        synchronized (printed) {
            try {
                return printed.toString("UTF-8");
            } catch (IOException e) {
                return "";
            }
        }
    }

    public static void forgetLog() {
        synchronized (printed) {
            printed.reset();
        }
    }

    /** The stand-in's operator console (stub.Session.push): one server push to everyone online. */
    public static void push(String line) throws Exception {
        java.lang.reflect.Method push = Class.forName("stub.Session").getDeclaredMethod("push", new Class[] {String.class});
        push.setAccessible(true);
        push.invoke(null, new Object[] {line});
    }

    /** Waits for the stand-in server to log the request line: "user command [fields]". */
    public static void serverGot(final String request) {
        waitFor("the request " + request, new Condition() {
            public boolean holds() {
                return log().indexOf("<- " + request) >= 0;
            }
        });
    }
}
