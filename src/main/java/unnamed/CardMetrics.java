/*
 * Draws playing cards with the MIDP Graphics API from a few image strips: rank glyph sheets, suit
 * icon sheets, and a seven-frame strip for the rank-0 and picture-card centres. loadImages must
 * run before any draw call. setStyle must also run before drawing, because it picks the table that
 * turns a caller's card index into a value whose remainder by 13 is the rank and whose quotient is
 * the suit. setStyle also sets the card size and the compact flag from the screen width. The three
 * public draw methods share that lookup and the white rounded body, and differ in which corners
 * get the rank and suit marks and whether those marks are turned. Full-size cards hand the centre
 * to drawPips, while compact cards draw one large suit icon instead, and because every field is
 * static one style applies to every card at once.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import main.GameCanvas;

public final class CardMetrics {
  public static int offsetX = 37;
  public static int offsetY = 57;
  /**
   * Two sheets of 13 rank glyphs stacked vertically, one cell per rank; entry 0 serves suits 0 and
   * 1, entry 1 serves suits 2 and 3. Full-size drawing cuts fixed 8x9 cells at rank*9, while
   * compact drawing cuts cells of getHeight()/13.
   */
  private static Image[] cornerRanks;
  /**
   * Two sheets of four suit frames stacked vertically, frame suit starting at suit*getHeight()/4;
   * entry 0 is the small mark beside the rank glyph, and entry 1 is the larger mark used for
   * centre pips and for the compact card's centre.
   */
  private static Image[] suitIcons;
  /**
   * Strip of seven equal frames stacked vertically, read only by drawPips: frame suit (0-3) for
   * rank 0, and frames 4, 5 and 6 for ranks 10, 11 and 12.
   */
  private static Image cardBack;
  /**
   * Set only by setStyle, to 51x62 normally or 26x30 on screens narrower than 208 px; until then
   * both are zero and every offset built from them collapses toward x,y.
   */
  public static int cardWidth;
  public static int cardHeight;
  /**
   * Table for mode 0: index i maps to itself, so indexes 0-12 are ranks 0-12 of suit 0, 13-25 are
   * suit 1, and so on up to 51.
   */
  private static int[] identityOrder = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18,
          19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41,
          42, 43, 44, 45, 46, 47, 48, 49, 50, 51};
  /**
   * Table for any other mode: within each block of 13, positions 0-10 map to ranks 2-12 and
   * positions 11 and 12 map to ranks 0 and 1, so ranks 0 and 1 come last in each suit. For example
   * index 11 gives value 0 (rank 0, suit 0), index 24 gives 13 (rank 0, suit 1), and index 50
   * gives 39 (rank 0, suit 3).
   */
  private static int[] rankOrder = {2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 0, 1, 15, 16, 17, 18, 19, 20, 21, 22,
          23, 24, 25, 13, 14, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 26, 27, 41, 42, 43, 44, 45, 46, 47,
          48, 49, 50, 51, 39, 40};
  /**
   * Chosen by setStyle and null until it runs, so a draw call before setStyle throws
   * NullPointerException; an index outside 0-51 throws ArrayIndexOutOfBoundsException.
   */
  private static int[] cardOrder;
  /**
   * Selects the small layout in every draw method; setStyle sets it to true on narrow screens, and
   * its wide-screen branch leaves it as it was.
   */
  static boolean compact = false;

  /**
   * Runs once on the renderer thread that the canvas starts: loads the card images.
   */
  public static void render() {
    // Delegates wholly to loadImages, so running it again replaces every image.
    loadImages();
  }

  /**
   * Creates each array before filling it. If a load throws partway, the handler prints a console
   * message and returns, leaving later entries or fields as they were (null on the first call).
   * The first draw that reaches such an image then throws NullPointerException.
   */
  public static void loadImages() {
    try {
      cornerRanks = new Image[2];
      cornerRanks[0] = ImageLoader.loadImage(31);
      cornerRanks[1] = ImageLoader.loadImage(32);
      suitIcons = new Image[2];
      suitIcons[0] = ImageLoader.loadImage(34);
      suitIcons[1] = ImageLoader.loadImage(35);
      cardBack = ImageLoader.loadImage(33);
    } catch (Exception ex) {
      System.out.println("LOI KHONG THE LOAD DC CARD");
    }
  }

  /**
   * Mode 0 selects identityOrder and any other value selects rankOrder. The size step runs for
   * both modes, and its numbers feed every offset in the draw methods.
   */
  public static void setStyle(int mode) {
    if (mode == 0) {
      cardOrder = identityOrder;
      if (GameCanvas.screenWidth < 208) {
      }
    } else {
      cardOrder = rankOrder;
    }
    // small screens use the compact card size
    if (GameCanvas.screenWidth < 208) {
      // The else branch never clears this flag, so once a narrow screen has set it, compact stays
      // true on later calls.
      compact = true;
      cardWidth = 26;
      cardHeight = 30;
    } else {
      cardWidth = 51;
      cardHeight = 62;
    }
  }

  // draws the centre of a full-size card: suit pips for number ranks, a picture strip otherwise
  private static void drawPips(Graphics g, int rank, int suit, int x, int y) {
    // Anchor 0x14 is Graphics.TOP|LEFT, so every x,y below is the top-left of the drawn region.
    // Ranks 1-9 draw rank+1 pips from suitIcons[1] frame suit, and pips in the lower half use
    // TRANS_MIRROR_ROT180 so they face the other way. A rank outside 0-12 matches no case and
    // draws nothing.
    switch (rank) {
      case 0:
        // Rank 0 draws one frame of the seven-frame strip, chosen by suit and centred. Its y
        // subtracts getHeight()/14, which is half a frame, so the frame's middle lands on
        // cardHeight/2.
        g.drawRegion(cardBack, 0, suit * cardBack.getHeight() / 7, cardBack.getWidth(), cardBack.getHeight() / 7, 0, x + cardWidth / 2 - cardBack.getWidth() / 2, y + cardHeight / 2 - cardBack.getHeight() / 14, 0x14);
        break;
      case 1:
        // Top pips start half a rank-glyph cell below y (cornerRanks[1].getHeight()/13/2). Bottom
        // pips end the same distance above y+cardHeight, so the top and bottom rows are symmetric.
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_NONE, x + cardWidth / 2 - suitIcons[1].getWidth() / 2, y + cornerRanks[1].getHeight() / 13 / 2, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_MIRROR_ROT180, x + cardWidth / 2 - suitIcons[1].getWidth() / 2, y + cardHeight - cornerRanks[1].getHeight() / 13 / 2 - suitIcons[1].getHeight() / 4, 0x14);
        break;
      case 2:
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_NONE, x + cardWidth / 2 - suitIcons[1].getWidth() / 2, y + cornerRanks[1].getHeight() / 13 / 2, 0x14);
        // The middle pip is centred vertically: its top is cardHeight/2 minus getHeight()/8, which
        // is half of one quarter-height frame.
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_MIRROR_ROT180, x + cardWidth / 2 - suitIcons[1].getWidth() / 2, y + cardHeight / 2 - suitIcons[1].getHeight() / 8, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_MIRROR_ROT180, x + cardWidth / 2 - suitIcons[1].getWidth() / 2, y + cardHeight - cornerRanks[1].getHeight() / 13 / 2 - suitIcons[1].getHeight() / 4, 0x14);
        break;
      case 3:
        // Side columns sit one glyph width in from each edge: left at x+glyphWidth, right at
        // x+cardWidth-glyphWidth-pipWidth. For example, with cardWidth 51, a 7 px glyph and a 9 px
        // pip, the left pip starts at x+7 and the right one at x+35, each 7 px from its edge.
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_NONE, x + cornerRanks[1].getWidth(), y + cornerRanks[1].getHeight() / 13 / 2, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_NONE, x + cardWidth - cornerRanks[1].getWidth() - suitIcons[1].getWidth(), y + cornerRanks[1].getHeight() / 13 / 2, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_MIRROR_ROT180, x + cornerRanks[1].getWidth(), y + cardHeight - cornerRanks[1].getHeight() / 13 / 2 - suitIcons[1].getHeight() / 4, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_MIRROR_ROT180, x + cardWidth - cornerRanks[1].getWidth() - suitIcons[1].getWidth(), y + cardHeight - cornerRanks[1].getHeight() / 13 / 2 - suitIcons[1].getHeight() / 4, 0x14);
        break;
      case 4:
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_NONE, x + cornerRanks[1].getWidth(), y + cornerRanks[1].getHeight() / 13 / 2, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_NONE, x + cardWidth - cornerRanks[1].getWidth() - suitIcons[1].getWidth(), y + cornerRanks[1].getHeight() / 13 / 2, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_NONE, x + cardWidth / 2 - suitIcons[1].getWidth() / 2, y + cardHeight / 2 - suitIcons[1].getHeight() / 8, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_MIRROR_ROT180, x + cornerRanks[1].getWidth(), y + cardHeight - cornerRanks[1].getHeight() / 13 / 2 - suitIcons[1].getHeight() / 4, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_MIRROR_ROT180, x + cardWidth - cornerRanks[1].getWidth() - suitIcons[1].getWidth(), y + cardHeight - cornerRanks[1].getHeight() / 13 / 2 - suitIcons[1].getHeight() / 4, 0x14);
        break;
      case 5:
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_NONE, x + cornerRanks[1].getWidth(), y + cornerRanks[1].getHeight() / 13 / 2, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_NONE, x + cardWidth - cornerRanks[1].getWidth() - suitIcons[1].getWidth(), y + cornerRanks[1].getHeight() / 13 / 2, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_NONE, x + cornerRanks[1].getWidth(), y + cardHeight / 2 - suitIcons[1].getHeight() / 8, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_NONE, x + cardWidth - cornerRanks[1].getWidth() - suitIcons[1].getWidth(), y + cardHeight / 2 - suitIcons[1].getHeight() / 8, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_MIRROR_ROT180, x + cornerRanks[1].getWidth(), y + cardHeight - cornerRanks[1].getHeight() / 13 / 2 - suitIcons[1].getHeight() / 4, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_MIRROR_ROT180, x + cardWidth - cornerRanks[1].getWidth() - suitIcons[1].getWidth(), y + cardHeight - cornerRanks[1].getHeight() / 13 / 2 - suitIcons[1].getHeight() / 4, 0x14);
        break;
      case 6:
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_NONE, x + cornerRanks[1].getWidth(), y + cornerRanks[1].getHeight() / 13 / 2, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_NONE, x + cardWidth - cornerRanks[1].getWidth() - suitIcons[1].getWidth(), y + cornerRanks[1].getHeight() / 13 / 2, 0x14);
        // Rank 6 adds an upright centre pip whose top is a quarter of (cardHeight minus half a
        // glyph cell) below y, rather than a pip at the exact middle.
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_NONE, x + cardWidth / 2 - suitIcons[1].getWidth() / 2, y + (cardHeight - cornerRanks[1].getHeight() / 13 / 2) / 4, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_NONE, x + cornerRanks[1].getWidth(), y + cardHeight / 2 - suitIcons[1].getHeight() / 8, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_NONE, x + cardWidth - cornerRanks[1].getWidth() - suitIcons[1].getWidth(), y + cardHeight / 2 - suitIcons[1].getHeight() / 8, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_MIRROR_ROT180, x + cornerRanks[1].getWidth(), y + cardHeight - cornerRanks[1].getHeight() / 13 / 2 - suitIcons[1].getHeight() / 4, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_MIRROR_ROT180, x + cardWidth - cornerRanks[1].getWidth() - suitIcons[1].getWidth(), y + cardHeight - cornerRanks[1].getHeight() / 13 / 2 - suitIcons[1].getHeight() / 4, 0x14);
        break;
      case 7:
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_NONE, x + cornerRanks[1].getWidth(), y + cornerRanks[1].getHeight() / 13 / 2, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_NONE, x + cardWidth - cornerRanks[1].getWidth() - suitIcons[1].getWidth(), y + cornerRanks[1].getHeight() / 13 / 2, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_NONE, x + cardWidth / 2 - suitIcons[1].getWidth() / 2, y + (cardHeight - cornerRanks[1].getHeight() / 13 / 2) / 4, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_NONE, x + cornerRanks[1].getWidth(), y + cardHeight / 2 - suitIcons[1].getHeight() / 8, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_NONE, x + cardWidth - cornerRanks[1].getWidth() - suitIcons[1].getWidth(), y + cardHeight / 2 - suitIcons[1].getHeight() / 8, 0x14);
        // Rank 7's extra pip is mirrored and sits in the centre column below the midpoint: half of
        // (cardHeight minus the half-cell inset), plus half a pip frame.
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_MIRROR_ROT180, x + cardWidth / 2 - suitIcons[1].getWidth() / 2, y + (cardHeight - cornerRanks[1].getHeight() / 13 / 2) / 2 + suitIcons[1].getHeight() / 4 / 2, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_MIRROR_ROT180, x + cornerRanks[1].getWidth(), y + cardHeight - cornerRanks[1].getHeight() / 13 / 2 - suitIcons[1].getHeight() / 4, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_MIRROR_ROT180, x + cardWidth - cornerRanks[1].getWidth() - suitIcons[1].getWidth(), y + cardHeight - cornerRanks[1].getHeight() / 13 / 2 - suitIcons[1].getHeight() / 4, 0x14);
        break;
      case 8:
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_NONE, x + cornerRanks[1].getWidth(), y + cornerRanks[1].getHeight() / 13 / 2, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_NONE, x + cardWidth - cornerRanks[1].getWidth() - suitIcons[1].getWidth(), y + cornerRanks[1].getHeight() / 13 / 2, 0x14);
        // Ranks 8 and 9 divide the height between the top and bottom glyph cells into thirds and
        // put the inner side rows on the one-third and two-thirds lines, each pulled up by
        // suitIcons[1].getHeight()/13/2.
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_NONE, x + cornerRanks[1].getWidth(), y + cornerRanks[1].getHeight() / 13 / 2 + (cardHeight - 2 * cornerRanks[1].getHeight() / 13) / 3 - suitIcons[1].getHeight() / 13 / 2, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_NONE, x + cardWidth - suitIcons[1].getWidth() - cornerRanks[1].getWidth(), y + cornerRanks[1].getHeight() / 13 / 2 + (cardHeight - 2 * cornerRanks[1].getHeight() / 13) / 3 - suitIcons[1].getHeight() / 13 / 2, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_NONE, x + cardWidth / 2 - suitIcons[1].getWidth() / 2, y + cardHeight / 2 - suitIcons[1].getHeight() / 8, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_MIRROR_ROT180, x + cornerRanks[1].getWidth(), y + cornerRanks[1].getHeight() / 13 / 2 + 2 * (cardHeight - 2 * cornerRanks[1].getHeight() / 13) / 3 - suitIcons[1].getHeight() / 13 / 2, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_MIRROR_ROT180, x + cardWidth - suitIcons[1].getWidth() - cornerRanks[1].getWidth(), y + cornerRanks[1].getHeight() / 13 / 2 + 2 * (cardHeight - 2 * cornerRanks[1].getHeight() / 13) / 3 - suitIcons[1].getHeight() / 13 / 2, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_MIRROR_ROT180, x + cornerRanks[1].getWidth(), y + cardHeight - cornerRanks[1].getHeight() / 13 / 2 - suitIcons[1].getHeight() / 4, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_MIRROR_ROT180, x + cardWidth - cornerRanks[1].getWidth() - suitIcons[1].getWidth(), y + cardHeight - cornerRanks[1].getHeight() / 13 / 2 - suitIcons[1].getHeight() / 4, 0x14);
        break;
      case 9:
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_NONE, x + cornerRanks[1].getWidth(), y + cornerRanks[1].getHeight() / 13 / 2, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_NONE, x + cardWidth - cornerRanks[1].getWidth() - suitIcons[1].getWidth(), y + cornerRanks[1].getHeight() / 13 / 2, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_NONE, x + cornerRanks[1].getWidth(), y + cornerRanks[1].getHeight() / 13 / 2 + (cardHeight - 2 * cornerRanks[1].getHeight() / 13) / 3 - suitIcons[1].getHeight() / 13 / 2, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_NONE, x + cardWidth - suitIcons[1].getWidth() - cornerRanks[1].getWidth(), y + cornerRanks[1].getHeight() / 13 / 2 + (cardHeight - 2 * cornerRanks[1].getHeight() / 13) / 3 - suitIcons[1].getHeight() / 13 / 2, 0x14);
        // Rank 9's two centre pips use the same third lines. The upright pip's top is half a pip
        // above the first line, and the mirrored pip's top is half a pip below the second line.
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_NONE, x + cardWidth / 2 - suitIcons[1].getWidth() / 2, y + cornerRanks[1].getHeight() / 13 / 2 + (cardHeight - 2 * cornerRanks[1].getHeight() / 13) / 3 - suitIcons[1].getHeight() / 4 / 2, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_MIRROR_ROT180, x + cardWidth / 2 - suitIcons[1].getWidth() / 2, y + cornerRanks[1].getHeight() / 13 / 2 + 2 * (cardHeight - 2 * cornerRanks[1].getHeight() / 13) / 3 + suitIcons[1].getHeight() / 4 / 2, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_MIRROR_ROT180, x + cornerRanks[1].getWidth(), y + cornerRanks[1].getHeight() / 13 / 2 + 2 * (cardHeight - 2 * cornerRanks[1].getHeight() / 13) / 3 - suitIcons[1].getHeight() / 13 / 2, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_MIRROR_ROT180, x + cardWidth - suitIcons[1].getWidth() - cornerRanks[1].getWidth(), y + cornerRanks[1].getHeight() / 13 / 2 + 2 * (cardHeight - 2 * cornerRanks[1].getHeight() / 13) / 3 - suitIcons[1].getHeight() / 13 / 2, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_MIRROR_ROT180, x + cornerRanks[1].getWidth(), y + cardHeight - cornerRanks[1].getHeight() / 13 / 2 - suitIcons[1].getHeight() / 4, 0x14);
        g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_MIRROR_ROT180, x + cardWidth - cornerRanks[1].getWidth() - suitIcons[1].getWidth(), y + cardHeight - cornerRanks[1].getHeight() / 13 / 2 - suitIcons[1].getHeight() / 4, 0x14);
        break;
      case 10:
        // Ranks 10-12 draw strip frame 4, 5 or 6 twice: upright in the upper half, then with
        // transform 3 (Sprite.TRANS_ROT180) starting 2 px above the midpoint. With cardHeight 62
        // and frame height h, the upright copy spans about y+33-h to y+33 and the turned copy
        // starts at y+29.
        g.drawRegion(cardBack, 0, 4 * cardBack.getHeight() / 7, cardBack.getWidth(), cardBack.getHeight() / 7, 0, x + (cardWidth - cardBack.getWidth()) / 2, y + 2 + (cardHeight - 2 * cardBack.getHeight() / 7) / 2, 0x14);
        g.drawRegion(cardBack, 0, 4 * cardBack.getHeight() / 7, cardBack.getWidth(), cardBack.getHeight() / 7, 3, x + (cardWidth - cardBack.getWidth()) / 2, y - 2 + cardHeight / 2, 0x14);
        break;
      case 11:
        g.drawRegion(cardBack, 0, 5 * cardBack.getHeight() / 7, cardBack.getWidth(), cardBack.getHeight() / 7, 0, x + (cardWidth - cardBack.getWidth()) / 2, y + 2 + (cardHeight - 2 * cardBack.getHeight() / 7) / 2, 0x14);
        g.drawRegion(cardBack, 0, 5 * cardBack.getHeight() / 7, cardBack.getWidth(), cardBack.getHeight() / 7, 3, x + (cardWidth - cardBack.getWidth()) / 2, y - 2 + cardHeight / 2, 0x14);
        break;
      case 12:
        g.drawRegion(cardBack, 0, 6 * cardBack.getHeight() / 7, cardBack.getWidth(), cardBack.getHeight() / 7, 0, x + (cardWidth - cardBack.getWidth()) / 2, y + 2 + (cardHeight - 2 * cardBack.getHeight() / 7) / 2, 0x14);
        g.drawRegion(cardBack, 0, 6 * cardBack.getHeight() / 7, cardBack.getWidth(), cardBack.getHeight() / 7, 3, x + (cardWidth - cardBack.getWidth()) / 2, y - 2 + cardHeight / 2, 0x14);
        break;
    }
  }

  /**
   * Draws a card upright with rank and suit marks at top-left and bottom-right. Full size: a white
   * 52x67 rounded body starting 1 px left of and 3 px above x,y, then the corner marks, then
   * drawPips. Compact: a 28x34 body starting at (x-1, y-2), a single top-left rank glyph and suit
   * mark, and a large suit icon at (x+10, y+12).
   */
  public static void drawCard(Graphics g, int idx, int x, int y) {
    // card index packs rank (0-12) and suit (0-3)
    int rank = cardOrder[idx] % 13;
    // For example, with rankOrder, idx 24 gives value 13, so rank is 13%13 = 0 and suit is 13/13 =
    // 1.
    int suit = cardOrder[idx] / 13;
    if (!compact) {
      g.setColor(0xffffff);
      g.fillRoundRect(x - 1, y - 3, 52, 67, 9, 9);
      g.setColor(0);
      g.drawRoundRect(x - 1, y - 3, 52, 67, 9, 9);
      // Suits 0-1 take their glyph from cornerRanks[0], and suits 2-3 from cornerRanks[1].
      if (suit < 2) {
        // Full-size glyph cells are a fixed 8x9 starting at rank*9, e.g. rank 12 at row 108. The
        // second copy is turned 180° and placed so it ends at the bottom-right corner.
        g.drawRegion(cornerRanks[0], 0, rank * 9, 8, 9, Sprite.TRANS_NONE, x, y, 0x14);
        g.drawRegion(cornerRanks[0], 0, rank * 9, 8, 9, Sprite.TRANS_ROT180, x + cardWidth - cornerRanks[0].getWidth(), y + cardHeight - cornerRanks[0].getHeight() / 13, 0x14);
      } else {
        g.drawRegion(cornerRanks[1], 0, rank * 9, 8, 9, Sprite.TRANS_NONE, x, y, 0x14);
        g.drawRegion(cornerRanks[1], 0, rank * 9, 8, 9, Sprite.TRANS_ROT180, x + cardWidth - cornerRanks[1].getWidth(), y + cardHeight - cornerRanks[1].getHeight() / 13, 0x14);
      }
      // The small suit mark sits one glyph cell below the rank. Its lower copy is mirrored and
      // rotated and ends one glyph cell above the bottom edge.
      g.drawRegion(suitIcons[0], 0, suit * suitIcons[0].getHeight() / 4, suitIcons[0].getWidth(), suitIcons[0].getHeight() / 4, Sprite.TRANS_NONE, x + 1, y + cornerRanks[0].getHeight() / 13, 0x14);
      g.drawRegion(suitIcons[0], 0, suit * suitIcons[0].getHeight() / 4, suitIcons[0].getWidth(), suitIcons[0].getHeight() / 4, Sprite.TRANS_MIRROR_ROT180, x + cardWidth - 1 - suitIcons[0].getWidth(), y + cardHeight - cornerRanks[0].getHeight() / 13 - suitIcons[0].getHeight() / 4, 0x14);
      drawPips(g, rank, suit, x, y);
    } else {
      g.setColor(0xffffff);
      g.fillRoundRect(x - 1, y - 2, 28, 34, 9, 9);
      g.setColor(0);
      g.drawRoundRect(x - 1, y - 2, 28, 34, 9, 9);
      if (suit < 2) {
        // Compact cells are sized from the sheet height (getHeight()/13) rather than the fixed 8x9
        // used for full-size cards.
        g.drawRegion(cornerRanks[0], 0, rank * cornerRanks[0].getHeight() / 13, cornerRanks[0].getWidth(), cornerRanks[0].getHeight() / 13, Sprite.TRANS_NONE, x, y, 0x14);
      } else {
        g.drawRegion(cornerRanks[1], 0, rank * cornerRanks[1].getHeight() / 13, cornerRanks[1].getWidth(), cornerRanks[1].getHeight() / 13, Sprite.TRANS_NONE, x, y, 0x14);
      }
      g.drawRegion(suitIcons[0], 0, suit * suitIcons[0].getHeight() / 4, suitIcons[0].getWidth(), suitIcons[0].getHeight() / 4, Sprite.TRANS_NONE, x, y + cornerRanks[1].getHeight() / 13, 0x14);
      // Compact cards draw no pips; this one large suit icon fills the centre.
      g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_NONE, x + 10, y + 12, 0x14);
    }
  }

  /**
   * Uses the same body and centre as drawCard but swaps the corners: rank glyphs at top-right and
   * bottom-left, all upright. Compact cards show only a bottom-left glyph with its suit mark above
   * it, and a large icon placed 4 px right of centre at y+8.
   */
  public static void drawCardCornersRight(Graphics g, int idx, int x, int y) {
    int rank = cardOrder[idx] % 13;
    int suit = cardOrder[idx] / 13;
    if (!compact) {
      g.setColor(0xffffff);
      g.fillRoundRect(x - 1, y - 3, 52, 67, 9, 9);
      g.setColor(0);
      g.drawRoundRect(x - 1, y - 3, 52, 67, 9, 9);
      if (suit < 2) {
        // Unlike drawCard, neither copy is rotated here; the lower one sits at the left edge and
        // ends at the card's bottom.
        g.drawRegion(cornerRanks[0], 0, rank * 9, 8, 9, Sprite.TRANS_NONE, x + cardWidth - cornerRanks[0].getWidth(), y, 0x14);
        g.drawRegion(cornerRanks[0], 0, rank * 9, 8, 9, Sprite.TRANS_NONE, x, y + cardHeight - cornerRanks[0].getHeight() / 13, 0x14);
      } else {
        g.drawRegion(cornerRanks[1], 0, rank * 9, 8, 9, Sprite.TRANS_NONE, x + cardWidth - cornerRanks[1].getWidth(), y, 0x14);
        g.drawRegion(cornerRanks[1], 0, rank * 9, 8, 9, Sprite.TRANS_NONE, x, y + cardHeight - cornerRanks[1].getHeight() / 13, 0x14);
      }
      g.drawRegion(suitIcons[0], 0, suit * suitIcons[0].getHeight() / 4, suitIcons[0].getWidth(), suitIcons[0].getHeight() / 4, Sprite.TRANS_NONE, x + cardWidth - 1 - suitIcons[0].getWidth(), y + cornerRanks[0].getHeight() / 13, 0x14);
      // The lower suit mark is also drawn upright, ending one glyph cell above the bottom edge at
      // x+1.
      g.drawRegion(suitIcons[0], 0, suit * suitIcons[0].getHeight() / 4, suitIcons[0].getWidth(), suitIcons[0].getHeight() / 4, Sprite.TRANS_NONE, x + 1, y + cardHeight - cornerRanks[0].getHeight() / 13 - suitIcons[0].getHeight() / 4, 0x14);
      drawPips(g, rank, suit, x, y);
    } else {
      g.setColor(0xffffff);
      g.fillRoundRect(x - 1, y - 2, 28, 34, 9, 9);
      g.setColor(0);
      g.drawRoundRect(x - 1, y - 2, 28, 34, 9, 9);
      if (suit < 2) {
        // The compact glyph sits at the bottom-left, one cell above y+cardHeight, and the suit
        // mark above it is inset 2 px from the left.
        g.drawRegion(cornerRanks[0], 0, rank * cornerRanks[0].getHeight() / 13, cornerRanks[0].getWidth(), cornerRanks[0].getHeight() / 13, Sprite.TRANS_NONE, x, y + cardHeight - cornerRanks[0].getHeight() / 13, 0x14);
      } else {
        g.drawRegion(cornerRanks[1], 0, rank * cornerRanks[1].getHeight() / 13, cornerRanks[1].getWidth(), cornerRanks[1].getHeight() / 13, Sprite.TRANS_NONE, x, y + cardHeight - cornerRanks[0].getHeight() / 13, 0x14);
      }
      g.drawRegion(suitIcons[0], 0, suit * suitIcons[0].getHeight() / 4, suitIcons[0].getWidth(), suitIcons[0].getHeight() / 4, Sprite.TRANS_NONE, x + 2, y + cardHeight - cornerRanks[0].getHeight() / 13 - suitIcons[0].getHeight() / 4, 0x14);
      g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_NONE, x + cardWidth / 2 - suitIcons[1].getWidth() / 2 + 4, y + 8, 0x14);
    }
  }

  /**
   * Puts the upright rank glyph and suit mark at top-right, and turns the bottom-left ones: the
   * glyph by 180° and the suit mark with TRANS_MIRROR_ROT180. Full-size cards then get the same
   * pips as drawCard.
   */
  public static void drawCardCornersMirror(Graphics g, int idx, int x, int y) {
    int rank = cardOrder[idx] % 13;
    int suit = cardOrder[idx] / 13;
    if (!compact) {
      g.setColor(0xffffff);
      g.fillRoundRect(x - 1, y - 3, 52, 67, 9, 9);
      g.setColor(0);
      g.drawRoundRect(x - 1, y - 3, 52, 67, 9, 9);
      if (suit < 2) {
        g.drawRegion(cornerRanks[0], 0, rank * 9, 8, 9, Sprite.TRANS_NONE, x + cardWidth - cornerRanks[0].getWidth(), y, 0x14);
        // Only this lower glyph is turned 180°, so the top-right copy reads normally and the two
        // corners match drawCard's appearance mirrored left to right.
        g.drawRegion(cornerRanks[0], 0, rank * 9, 8, 9, Sprite.TRANS_ROT180, x, y + cardHeight - cornerRanks[0].getHeight() / 13, 0x14);
      } else {
        g.drawRegion(cornerRanks[1], 0, rank * 9, 8, 9, Sprite.TRANS_NONE, x + cardWidth - cornerRanks[1].getWidth(), y, 0x14);
        g.drawRegion(cornerRanks[1], 0, rank * 9, 8, 9, Sprite.TRANS_ROT180, x, y + cardHeight - cornerRanks[1].getHeight() / 13, 0x14);
      }
      g.drawRegion(suitIcons[0], 0, suit * suitIcons[0].getHeight() / 4, suitIcons[0].getWidth(), suitIcons[0].getHeight() / 4, Sprite.TRANS_NONE, x + cardWidth - 1 - suitIcons[0].getWidth(), y + cornerRanks[0].getHeight() / 13, 0x14);
      g.drawRegion(suitIcons[0], 0, suit * suitIcons[0].getHeight() / 4, suitIcons[0].getWidth(), suitIcons[0].getHeight() / 4, Sprite.TRANS_MIRROR_ROT180, x + 1, y + cardHeight - cornerRanks[0].getHeight() / 13 - suitIcons[0].getHeight() / 4, 0x14);
      drawPips(g, rank, suit, x, y);
    } else {
      g.setColor(0xffffff);
      g.fillRoundRect(x - 1, y - 2, 28, 34, 9, 9);
      g.setColor(0);
      g.drawRoundRect(x - 1, y - 2, 28, 34, 9, 9);
      if (suit < 2) {
        // Compact cards show one glyph at top-right, its suit mark below it inset 2 px from the
        // right edge, and the large icon centred horizontally at y+12.
        g.drawRegion(cornerRanks[0], 0, rank * cornerRanks[0].getHeight() / 13, cornerRanks[0].getWidth(), cornerRanks[0].getHeight() / 13, Sprite.TRANS_NONE, x + cardWidth - cornerRanks[0].getWidth(), y, 0x14);
      } else {
        g.drawRegion(cornerRanks[1], 0, rank * cornerRanks[1].getHeight() / 13, cornerRanks[1].getWidth(), cornerRanks[1].getHeight() / 13, Sprite.TRANS_NONE, x + cardWidth - cornerRanks[1].getWidth(), y, 0x14);
      }
      g.drawRegion(suitIcons[0], 0, suit * suitIcons[0].getHeight() / 4, suitIcons[0].getWidth(), suitIcons[0].getHeight() / 4, Sprite.TRANS_NONE, x + cardWidth - 2 - suitIcons[0].getWidth(), y + cornerRanks[1].getHeight() / 13, 0x14);
      g.drawRegion(suitIcons[1], 0, suit * suitIcons[1].getHeight() / 4, suitIcons[1].getWidth(), suitIcons[1].getHeight() / 4, Sprite.TRANS_NONE, x + cardWidth / 2 - suitIcons[1].getWidth() / 2, y + 12, 0x14);
    }
  }
}
