package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * Transcript of one chat, drawn from (x, y) down with the newest line at the bottom. Also holds
 * the emoticon codes: code i is the 20x20 cell i of CasinoImages.smileySheet.
 */
public final class ChatPanel {
    public static String[] SMILEY_CODES = {
        ":)", ":(", ":D", ";)", ":P", ":O", ":x", ":((", "B)", ":|", ":))", ">:)", ":-/",
        ":*", "=))", "8-)", ":-?", "(:|", ":-h", "<:-P", "=P~", ":-S", ":-&", "[-(", "@};-"
    };
    /**
     * The emoticon last picked from the grid.
     */
    public static int frameCounter;
    private int x;
    private int y;
    private Vector lines = new Vector();
    private Vector colors = new Vector();

    public ChatPanel(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Kind 0 is a line of the local user, any other kind a line received; they differ in colour.
     */
    public final void addMessage(String text, String sender, int kind) {
        String[] wrapped = TextUtil.wrapText(sender + ": " + text, GameCanvas.screenWidth - x - 10);
        Integer color = new Integer(kind == 0 ? 0xFFD700 : 0xFFFFFF);
        for (int i = 0; i < wrapped.length; i++) {
            lines.addElement(wrapped[i]);
            colors.addElement(color);
        }
    }

    /**
     * Lines are 15 px apart; only the newest ones that fit above the soft key bar are drawn.
     */
    public final void paint(Graphics g) {
        int rows = (GameCanvas.screenHeight - LayoutUtil.margin - 4 - y) / 15;
        int first = lines.size() - rows;
        if (first < 0) {
            first = 0;
        }
        for (int i = first; i < lines.size(); i++) {
            TextUtil.drawNormalWithColor(g, (String) lines.elementAt(i), x + 4, y + (i - first) * 15, ((Integer) colors.elementAt(i)).intValue(), 20);
        }
    }
}
