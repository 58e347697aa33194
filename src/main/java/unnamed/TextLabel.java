/*
 * A widget that draws one string at its position plus offset, clipped to start just below its
 * parent's top margin when it has a parent. Its width is the string's width in the shared font
 * metrics and its height is the font height plus 3. It ignores keys and does nothing on update.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/** A single-line text label with position and formatting. */
public final class TextLabel extends Widget {

    private String text;

    public TextLabel() {
    }

    public TextLabel(String text, int x, int y) {
        this.x = x;
        this.y = y;
        this.text = text;
    }

    public final void paint(Graphics g) {
        // Xet lai vi tri
        if (parent != null) {
            g.setClip(parent.posX, parent.posY + LayoutUtil.margin + 1,
                    GameCanvas.screenWidth, GameCanvas.screenHeight);
        }
        TextUtil.drawArialText(g, text, x + offsetX, y + offsetY, 0);
    }

    public final void update() {
    }

    public final int getWidth() {
        return TextUtil.arialMetrics.stringWidth(text);
    }

    public final int getHeight() {
        return TextUtil.arialMetrics.getHeight() + 1 + 2;
    }

    public final boolean handleKey(int keyCode) {
        return false;
    }

}
