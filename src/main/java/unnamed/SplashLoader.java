package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * The splash of the game loop's state 0: a black screen while the loading steps run, one a
 * frame; the last step shows the login screen and moves the loop to state 1.
 */
public final class SplashLoader {

    private static int step;

    public static void drawBlackScreen(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    public static void tickLoading() {
        switch (step++) {
            case 0:
                GameCanvas.updateLayout();
                break;
            case 1:
                // The renderer's thread loads them at start too, but it can run before the
                // midlet is current, when the host finds no resources.
                CardMetrics.loadImages();
                GameController.getInstance().initialize(GameCanvas.screenWidth, GameCanvas.screenHeight);
                break;
            case 2:
                GameController.getInstance().showLobby();
                GameCanvas.screenState = 1;
                break;
        }
    }
}
