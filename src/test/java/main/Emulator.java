package main;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import unnamed.GameController;
import unnamed.MenuPanel;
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
    public static String popupText() throws Exception {
        if (MenuPanel.popupQueue.isEmpty()) {
            return null;
        }
        java.lang.reflect.Field lines = unnamed.PopupMenu2.class.getDeclaredField("items");
        lines.setAccessible(true);
        String[] text = (String[]) lines.get(MenuPanel.popupQueue.elementAt(0));
        StringBuffer joined = new StringBuffer();
        for (int i = 0; text != null && i < text.length; i++) {
            joined.append(i > 0 ? " " : "").append(text[i].trim());
        }
        return joined.toString();
    }

    /** Presses and releases a key, then gives the game loop a few frames to act on it. */
    public static void press(int keyCode) {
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
}
