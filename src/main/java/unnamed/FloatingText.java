package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A money change ("+250", "-40") that rises from a seat and disappears: one pixel a frame for 25
 * frames, about a second at the game loop's 25 frames a second.
 */
final class FloatingText extends GameObject {
    private String text;
    private int color;
    private int anchor;

    final void show(String text, int x, int y, int color, int anchor) {
        this.text = text;
        this.color = color;
        this.anchor = anchor;
        place(x, y);
    }

    public final void update() {
        position.row--;
        if (++frame > 25) {
            active = false;
        }
    }

    public final void render(Graphics g) {
        TextUtil.drawArialWithColor(g, text, position.column, position.row, color, anchor);
    }
}
