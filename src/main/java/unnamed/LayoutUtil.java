package unnamed;

import main.GameCanvas;

/**
 * Layout utility functions.
 *
 * Provides text truncation and soft key touch zone detection.
 */
public final class LayoutUtil {

    /**
     * Serves as the height of the soft-key strip in softkeyAt and as the text field height in
     * SendMessageScreen.
     */
    public static int margin;

    public static int fontSize;

    /**
     * Grows a prefix one character at a time until its Arial width reaches maxWidth, then drops
     * the last two characters and appends "..". If the prefix first reaches the width at i = 5,
     * the first 4 characters are kept. A string that never reaches maxWidth is returned unchanged.
     */
    public static String truncateText(String str, int maxWidth) {
        String truncated = "";
        for (int i = 0; i < str.length(); i++) {
            truncated = new StringBuffer().append(truncated).append(str.charAt(i)).toString();
            if (TextUtil.measureArial(truncated) >= maxWidth) {
                return new StringBuffer().append(truncated.substring(0, i - 1)).append("..").toString();
            }
        }
        return str;
    }

    /**
     * Determine which touch zone (left, center, right) a position falls into for soft keys.
     *
     * @param x touch X coordinate
     * @param y touch Y coordinate
     * @return 0=center/middle, 1=left, 2=right, -1=out of range
     */
    public static int softkeyAt(int x, int y) {
        // Only touches within the bottom margin rows count, with screenHeight itself included.
        if (y < GameCanvas.screenHeight - LayoutUtil.margin || y > GameCanvas.screenHeight) {
            return -1;
        }
        if (x >= 0 && x < GameCanvas.thirdWidth) {
            return 1;
        }
        // A negative x also reaches this point and returns -1.
        if (x < GameCanvas.thirdWidth || x >= GameCanvas.twoThirdsWidth) {
            return x >= GameCanvas.twoThirdsWidth ? 2 : -1;
        }
        return 0;
    }

    static {
        int[] baseColors = {13959124, 11730610, 52224};
        int[][] themeColors = {{10542066, 5618661, 3057109}, {10857471, 6055423, 3555561}, {15183348, 13855977, 12073939},
                {16769186, 16765835, 16762482}, {10547916, 5629347, 2603638}};
        String[] themeNames = {"Xanh", "Xanh ngọc", "Tím", "Cam", "Xanh chuối"};

        fontSize = 18; // 0x12
    }
}
