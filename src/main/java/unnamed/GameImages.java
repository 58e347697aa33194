/*
 * Loads shared images once, when the class is initialised. Two icons come from the same image
 * index and three frames from consecutive indices.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class GameImages
{
    private static Image[] frames = null;
    public static Image gameIcon;
    public static Image guiIcon;
    public static int pendingCount = 0;

    static
    {
        // Any exception stops loading, so fields after the failing load stay null.
        try
        {
            gameIcon = ImageLoader.loadImage(6);
            guiIcon = ImageLoader.loadImage(6);
            frames = new Image[3];
            for (int i = 0; i < 3; i++)
            {
                // Loads indices 11, 12 and 13 into frames[0..2].
                frames[i] = ImageLoader.loadImage(i + 11);
            }

        }
        catch (Exception ex)
        {
        }
    }
}
