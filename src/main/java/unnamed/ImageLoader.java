package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Loads the images by number: image n is the jar resource "/i/n.png". Every image read is kept,
 * so the loads in CasinoImages' static block also serve the later loadImage calls.
 */
public final class ImageLoader {
    private static Image[] images = new Image[49];

    /**
     * Reads image id from the jar and keeps it. A missing or undecodable file throws.
     */
    public static Image getImage(int id) throws IOException {
        Image image = Image.createImage("/i/" + id + ".png");
        images[id] = image;
        return image;
    }

    /**
     * The image already read for id, else reads it now.
     */
    public static Image loadImage(int id) throws IOException {
        if (images[id] != null)
            return images[id];
        return getImage(id);
    }
}
