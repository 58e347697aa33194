package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A list of text rows on a MenuPanel, 20 px each and starting 5 px below the top, drawn like the
 * options dialog with the selected row highlighted. Up and down move the selection and, when the
 * list is scrollable, scroll it toward the middle of the box; the table screens map taps to rows
 * with the same geometry, row = (tapY + scroll - y - 5) / 20. The soft keys are the widget's own.
 */
public final class PopupMenu extends Widget {

    /** The row texts (Strings). */
    public Vector items = new Vector();

    public int selected;

    /** Scroll of the rows in pixels, and the scroll it eases toward. */
    public int scroll;
    public int scrollTarget;

    public boolean scrollable;

    /** Run when up or down changes the selection; may be null. */
    public Action callback;

    public PopupMenu(int x, int y, int width, int height, int selected) {
        setBounds(x, y, width, height);
        this.selected = selected;
    }

    /** Appends a row. */
    public final void addMessage(String text) {
        items.addElement(text);
    }

    /** Removes the row with this text, if there is one. */
    public final void showMessage(String text) {
        items.removeElement(text);
        if (selected >= items.size()) {
            selected = items.size() - 1;
        }
        if (selected < 0) {
            selected = 0;
        }
    }

    public final String getItemText(int index) {
        return (String) items.elementAt(index);
    }

    /**
     * Up and down move the selection and return false, so the panel keeps this list selected;
     * every other key returns true and is left to the panel.
     */
    public boolean handleKey(int keyCode) {
        if (keyCode == 12 || keyCode == 13) {
            int row = keyCode == 12 ? selected - 1 : selected + 1;
            if (row >= 0 && row < items.size()) {
                selected = row;
                scrollTarget = selected * 20 - height / 2 + 10;
                if (callback != null) {
                    callback.execute();
                }
            }
            return false;
        }
        return true;
    }

    /** Eases scroll halfway to scrollTarget each frame, the target kept within the rows. */
    public void update() {
        if (!scrollable) {
            return;
        }
        int max = items.size() * 20 + 10 - height;
        if (scrollTarget > max) {
            scrollTarget = max;
        }
        if (scrollTarget < 0) {
            scrollTarget = 0;
        }
        if (scroll != scrollTarget) {
            int step = (scrollTarget - scroll) / 2;
            scroll += step != 0 ? step : (scrollTarget > scroll ? 1 : -1);
        }
    }

    public void paint(Graphics g) {
        g.setColor(ColorPalette.colorDark);
        g.fillRoundRect(x, y, width, height, 6, 6);
        g.setColor(ColorPalette.colorDivider);
        g.drawRoundRect(x, y, width, height, 6, 6);
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        g.clipRect(x + 1, y + 1, width - 1, height - 1);
        for (int i = 0; i < items.size(); i++) {
            int rowY = y + 5 + i * 20 - scroll;
            if (rowY + 20 < y || rowY > y + height) {
                continue;
            }
            if (i == selected) {
                g.setColor(ColorPalette.colorAccent);
                g.fillRect(x + 1, rowY, width - 1, 20);
                TextUtil.drawArialWithColor(g, getItemText(i), x + 5, rowY + 3, 16771584, 0);
            } else {
                TextUtil.drawArialWithColor(g, getItemText(i), x + 5, rowY + 3, ColorPalette.colorWhite, 0);
            }
        }
        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }
}
