package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Wrapper for a game image received from the server.
 * Stores the raw byte data and decodes it into an Image on demand.
 */
public final class ImageItem {

    /** Horizontal position of the image. */
    public short posX;

    /** Vertical position of the image. */
    public short posY;

    /** Raw image byte data received from the server. */
    public byte[] imageData;

    /** Decoded image, null until decodeImage() is called. */
    public Image image;

    public ImageItem() {
    }

    /**
     * Decodes the raw image byte data into a MIDP Image object.
     * Does nothing if the data array is null.
     */
    public final void decodeImage() {
        // image stays null until this runs, and each call decodes the bytes again.
        if (this.imageData != null) {
            // MIDP throws IllegalArgumentException if the bytes are not a decodable image.
            this.image = Image.createImage(imageData, 0, imageData.length);
        }
    }
}
