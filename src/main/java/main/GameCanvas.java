/*
 * A full-screen MIDP canvas that turns key and pointer events into shared static flag arrays and
 * coordinates, and runs a fixed-rate frame loop on its own thread. The constructor measures the
 * screen and derives width fractions, then reads a device mode byte. It starts a thread for
 * RendererStarter, points the network and message handlers at the single GameController, and
 * finally starts the loop. Both the loop and paint branch on screenState: 0 drives splash loading,
 * and 1 hands the key flags, key buffer and pointer position to GameController. The flag arrays
 * persist across ticks until clearKeyPressed or clearKeyHeld resets them.
 */
package main;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.CasinoImages;
import unnamed.GameConfig;
import unnamed.GameController;
import unnamed.InviteDialog;
import unnamed.InviteHandler;
import unnamed.ItemList;
import unnamed.KeyDispatcher;
import unnamed.NetworkHandler;
import unnamed.NetworkListener;
import unnamed.NetworkManager;
import unnamed.PacketDispatcher;
import unnamed.ServerConnection;
import unnamed.ServerMessageHandler;
import unnamed.ServerMessageHandler2;
import unnamed.ServerMessageHandler3;
import unnamed.SplashLoader;
import unnamed.TextUtil;

public final class GameCanvas extends Canvas implements Runnable {

    /**
     * Indexed by logical key: 0-9 for codes 48-57, 10 for 42, 11 for 35, 12 for -1/-38, 13 for
     * -2/-39, 14 for -3, 15 for -4, 16 for -5/10/13, 17 for -6/-21, 18 for -7/-22, 19 for -8/8 and
     * 20 for -11. A press sets the entry, and only clearKeyPressed clears it, so one press stays
     * visible across ticks until consumed.
     */
    public static boolean[] keyPressedFlags = new boolean[21];
    /**
     * Same indices as keyPressedFlags, but true only between a press and its release.
     */
    public static boolean[] keyHeldFlags = new boolean[21];
    /**
     * Set by pointerPressed and never reset in this class.
     */
    public static boolean pointerPressed;
    public static int screenWidth;
    /**
     * Derived from screenWidth; the constructor and updateLayout recompute these, e.g. width 240
     * gives half 120, twoThirds 160, third 80 and sixth 40.
     */
    public static int halfWidth;
    public static int twoThirdsWidth;
    public static int thirdWidth;
    public static int sixthWidth;
    public static int screenHeight;
    /**
     * Set only in updateLayout, so it stays 0 until that runs.
     */
    public static int halfHeight;
    public static int tileHeight = 18;
    public static boolean useAlternateKeys;
    /**
     * The loop condition for run; MMidlet.exit clears it so the loop ends after its current frame.
     */
    public static boolean running;
    /**
     * Assigned by the constructor, and updateLayout dereferences it, so a canvas must exist before
     * layout updates.
     */
    private static GameCanvas instance;
    /**
     * A single slot holding the most recent pressed code of 32 or more; each new one overwrites
     * it.
     */
    public static int[] keyBuffer = new int[1];
    /**
     * 0 means splash/loading and 1 means the GameController screen; with any other value, paint
     * and the loop only run the animations.
     */
    public static int screenState;
    private static int pointerX;
    private static int pointerY;
    public static String key = "12345678901234567890123456789012";
    public static String version = "3.0.7";
    public static Image[] images = new Image[1];
    public static ItemList resources = new ItemList();
    public static Vector[] vectorLists;
    public static Vector entityList;
    public static Vector messageList;
    public static Vector eventList;
    public static long startTime = 0L;
    public static int counter = 0;
    /**
     * Collects loop exceptions as the state number followed by the exception text, so the loop can
     * keep running.
     */
    public static String errorLog = "";

    public GameCanvas() {
        this.setFullScreenMode(true);
        screenWidth = this.getWidth();
        halfWidth = screenWidth >> 1;
        // Computed as width*2 then /3 to keep integer precision, e.g. 240 -> 480 -> 160.
        twoThirdsWidth = screenWidth << 1;
        twoThirdsWidth /= 3;
        thirdWidth = screenWidth / 3;
        sixthWidth = screenWidth / 6;
        screenHeight = this.getHeight();
        instance = this;
        // devices reporting -20 for game action 8 use a different soft-key layout
        useAlternateKeys = this.getKeyCode(8) == -20;
        GameCanvas canvas = this;
        // Sets GameConfig.mode before any thread is started.
        loadDeviceConfig();

        screenState = 0;
        // CardMetrics.render runs on its own thread, concurrently with the rest of construction.
        Thread t = new Thread(new RendererStarter(canvas));
        t.start();
        // Handler slot 0 receives packets through PacketDispatcher; every handler below is pointed
        // at the same GameController instance.
        NetworkManager.registerHandler(0, PacketDispatcher.getInstance());
        PacketDispatcher.setHandler(GameController.getInstance());
        ServerMessageHandler3.setHandler(GameController.getInstance());
        ServerMessageHandler.setHandler(GameController.getInstance());
        ServerConnection.setHandler(GameController.getInstance());
        ServerMessageHandler2.setHandler(GameController.getInstance());
        InviteDialog.setHandler(GameController.getInstance());
        InviteHandler.setClient(GameController.getInstance());
        NetworkHandler.setHandler(GameController.getInstance());
        NetworkListener.setHandler(GameController.getInstance());
        KeyDispatcher.setHandler(GameController.getInstance());
        (new Thread(this)).start();
    }

    public static void setImages(Image[] images) {
        GameCanvas.images = images;
    }

    /**
     * Does nothing if already connected; otherwise it opens a connection on port 1001.
     */
    public final void connectServer() {
        if (NetworkManager.connected) {
            return;
        }

        NetworkManager.connect("game-server.example", "game-server.example", 1001);
    }

    /**
     * Connects (unless connected) and shows the "please wait" popup on the current screen, for a
     * request sent before any login.
     */
    public final void showWaiting() {
        connectServer();
        GameController.currentScreen.showMessage();
    }

    /**
     * Normalizes the code, records character keys, then sets both the pressed and held flags for
     * the logical key.
     */
    protected final void keyPressed(int keyCode) {
        if (useAlternateKeys) {
            // The alternate layout is translated in a single pass and the result is not remapped,
            // e.g. -6 becomes -2 (down slot 13), not -3, and -20 becomes -5 (slot 16).
            switch (keyCode) {
                case -22:
                case 22:
                    keyCode = -7;
                    break;
                case -21:
                case 21:
                    keyCode = -6;
                    break;
                case -23:
                    keyCode = -8;
                    break;
                case -20:
                    keyCode = -5;
                    break;
                case -6:
                    keyCode = -2;
                    break;
                case -5:
                    keyCode = -4;
                    break;
                case -2:
                    keyCode = -3;
                    break;
            }
        }

        // Codes of 32 and above are also kept as characters, e.g. 53 goes to keyBuffer[0] and sets
        // digit flag 5.
        if (keyCode >= 32) {
            keyBuffer[0] = keyCode;
        }

        switch (keyCode) {
            case -7:
            case -22:
                keyHeldFlags[18] = true;
                keyPressedFlags[18] = true;
                break;
            case -6:
            case -21:
                keyHeldFlags[17] = true;
                keyPressedFlags[17] = true;
                break;
            case -11:
                keyHeldFlags[20] = true;
                keyPressedFlags[20] = true;
                break;
            case -5:
            case 10:
            case 13:
                keyHeldFlags[16] = true;
                keyPressedFlags[16] = true;
                break;
            case -4:
                keyHeldFlags[15] = true;
                keyPressedFlags[15] = true;
                break;
            case -3:
                keyHeldFlags[14] = true;
                keyPressedFlags[14] = true;
                break;
            case -2:
            case -39:
                keyHeldFlags[13] = true;
                keyPressedFlags[13] = true;
                break;
            case -1:
            case -38:
                keyHeldFlags[12] = true;
                keyPressedFlags[12] = true;
                break;
            case -8:
            case 8:
                keyHeldFlags[19] = true;
                keyPressedFlags[19] = true;
                break;
            case 35:
                keyHeldFlags[11] = true;
                keyPressedFlags[11] = true;
                break;
            case 42:
                keyHeldFlags[10] = true;
                keyPressedFlags[10] = true;
                break;
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
                // Maps 48-57 onto indices 0-9, e.g. code 55 becomes index 7.
                keyPressedFlags[keyCode - 48] = true;
                keyHeldFlags[keyCode - 48] = true;
                break;

        }
    }

    /**
     * Tiles srcImg into a mutable image of the given width and 19 pixels high, drawing one extra
     * row and column beyond what fits so the edges are covered, then returns an immutable copy.
     * For example, width 100 with a 30-pixel tile gives h = 100/30+1 = 4, and the inclusive loop
     * draws 5 columns at x = 0 to 120. Anchor 20 is TOP|LEFT.
     */
    public static Image createPatternImage(int width, int height, Image srcImg, Image patImg) {
        int patternWidth = srcImg.getWidth();
        int patternHeight = srcImg.getHeight();
        Image image = Image.createImage(width, 19);
        Graphics mS = image.getGraphics();
        System.out.println("++++++++++++++++++++++++++++++" + width + "-" + 19);
        for (int j = 0, v = image.getHeight() / patternHeight + 1; j <= v; j++) {
            for (int i = 0, h = image.getWidth() / patternWidth + 1; i <= h; i++) {
                mS.drawImage(srcImg, i * patternWidth, j * patternHeight, 20);
            }
        }
        return Image.createImage(image);
    }

    /**
     * Tiles bg from the origin in bgW by bgH steps until x and y reach screenWidth and
     * screenHeight, into an image of width by height, and returns an immutable copy. Anchor 0 is
     * treated by MIDP as TOP|LEFT.
     */
    public static Image createBackground(int width, int height, Image bg) {
        Image image = Image.createImage(width, height);
        Graphics mS = image.getGraphics();

        int bgW = bg.getWidth();
        int bgH = bg.getHeight();
        int pW = 0;
        int pH = 0;
        if (bg != null) {
            for (; (pW < screenWidth); pW += bgW) {
                for (pH = 0; (pH < screenHeight); pH += bgH) {
                    mS.drawImage(bg, pW, pH, 0);
                }
            }
        }

        return Image.createImage(image);
    }

    /**
     * Uses the same remap as keyPressed but clears only the held flags. Pressed flags stay latched
     * and keyBuffer is left unchanged.
     */
    protected final void keyReleased(int keyCode) {
        if (useAlternateKeys) {
            switch (keyCode) {
                case -22:
                case 22:
                    keyCode = -7;
                    break;
                case -21:
                case 21:
                    keyCode = -6;
                    break;
                case -23:
                    keyCode = -8;
                    break;
                case -20:
                    keyCode = -5;
                    break;
                case -6:
                    keyCode = -2;
                    break;
                case -5:
                    keyCode = -4;
                    break;
                case -2:
                    keyCode = -3;
                    break;
            }
        }

        switch (keyCode) {
            case -7:
            case -22:
                keyHeldFlags[18] = false;
                break;
            case -6:
            case -21:
                keyHeldFlags[17] = false;
                break;
            case -11:
                keyHeldFlags[20] = false;
                break;
            case -5:
            case 10:
            case 13:
                keyHeldFlags[16] = false;
                break;
            case -4:
                keyHeldFlags[15] = false;
                break;
            case -3:
                keyHeldFlags[14] = false;
                break;
            case -2:
            case -39:
                keyHeldFlags[13] = false;
                break;
            case -1:
            case -38:
                keyHeldFlags[12] = false;
                break;
            case -8:
            case 8:
                keyHeldFlags[19] = false;
                break;
            case 35:
                keyHeldFlags[11] = false;
                break;
            case 42:
                keyHeldFlags[10] = false;
                break;
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
                keyHeldFlags[keyCode - 48] = false;
                break;

        }
    }

    /**
     * The pointer handlers only record the last position; each tick in state 1, run passes
     * pointerX and pointerY to GameController.
     */
    protected final void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    protected final void pointerPressed(int x, int y) {
        pointerPressed = true;
        pointerX = x;
        pointerY = y;
    }

    protected final void pointerReleased(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    /**
     * Repeats are ignored; the held flag already covers a key being kept down.
     */
    protected final void keyRepeated(int keyCode) {
    }

    /**
     * Stores the new size, resets the background, recomputes the derived sizes, and notifies the
     * controller only while the game screen (state 1) is active.
     */
    protected final void sizeChanged(int i, int j) {
        screenWidth = i;
        screenHeight = j;

        GameController.background = CasinoImages.background;
        updateLayout();
        if (screenState == 1) {
            GameController.getInstance().onResize(i, j);
        }
    }

    /**
     * Re-reads the height from the canvas itself but takes the width from the static screenWidth.
     */
    public static void updateLayout() {
        screenHeight = instance.getHeight();
        halfHeight = screenHeight >> 1;
        halfWidth = screenWidth >> 1;
        twoThirdsWidth = screenWidth << 1;
        twoThirdsWidth /= 3;
        thirdWidth = screenWidth / 3;
        sixthWidth = screenWidth / 6;
    }

    /**
     * Draws the splash or the current screen, then the animations over either one; any Throwable
     * is printed so a failed frame does not escape paint.
     */
    protected final void paint(Graphics g) {
        try {
            switch (screenState) {
                case 0:
                    SplashLoader.drawBlackScreen(g);
                    break;
                case 1:
                    GameController.getInstance().paintCurrentScreen(g);
                    break;
            }
            GameController.drawAnimations(g);
        } catch (Throwable ex) {
            System.out.print(" co loi xay ra");
            ex.printStackTrace();
        }
    }

    /**
     * Each iteration updates by state, advances the animations, repaints, and waits on
     * serviceRepaints until painting is done. It then sleeps the rest of a 40 ms frame.
     */
    public final void run() {
        running = true;

        long startTime = 0L;

        while (running) {
            startTime = System.currentTimeMillis();
            try {
                switch (screenState) {
                    case 0:
                        SplashLoader.tickLoading();
                        break;
                    case 1:
                        GameController.getInstance().handleKeyStates(keyPressedFlags, keyHeldFlags, keyBuffer);
                        GameController.getInstance();
                        GameController.handlePointerPressed(pointerX, pointerY);
                        break;
                }
                GameController.updateAnimations();
            } catch (Throwable e) {
                // The error is recorded and not rethrown, so one failing tick does not stop the
                // loop.
                errorLog += screenState + " " + e.toString();

                if (GameController.currentScreen == null) {
                    errorLog += " man hinh chinh null";
                }
            }

            this.repaint();
            this.serviceRepaints();
            long endTime = System.currentTimeMillis();
            // startTime now holds the elapsed frame time in milliseconds.
            startTime = endTime - startTime;
            // keep roughly 25 frames per second
            try {
                // A 15 ms frame sleeps 25 ms; a 50 ms frame still sleeps 1 ms so other threads get
                // time.
                if (startTime < 40L) {
                    Thread.sleep(40L - startTime);
                } else {
                    Thread.sleep(1L);
                }
            } catch (InterruptedException ex) {
            }
        }
    }

    /**
     * The constructor sets instance, so this returns the canvas already built by MMidlet rather
     * than creating a second one.
     */
    public static GameCanvas getInstance() {
        if (instance == null) {
            instance = new GameCanvas();
        }
        return instance;
    }

    /**
     * Since presses latch, the consumer must call this after handling them, or the same press is
     * seen on later ticks.
     */
    public static void clearKeyPressed() {
        for (int i = 0; i < 21; i++) {
            keyPressedFlags[i] = false;
        }
    }

    public static void clearKeyHeld() {
        for (int i = 0; i < 21; i++) {
            keyHeldFlags[i] = false;
        }
    }

    /**
     * Draws in black with the default font, each line one font height below the last, starting at
     * x + width/2. startY centres the block vertically, e.g. y 0, height 100, lineHeight 20 and 3
     * lines give 0+50+10-30+5 = 35.
     */
    public static void drawCenteredText(Graphics g, String[] textLines, int x, int y, int width, int height) {
        g.setColor(0);
        if (textLines != null) {
            Font font = Font.getFont(0);
            int lineHeight = font.getHeight();
            int startY = y + height / 2 + lineHeight / 2 - (lineHeight * textLines.length / 2) + 5;
            for (int i = 0; i < textLines.length; i++) {
                g.drawString(textLines[i], x + width / 2, startY + i * lineHeight, 4);
            }
        }
    }

    /**
     * Draws each line in color 0xFFFFFF with TextUtil's Arial metrics, starting at x + width/2.
     * For example, y 10, height 60, lineHeight 12 and 2 lines give 10+30-12-3 = 25, so the lines
     * land at 25 and 37.
     */
    public static void drawTextBlock(Graphics g, String[] textLines, int x, int y, int width, int height, int param) {
        if (textLines != null) {
            int lineHeight = TextUtil.arialMetrics.getHeight();
            int startY = y + (height >> 1) - (lineHeight * textLines.length >> 1) - 3;
            int i = 0;

            while (i < textLines.length) {
                TextUtil.drawArialWithColor(g, textLines[i], x + width / 2, startY + lineHeight * i, 16777215, 1);
                ++i;
            }
        }
    }

    // reads the device mode byte from the bundled resource "p"
    private static void loadDeviceConfig() {
        // Reads every byte of resource "p" as a char and parses the trimmed text as a byte, e.g.
        // "3\n" gives mode 3. A missing resource yields an empty string, whose parse fails; that
        // case, non-numeric text and values outside -128..127 all give mode 0.
        try {
            byte[] buffer = new byte[1];
            Class cl = buffer.getClass();
            String resource = "p";
            InputStream is = cl.getResourceAsStream(resource);
            StringBuffer sb = new StringBuffer();
            if (is != null) {
                try {
                    int ch;
                    while ((ch = is.read()) != -1) {
                        sb.append((char) ch);
                    }
                } finally {
                    try {
                        is.close();
                    } catch (Exception ignored) {
                    }
                }

            }
            String data2 = sb.toString();

            GameConfig.mode = Byte.parseByte(data2.trim());
        } catch (Exception e) {
            GameConfig.mode = 0;
        }
    }
}
