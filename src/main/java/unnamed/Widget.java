package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An item of a MenuPanel's list: a label, a field, a checkbox or a row. The panel paints it, gives
 * it the keys while it is selected and moves past it when handleKey returns true. Its own soft
 * keys, where set, stand in for the panel's while it is selected.
 */
public abstract class Widget {

    public int x;
    public int y;
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
    public int motion;
    public MenuPanel parent;
    public boolean visible = true;
    public boolean clickable;
    public Command2 leftKey;
    public Command2 middleKey;
    public Command2 rightKey;

    public abstract void paint(Graphics g);

    public abstract void update();

    /**
     * Returns true when the panel may act on the key itself or move the selection past this item.
     */
    public boolean handleKey(int keyCode) {
        return true;
    }

    public void paintFocus(Graphics g) {
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        setSize(width, height);
    }

    public void setParent(MenuPanel parent) {
        this.parent = parent;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Called when the item becomes the selection.
     */
    public void deactivate() {
    }

    public void click() {
    }

    public void onTouch(int keyCode) {
    }

    /**
     * The selected item sees the pressed keys before the screen does; true means it used them.
     */
    public boolean handleInput(boolean[] keys) {
        return false;
    }
}
