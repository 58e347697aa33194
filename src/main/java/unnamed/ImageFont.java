/*
 * A bitmap font read from one resource. The header holds the metrics, a character map and the
 * glyph widths, followed by length-prefixed PNG pages that the constructor turns into glyph
 * positions. Drawing measures the text, applies the MIDP anchor bits, then blits each glyph by
 * clipping the page image to the glyph's cell. When the graphics colour is not zero, the pages are
 * re-read from the resource with their PLTE palettes tinted, and the result is kept in a five-slot
 * least-recently-used cache. The resource must stay readable after construction, because each new
 * colour reads it again.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageFont {
    private String resourcePath;
    private Image[] glyphImages;
    private Image[] currentImages;
    private int glyphHeight;
    private int ascent;
    private int glyphSpacing;
    private int baseline;
    private int spaceWidth;
    private int frameCount;
    private int cachedColor;
    private int frameRate;
    private int dataSize;
    private String charMap;
    private int[] glyphWidths;
    private int[] glyphX;
    private int[] glyphY;
    private int[] glyphPage;
    private int cacheCounter;
    private int[] cacheStamps;
    private int[] cachedColors;
    private Image[][] cachedImages;
    private static ImageFont instance;

    public ImageFont(String path) {
        this(path, 5);
    }

    /**
     * Reads the whole font in one pass. If the resource is missing or a read fails, the method
     * returns quietly and leaves the arrays null.
     */
    private ImageFont(String path, int variant) {
        this.frameRate = 0;
        this.dataSize = 0;
        this.frameCount = 0;
        this.cachedColor = 0;
        try {
            // Through this class, as the recolouring re-read does, so both find the same file.
            Object res = this;
            InputStream resourceAsStream;
            if ((resourceAsStream = res.getClass().getResourceAsStream(
                    path)) == null)
                throw new IOException();
            DataInputStream stream = new DataInputStream(resourceAsStream);
            // Starts as the total size minus 1. Each page's length and 2-byte prefix are then
            // subtracted. What remains is the count of bytes before the page-count byte, which
            // loadPalettedImages skips to reach that byte. This relies on available() reporting
            // the full resource length.
            this.dataSize = stream.available() - 1;
            this.resourcePath = path;
            // The first byte is read and ignored.
            stream.readByte();
            this.glyphHeight = stream.readByte();
            this.ascent = stream.readByte();
            this.glyphSpacing = stream.readByte();
            this.baseline = stream.readByte();
            this.spaceWidth = stream.readByte();
            // A character's position in this string is its glyph index into every per-glyph array.
            this.charMap = stream.readUTF();
            int length = this.charMap.length();
            this.glyphWidths = new int[length];
            this.glyphX = new int[length];
            this.glyphY = new int[length];
            this.glyphPage = new int[length];
            // A negative width -n marks a glyph that reuses glyph n's cell. It is resolved during
            // layout below.
            for (int index = 0; index < length; index++)
                this.glyphWidths[index] = stream.readByte();
            byte imageCount = stream.readByte();
            this.glyphImages = new Image[imageCount];
            for (int index = 0; index < imageCount; index++) {
                short chunkLength;
                // Each page is stored as a 2-byte length followed by that many bytes of image
                // data.
                byte[] bytes = new byte[chunkLength = stream.readShort()];
                stream.read(bytes, 0, chunkLength);
                this.glyphImages[index] = Image.createImage(bytes, 0, chunkLength);
                this.dataSize -= chunkLength + 2;
            }
            this.currentImages = this.glyphImages;
            // Glyphs are packed left to right in rows that are glyphHeight tall. They wrap to the
            // next row when the next glyph would pass the page width, and move to the next page
            // when the row start passes the page height. For example, on a 128-wide page a width-4
            // glyph at penX 126 starts a new row.
            int penX = 0;
            int penY = 0;
            int pageIndex = 0;
            int width = this.currentImages[0].getWidth();
            int height = this.currentImages[0].getHeight();
            for (int glyph = 0; glyph < length; glyph++) {
                // An alias copies glyph n's width and position, so n must be lower than this
                // glyph's index to have been laid out already.
                if (this.glyphWidths[glyph] < 0) {
                    int src = -this.glyphWidths[glyph];
                    this.glyphWidths[glyph] = this.glyphWidths[src];
                    this.glyphX[glyph] = this.glyphX[src];
                    this.glyphY[glyph] = this.glyphY[src];
                    this.glyphPage[glyph] = this.glyphPage[src];
                } else {
                    if (penX + this.glyphWidths[glyph] > width) {
                        penX = 0;
                        if ((penY += this.glyphHeight) > height) {
                            penY = 0;
                            pageIndex++;
                            width = this.currentImages[pageIndex].getWidth();
                            height = this.currentImages[pageIndex].getHeight();
                        }
                    }
                    this.glyphX[glyph] = penX;
                    this.glyphY[glyph] = penY;
                    this.glyphPage[glyph] = pageIndex;
                    penX += this.glyphWidths[glyph];
                }
            }
            // Five tint slots. A colour of 0 marks a slot as empty.
            this.cachedColors = new int[5];
            this.cacheStamps = new int[5];
            this.cachedImages = new Image[5][];
            // The first font constructed successfully becomes the shared static instance.
            if (instance == null)
                instance = this;
            return;
        } catch (IOException e) {
            return;
        }
    }

    public final int getHeight() {
        // The line height adds the baseline gap to the glyph height. drawStringAligned offsets
        // glyphs by half of that gap.
        return this.glyphHeight + this.baseline;
    }

    /**
     * Goes back to the untinted glyphs; the next draw in a colour picks its tint again.
     */
    public final void reset() {
        this.cachedColor = 0;
        this.currentImages = this.glyphImages;
    }

    private int indexOfChar(char c) {
        try {
            // Returns -1 when the character is not in the map. Callers then draw or measure it as
            // a space-wide box.
            return this.charMap.indexOf(c);
        } catch (IndexOutOfBoundsException e) {
            return -1;
        }
    }

    public final int drawString(Graphics graphics, String s, int x, int y,
                                int anchor) {
        return drawStringAligned(graphics, s, 0, s.length(), x, y, anchor);
    }

    /**
     * Draws length characters from start and returns the x just past the last one. This lets a
     * caller continue drawing on the same line.
     */
    public final int drawStringAligned(Graphics graphics, String s, int start,
                                       int length, int x, int y,
                                       int anchor) {
        int textWidth = stringWidthRange(s, start, length);
        int align = anchor;
        int originX = x;
        int widthValue = textWidth;
        // Uses the MIDP anchor bits: RIGHT (8) ends the text at x and HCENTER (1) centres it on x.
        // Anything else starts at x.
        int penX = (align & 8) != 0 ? originX - widthValue
                : (align & 1) != 0 ? originX - widthValue / 2 : originX;
        int alignBits = anchor;
        int originY = y;
        ImageFont font = this;
        int lineTop;
        // BOTTOM (0x20) and VCENTER (2) are measured from the glyph height, and BASELINE (0x40)
        // from the ascent. Anything else treats y as the top.
        if ((alignBits & 0x20) != 0)
            lineTop = originY - font.glyphHeight;
        else if ((alignBits & 2) != 0)
            lineTop = originY - font.glyphHeight / 2;
        else if ((alignBits & 0x40) != 0) {
            ImageFont font2 = font;
            lineTop = originY - font.ascent;
        } else
            lineTop = originY;
        int rowY = lineTop;
        int color = graphics.getColor();
        ImageFont font2 = this;
        // Only the RGB part of the colour picks the tint. Alpha bits are dropped.
        int rgb = color & 0xffffff;
        // Switch to glyph images tinted for the current color, using a small LRU cache
        l1:
        {
            // Nothing is reloaded while the colour matches the last one drawn. reset clears this
            // so the next coloured draw looks up its tint again.
            if (font2.cachedColor != rgb) {
                font2.cachedColor = rgb;
                // Colour 0 goes back to the untinted pages instead of using a cache slot.
                if (rgb != 0) {
                    int freeSlot = 0;
                    int oldest = Integer.MAX_VALUE;
                    for (int slot = 0; slot < font2.cachedColors.length; slot++) {
                        // A hit switches to the cached pages and refreshes the slot's stamp, so it
                        // becomes the most recently used.
                        if (font2.cachedColors[slot] == rgb) {
                            font2.currentImages = font2.cachedImages[slot];
                            font2.cacheStamps[slot] = font2.cacheCounter++;
                            break l1;
                        }
                        // The first empty slot is taken at once. Slots fill in order, so no stored
                        // colour lies past it.
                        if (font2.cachedColors[slot] == 0) {
                            freeSlot = slot;
                            break;
                        }
                        // When every slot is full, the one with the smallest stamp is replaced.
                        if (font2.cacheStamps[slot] < oldest) {
                            oldest = font2.cacheStamps[slot];
                            freeSlot = slot;
                        }
                    }
                    // A miss re-reads and tints every page, which costs a resource read and new
                    // images for each new colour.
                    Image[] images = font2.loadPalettedImages(font2.resourcePath,
                            font2.dataSize, rgb);
                    font2.cachedColors[freeSlot] = rgb;
                    font2.cachedImages[freeSlot] = images;
                    font2.cacheStamps[freeSlot] = font2.cacheCounter++;
                    font2.currentImages = images;
                } else
                    font2.currentImages = font2.glyphImages;
            }
        }
        for (int index = start; index < start + length; index++) {
            char charAt = s.charAt(index);
            int cursorY = rowY;
            int cursorX = penX;
            char ch = charAt;
            Graphics g = graphics;
            ImageFont font3 = this;
            int nextX;
            // A space advances by spaceWidth plus spacing and draws nothing.
            if (ch == ' ')
                nextX = cursorX + font3.spaceWidth + font3.glyphSpacing;
            else {
                int glyph;
                if ((glyph = font3.indexOfChar(ch)) < 0) {
                    int advance = font3.spaceWidth + font3.glyphSpacing;
                    // A character missing from the map draws an outline box in the current colour,
                    // as wide as a space.
                    g.drawRect(cursorX, cursorY, advance - 1, font3.glyphHeight - 1);
                    nextX = cursorX + advance;
                } else {
                    int srcX = font3.glyphX[glyph];
                    int srcY = font3.glyphY[glyph];
                    int w = font3.glyphWidths[glyph];
                    int page = font3.glyphPage[glyph];
                    // The glyph is pushed down by half the baseline gap within its line.
                    int drawY = cursorY + font3.baseline / 2;
                    Image image = font3.currentImages[page];
                    int clipX = g.getClipX();
                    int clipY = g.getClipY();
                    int clipWidth = g.getClipWidth();
                    int clipHeight = g.getClipHeight();
                    int imgX = cursorX - srcX;
                    int imgY = drawY - srcY;
                    // The whole page is drawn, shifted so the glyph's cell lands at the cursor.
                    // The clip limits the drawing to that cell, and the old clip is restored after
                    // each glyph.
                    g.clipRect(cursorX, drawY, w, font3.glyphHeight);
                    // The anchor 20 is TOP | LEFT, so imgX and imgY are the page's top-left
                    // corner.
                    g.drawImage(image, imgX, imgY, 20);
                    g.setClip(clipX, clipY, clipWidth, clipHeight);
                    nextX = cursorX + w + font3.glyphSpacing;
                }
            }
            penX = nextX;
        }
        return penX;
    }

    /**
     * Matches the advances used when drawing: spaces and missing characters take spaceWidth, and
     * others take their glyph width, each plus glyphSpacing.
     */
    public final int charWidth(char c) {
        if (c == ' ')
            return this.spaceWidth + this.glyphSpacing;
        int glyph;
        if ((glyph = indexOfChar(c)) < 0)
            return this.spaceWidth + this.glyphSpacing;
        return this.glyphWidths[glyph] + this.glyphSpacing;
    }

    public final int stringWidth(String s) {
        return stringWidthRange(s, 0, s.length());
    }

    /**
     * Sums charWidth over the range, so the result matches the advance drawStringAligned returns
     * for the same characters.
     */
    public final int stringWidthRange(String s, int start,
                                      int length) {
        int width = 0;
        for (int index = start; index < start + length; index++)
            width += charWidth(s.charAt(index));
        return width;
    }

    /**
     * Re-reads the resource from the page-count byte and rebuilds each page with a tinted palette.
     * Pages without a PLTE chunk are left null. If a chunk-type check fails the result is null,
     * and after any other exception it is the partly filled array.
     */
    private Image[] loadPalettedImages(String path, int offset, int tint) {
        InputStream resourceAsStream = getClass().getResourceAsStream(path);
        DataInputStream stream = new DataInputStream(resourceAsStream);
        Image[] images = null;
        l1:
        {
            l2:
            {
                try {
                    // Skips to the page-count byte, using the offset the constructor left in
                    // dataSize.
                    stream.skip(offset);
                    byte count;
                    images = new Image[count = stream.readByte()];
                    int index = 0;
                    while (true) {
                        if (index >= count)
                            break l1;
                        short length;
                        byte[] bytes = new byte[length = stream.readShort()];
                        stream.read(bytes, 0, length);
                        if (!matchesChunkType(bytes, 0, ""))
                            break l2;
                        int paletteOffset;
                        // The search starts at 8, past the PNG signature, where the first chunk
                        // header begins.
                        if ((paletteOffset = findChunk(bytes, 8,
                                "PLTE")) >= 0) {
                            applyTintAndCrc(bytes, paletteOffset, tint);
                            images[index] = Image.createImage(bytes, 0, length);
                        }
                        index++;
                    }
                } catch (Exception e) {
                    // The stream is closed on every exit path, and whatever pages were built so
                    // far are returned.
                    try {
                        resourceAsStream.close();
                        return images;
                    } catch (IOException e1) {
                        return images;
                    }
                } catch (Throwable e) {
                    try {
                        resourceAsStream.close();
                    } catch (IOException e1) {
                    }
                    throw e;
                }
            }
            try {
                resourceAsStream.close();
            } catch (IOException e) {
            }
            return null;
        }
        try {
            resourceAsStream.close();
        } catch (IOException e) {
        }
        return images;
    }

    private int findChunk(byte[] bytes, int offset,
                          String type) {
        while (true) {
            int chunkLength;
            try {
                chunkLength = readChunkLength(bytes, offset);
                if (matchesChunkType(bytes, offset + 4, type))
                    return offset;
            } catch (Exception e) {
                return -1;
            }
            // A chunk takes its data length plus 12 bytes: 4 for the length, 4 for the type and 4
            // for the CRC.
            offset += chunkLength + 8 + 4;
        }
    }

    private static boolean matchesChunkType(byte[] bytes, int offset,
                                            String type) {
        // Compares the low byte of each character with the bytes at offset. An empty type matches
        // anything.
        for (int k = 0; k < type.length(); k++)
            if ((byte) type.charAt(k) != bytes[k + offset])
                return false;
        return true;
    }

    private static int readChunkLength(byte[] bytes, int offset) {
        int b0;
        int b1;
        int b2;
        int value;
        // Builds a big-endian 32-bit value from four bytes. The lower three bytes are masked so
        // sign extension does not spread into the bits above them.
        return value = (b2 = (b1 = (b0 = bytes[offset++] << 24) | bytes[offset++] << 16 & 0xff0000)
                | bytes[offset++] << 8 & 0xff00)
                | bytes[offset] & 0xff;
    }

    // Tints the PLTE chunk entries towards the given color and rewrites the chunk CRC
    private void applyTintAndCrc(byte[] bytes, int offset,
                                 int tint) {
        int length = readChunkLength(bytes, offset);
        // Palette entries start after the 4-byte length and the 4-byte type.
        int pos = offset + 8;
        int tintR = tint >>> 16 & 0xff;
        int tintG = tint >>> 8 & 0xff;
        int tintB = tint & 0xff;
        // Each RGB entry is reduced to its grey average and mapped from the tint up to 255. For
        // example, with a tint red of 200 and grey 51 the result is 200 + 51 * 55 / 255 = 211.
        // Black becomes the tint and white stays white.
        for (int k = 0; k < length / 3; k++) {
            int gray = ((bytes[pos] & 0xff) + (bytes[pos + 1] & 0xff) + (bytes[pos + 2] & 0xff))
                    / 3;
            bytes[pos++] = (byte) (tintR + gray * (255 - tintR) / 255);
            bytes[pos++] = (byte) (tintG + gray * (255 - tintG) / 255);
            bytes[pos++] = (byte) (tintB + gray * (255 - tintB) / 255);
        }
        // The PNG CRC covers the chunk type and data, which is length + 4 bytes starting at the
        // type.
        int count = length + 4;
        int start = offset + 4;
        byte[] data = bytes;
        int crc = -1;
        while (count-- != 0) {
            // Bit-by-bit CRC-32 with the reflected polynomial 0xEDB88320, started at all ones and
            // inverted at the end, as PNG requires.
            int bits = (crc ^ data[start++]) & 0xff;
            for (int bit = 8; bit > 0; bit--)
                if ((bits & 1) == 1)
                    bits = bits >>> 1 ^ 0xedb88320;
                else
                    bits >>>= 1;
            crc = crc >>> 8 ^ bits;
        }
        int finalCrc = ~crc;
        // Writes the CRC big-endian into the 4 bytes after the data. Without it Image.createImage
        // would reject the changed chunk.
        int crcPos = offset + 8 + length;
        byte[] out = bytes;
        bytes[crcPos++] = (byte) ((finalCrc & ~0xffffff) >> 24);
        out[crcPos++] = (byte) (finalCrc >>> 16 & 0xff);
        out[crcPos++] = (byte) (finalCrc >>> 8 & 0xff);
        out[crcPos] = (byte) finalCrc;
    }
}
