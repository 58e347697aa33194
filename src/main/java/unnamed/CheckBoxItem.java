package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Checkbox widget with on/off states.
 *
 * <p>Displays a checkbox image that switches between checked (frame 0) and
 * unchecked (frame 1) states when toggled.</p>
 *
 * @see Widget
 */
public final class CheckBoxItem extends Widget {
    /** Checkbox image, loaded once from image resource 15. */
    private static Image checkImage;

    /** Checkbox text caption. */
    private String label;

    /** Is this checkbox currently checked/enabled? */
    public boolean selected;

    /** Current image frame (0=checked, 1=unchecked). */
    public int frame = 0;

    static {
        // Loaded once when the class initializes and shared by every checkbox. If loading fails,
        // checkImage stays null.
        try {
            if (checkImage == null) {
                checkImage = ImageLoader.loadImage(15);
            }
        } catch (Exception e) {
            // Image failed to load; continue without it
        }
    }

    public CheckBoxItem() {
    }

    /**
     * Creates a checkbox widget.
     *
     * @param caption text label next to checkbox
     * @param x left position
     * @param y top position
     * @param id checkbox identifier (unused)
     */
    public CheckBoxItem(String caption, int x, int y, int id) {
        this.label = caption;
        this.x = x;
        this.y = y;
        // selected and frame start paired as checked (true, 0). handleKey flips both together,
        // which keeps them in step.
        this.selected = true;
        // The caption width plus 20 for the box, e.g. a 60-pixel caption gives a width of 80. The
        // caption is drawn at x + 15.
        this.width = TextUtil.measureArial(caption) + 20;
        this.height = 20;
        this.middleKey = new Command2(UiStrings.getSelectLabel(), new NoOpAction(this));
    }

    /**
     * Renders the checkbox and caption text.
     *
     * @param graphics target graphics context
     */
    public final void paint(Graphics graphics) {
        int imageHeight = checkImage.getHeight();
        int imageWidth = checkImage.getWidth();

        // Both states are stacked in one image and each half is imageHeight / 2 tall; a 20-pixel
        // image gives two 10-pixel frames. Anchor 20 is TOP | LEFT.
        if (frame == 0) {
            // Draw checked state (top half of image)
            graphics.drawRegion(checkImage, 0, 0, imageWidth, imageHeight / 2, 0, x, y, 20);
        } else {
            // Draw unchecked state (bottom half of image)
            graphics.drawRegion(checkImage, 0, imageHeight / 2, imageWidth, imageHeight / 2, 0, x, y, 20);
        }

        // Draw label text next to checkbox
        TextUtil.arialFont.drawString(graphics, label, x + 15, y, 0);
    }

    /**
     * No update logic needed.
     */
    public final void update() {
    }

    /**
     * Handles key input for checkbox toggle.
     *
     * @param keyCode key code
     * @return false when the key toggled the checkbox, true otherwise
     */
    public final boolean handleKey(int keyCode) {
        if (keyCode == 16) { // toggle state
            selected = !selected;
            // Cycles 0, 1, 0 in step with selected.
            frame = (frame + 1) % 2;
            return false;
        }
        // Every key other than 16 returns true and leaves the state unchanged.
        return true;
    }

    /**
     * Paints the focus marker (small filled rounded rectangle).
     *
     * @param graphics target graphics context
     */
    public final void paintFocus(Graphics graphics) {
        graphics.setColor(ColorPalette.colorAccent);
        graphics.fillRoundRect(x, y, 10, 10, 2, 2);
    }
}
