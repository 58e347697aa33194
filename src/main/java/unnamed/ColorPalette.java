/*
 * Holds the UI's RGB colour values as public static ints with no final modifier, so any code can
 * reassign them at run time.
 */
package unnamed;

/**
 * Color constants used by the UI.
 *
 * @see Widget
 */
public final class ColorPalette {
        public static int colorPrimary = 0xDDAB0B;

        public static int colorSecondary = 0xDDAB0B;

        /**
         * CheckBoxItem.paintFocus fills its focus marker with this.
         */
        public static int colorAccent = 0xD84A06;

        public static int colorDark = 0x410101;

        public static int colorGold = 0xFFEB00;

        public static int colorBorder = 0x3E0202;

        public static int colorDivider = 0xDDAB0B;

        public static int colorWhite = 0xFFFFFF;

        public static int colorLight = 0xDDAB0B;

        public static int colorShadow = 0x410101;
}
