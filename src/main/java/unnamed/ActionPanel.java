package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import main.GameCanvas;
import main.MMidlet;

/**
 * A one-line text input of a MenuPanel. Mode 0 takes any text, mode 1 digits only and mode 2 a
 * password, which is shown as stars. The text is typed in the phone's own editor (a TextBox with
 * the label as its title), opened by a tap on the field or by a character key pressed on it; in
 * mode 1 digit keys are typed in place, and the clear key deletes the last character anywhere. The
 * select key is left to the panel, so the item's or the screen's centre command runs on it.
 */
public final class ActionPanel extends Widget {

    /** The phone family set at start: 0 Nokia, 1 alternate soft-key codes, 2 any other. */
    private static int platform;

    /** Title of the editor; may be null. */
    public String label = "";

    private String text = "";
    private String shown = "";
    private int maxLen;
    private int mode;

    public ActionPanel() {
        this("", 50, 0);
    }

    public ActionPanel(String text, int maxLen, int mode) {
        this.maxLen = maxLen;
        this.mode = mode;
        this.clickable = true;
        setText(text);
    }

    public static void setPlatform(int type) {
        platform = type;
    }

    static int getInputMode(ActionPanel panel) {
        return panel.mode;
    }

    /**
     * Called by the editor's listener in mode 2 once the typed text is stored: hides it behind stars.
     */
    static void submitInput(ActionPanel panel) {
        panel.hideText();
    }

    private void hideText() {
        StringBuffer stars = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            stars.append('*');
        }
        shown = stars.toString();
    }

    /** Stores the text as typed; setText also hides it in mode 2. */
    final void setInputText(String s) {
        text = s;
        shown = s;
    }

    /** The editor has closed; the key that closed it must not act on the screen too. */
    final void finishInput() {
        GameCanvas.clearKeyPressed();
    }

    public final String getText() {
        return text;
    }

    public final void setText(String s) {
        setInputText(s);
        if (mode == 2) {
            hideText();
        }
    }

    public final void clear() {
        setText("");
    }

    /** 0 text, 1 digits, 2 password; any other value takes any text (99: a date, see setHint). */
    public final void setMode(int mode) {
        this.mode = mode;
        setText(text);
    }

    public final void setMaxLength(int maxLen) {
        this.maxLen = maxLen;
    }

    /** Sets the editor's title, e.g. the expected format "__.__.____". */
    public final void setHint(String hint) {
        label = hint;
    }

    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    private void openEditor() {
        int constraints = TextField.ANY;
        if (mode == 1) {
            constraints = TextField.NUMERIC;
        } else if (mode == 2) {
            constraints = TextField.ANY | TextField.PASSWORD;
        }
        TextBox box = new TextBox(label, text, maxLen, constraints);
        box.addCommand(new Command(UiStrings.getOkLabel(), Command.OK, 1));
        box.addCommand(new Command(UiStrings.getCancelLabel(), Command.CANCEL, 1));
        box.setCommandListener(new TextBoxListener(this, box));
        Display.getDisplay(MMidlet.getInstance()).setCurrent(box);
    }

    /**
     * Key 19 (clear) deletes the last character. A character code (32 or more, from the numeric
     * keys or a keyboard) types a digit in mode 1 and opens the editor in the other modes. Every
     * other key returns true and is left to the panel.
     */
    public boolean handleKey(int keyCode) {
        if (keyCode == 19) {
            if (text.length() > 0) {
                setText(text.substring(0, text.length() - 1));
            }
            return false;
        }
        if (keyCode >= 32) {
            if (mode != 1) {
                openEditor();
            } else if (keyCode >= '0' && keyCode <= '9' && text.length() < maxLen) {
                setText(text + (char) keyCode);
            }
            return false;
        }
        return true;
    }

    public void click() {
        openEditor();
    }

    public void paintFocus(Graphics g) {
        g.setColor(ColorPalette.colorAccent);
        g.fillRect(x + offsetX - 1, y + offsetY - 1, width + 3, height + 3);
    }

    /**
     * A white box with the text in black; text wider than the box shows its end.
     */
    public void paint(Graphics g) {
        int left = x + offsetX;
        int top = y + offsetY;
        g.setColor(ColorPalette.colorWhite);
        g.fillRect(left, top, width, height);
        g.setColor(ColorPalette.colorBorder);
        g.drawRect(left, top, width, height);
        String s = shown;
        while (s.length() > 0 && TextUtil.measureArial(s) > width - 6) {
            s = s.substring(1);
        }
        TextUtil.drawArialWithColor(g, s, left + 3, top + (height - TextUtil.arialMetrics.getHeight()) / 2 + 1, 0, 0);
    }

    public void update() {
    }
}
