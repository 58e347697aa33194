package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Static text helpers over the two bitmap fonts of the jar: the Arial font and the normal font.
 * An ImageFont tints its glyphs with the colour of the Graphics, so the plain draws use the colour
 * already set and the others set it first. Anchors are Graphics anchors, 0 meaning TOP | LEFT.
 */
public final class TextUtil {
    public static ImageFont arialFont = new ImageFont("/f/arial");
    /** The Arial font too, under the name the callers measure with. */
    public static ImageFont arialMetrics = arialFont;
    public static ImageFont normalFont = new ImageFont("/f/normal");

    public static void drawArialText(Graphics g, String s, int x, int y, int anchor) {
        arialFont.drawString(g, s, x, y, anchor);
    }

    public static void drawNormalText(Graphics g, String s, int x, int y, int anchor) {
        normalFont.drawString(g, s, x, y, anchor);
    }

    public static void drawArialWithColor(Graphics g, String s, int x, int y, int color, int anchor) {
        g.setColor(color);
        arialFont.drawString(g, s, x, y, anchor);
    }

    public static void drawNormalWithColor(Graphics g, String s, int x, int y, int color, int anchor) {
        g.setColor(color);
        normalFont.drawString(g, s, x, y, anchor);
    }

    /**
     * Arial text in color, outlined one pixel wide in the outline colour (0 is black).
     */
    public static void drawArialMetrics(Graphics g, String s, int x, int y, int color, int outline, int anchor) {
        drawOutlined(arialFont, g, s, x, y, color, outline, anchor);
    }

    /**
     * Normal text in color, outlined one pixel wide in the outline colour (0 is black).
     */
    public static void drawNormalText(Graphics g, String s, int x, int y, int color, int outline, int anchor) {
        drawOutlined(normalFont, g, s, x, y, color, outline, anchor);
    }

    private static void drawOutlined(ImageFont font, Graphics g, String s, int x, int y, int color, int outline, int anchor) {
        g.setColor(outline);
        font.drawString(g, s, x - 1, y, anchor);
        font.drawString(g, s, x + 1, y, anchor);
        font.drawString(g, s, x, y - 1, anchor);
        font.drawString(g, s, x, y + 1, anchor);
        g.setColor(color);
        font.drawString(g, s, x, y, anchor);
    }

    public static int measureArial(String s) {
        return arialFont.stringWidth(s);
    }

    /**
     * Greedy word wrap in the Arial font: words separated by spaces fill a line while it stays
     * within maxWidth; a line break in the text always starts a new line. A word wider than
     * maxWidth stands alone on its line. Never returns an empty array.
     */
    public static String[] wrapText(String s, int maxWidth) {
        Vector lines = new Vector();
        int start = 0;
        while (true) {
            int end = s.indexOf('\n', start);
            if (end < 0)
                end = s.length();
            StringBuffer line = new StringBuffer();
            int wordStart = start;
            while (wordStart <= end) {
                int wordEnd = s.indexOf(' ', wordStart);
                if (wordEnd < 0 || wordEnd > end)
                    wordEnd = end;
                String word = s.substring(wordStart, wordEnd);
                if (line.length() > 0) {
                    if (arialFont.stringWidth(line.toString() + " " + word) > maxWidth) {
                        lines.addElement(line.toString());
                        line.setLength(0);
                    } else
                        line.append(' ');
                }
                line.append(word);
                wordStart = wordEnd + 1;
            }
            lines.addElement(line.toString());
            if (end >= s.length())
                break;
            start = end + 1;
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
