package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStoreException;

import main.GameCanvas;

/**
 * Loads the casino images once, in the static block; big images are cached in the record store
 * under "Casino_BigImg" plus their id.
 */
public final class CasinoImages
{
  private ImageItem[] pendingImages;
  
  private static Image[] currentImages;
  private static CasinoImages instance;
  private static int pendingCount;
  
  public static Image image0;
  
  public static Image image1;
  
  public static Image image2;
  
  public static Image[] digits;
  
  public static Image image11;
  
  public static Image image12;
  
  public static Image image17;
  
  public static Image image18;
  
  private static Image[] pairOne;
  
  private static Image[] pairTwo;
  
  public static Image image20;
  
  public static Image image21;
  
  public static Image image22;
  
  public static Image image24;
  
  public static Image image25;
  
  public static Image image26;
  
  public static Image image27;
  
  public static Image image28;
  
  public static Image image30;
  
  public static Image image36;
  
  public static Image image37;
  
  public static Image image38;
  
  public static Image image39;
  
  public static Image image43;
  
  public static Image image44;
  
  public static Image image45;
  
  public static Image image46;
  
  public static Image image47;
  
  public static Image[] tiles;
  
  public static Image background;
  
  public static Image patternImage41;
  
  public static Image patternImage42;
  
  public static Image banner;
  
  public static Image image19;
  
  static {
    // Any exception stops the remaining loads, so every field after the failing call stays null;
    // the error is only printed.
    try {
      image24 = ImageLoader.getImage(24);
      patternImage41 = GameCanvas.createPatternImage(GameCanvas.screenWidth, 19, ImageLoader.getImage(41), null);
      patternImage42 = GameCanvas.createPatternImage(GameCanvas.screenWidth, 19, ImageLoader.getImage(42), null);
      image36 = ImageLoader.getImage(36);
      image19 = ImageLoader.getImage(19);
      // wider screens use the large banner
      if (GameCanvas.screenWidth >= 240) {
        banner = ImageLoader.getImage(14);
      } else {
        banner = ImageLoader.getImage(13);
      }
      image2 = ImageLoader.getImage(2);
      image1 = ImageLoader.getImage(1);
      image47 = ImageLoader.getImage(47);
      ImageLoader.getImage(29);
      image46 = ImageLoader.getImage(46);
      background = GameCanvas.createBackground(GameCanvas.screenWidth, GameCanvas.screenHeight, ImageLoader.getImage(10));
      image27 = ImageLoader.getImage(27);
      image20 = ImageLoader.getImage(20);
      image26 = ImageLoader.getImage(26);
      image45 = ImageLoader.getImage(45);
      ImageLoader.getImage(15);
      image17 = ImageLoader.getImage(17);
      image18 = ImageLoader.getImage(18);
      ImageLoader.getImage(16);
      ImageLoader.getImage(40);
      ImageLoader.getImage(6);
      pairOne = new Image[2];
      pairOne[0] = ImageLoader.getImage(31);
      pairOne[1] = ImageLoader.getImage(32);
      pairTwo = new Image[2];
      pairTwo[0] = ImageLoader.getImage(34);
      pairTwo[1] = ImageLoader.getImage(35);
      ImageLoader.getImage(33);
      image39 = ImageLoader.getImage(39);
      image25 = ImageLoader.getImage(25);
      ImageLoader.getImage(48);
      image38 = ImageLoader.getImage(38);
      image43 = ImageLoader.getImage(43);
      image0 = ImageLoader.getImage(0);
      image30 = ImageLoader.getImage(30);
      ImageLoader.getImage(23);
      digits = new Image[10];
      // Digits use ids 0 to 9, so the first three share ids with image0, image1 and image2.
      for (int i1 = 0; i1 < digits.length; i1++) {
        digits[i1] = ImageLoader.getImage(i1);
      }
      image37 = ImageLoader.getImage(37);
      image22 = ImageLoader.getImage(22);
      image28 = ImageLoader.getImage(28);
      image21 = ImageLoader.getImage(21);
      tiles = new Image[3];
      tiles[0] = ImageLoader.getImage(8);
      tiles[1] = ImageLoader.getImage(9);
      tiles[2] = ImageLoader.getImage(7);
      image11 = ImageLoader.getImage(11);
      image12 = ImageLoader.getImage(12);
      image44 = ImageLoader.getImage(44);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Set outside the try, so the count is zero even when image loading failed.
    pendingCount = 0;
  }
  
  public static CasinoImages instance() {
    if (instance == null) {
      instance = new CasinoImages();
    }
    return instance;
  }
  
  /**
   * Record layout: short id, short posY, int length, then that many bytes. A missing record or any
   * read error yields null.
   */
  private static ImageItem loadBigImage(short id) {
    String key = "Casino_BigImg" + id;
    byte[] data = StoreUtil.loadRecord(key);
    if (data == null)
      return null;
    ByteArrayInputStream byteInput = new ByteArrayInputStream(data);
    DataInputStream input = new DataInputStream(byteInput);
    try
    {
      ImageItem item = new ImageItem();
      item.posX = input.readShort();
      item.posY = input.readShort();
      int length = input.readInt();
      item.imageData = new byte[length];
      input.read(item.imageData);
      return item;
    } catch (Exception e) {}
    return null;
  }
  
  /**
   * The item always goes into slot 0 and is stored under its posX, the same key loadBigImage
   * reads.
   */
  public final void saveBigImage(ImageItem item) {
    pendingImages[0] = item;
    item.decodeImage();
    ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
    DataOutputStream output = new DataOutputStream(byteOutput);
    try
    {
      output.writeShort(item.posX);
      output.writeShort(item.posY);
      output.writeInt(item.imageData.length);
      output.write(item.imageData);
      byte[] data = byteOutput.toByteArray();
      String key = "Casino_BigImg" + item.posX;
      StoreUtil.saveRecord(key, data);
      output.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Each arriving image counts down one request; completion fires only on the reply that reaches
    // zero.
    pendingCount -= 1;
    if (pendingCount == 0)
      onLoadComplete();
  }
  
  /**
   * Resets the slots and count for this batch. A cached item is reused only if its posY matches
   * the request.
   */
  public final void loadBigImages(Vector items) {
    pendingImages = new ImageItem[items.size()];
    pendingCount = 0;
    int length = pendingImages.length;
    for (int i = 0; i < length; i++) {
      ImageItem requested = (ImageItem)items.elementAt(i);
      ImageItem cached = loadBigImage(requested.posX);
      if ((cached != null) && (cached.posY == requested.posY)) {
        pendingImages[i] = cached;
        cached.decodeImage();
      } else {
        // not cached or outdated: request it from the server
        short s = requested.posX;
        Packet packet = new Packet(0, 116);
        TextRenderer.writeShortValue(s, packet);
        NetworkManager.sendPacket(packet);
        pendingCount += 1;
      }
    }
    // The caller's vector is emptied here, so it must not be read after this call.
    StoreUtil.clearList(items);
    // An empty list, or one fully served from cache, completes at once.
    if (pendingCount == 0) {
      onLoadComplete();
    }
  }
  
  private void onLoadComplete() {
    currentImages = new Image[1];
    // Only the first image is published; an empty batch publishes a single null entry.
    currentImages[0] = (0 < pendingImages.length ? pendingImages[0].image : null);
    
    GameCanvas.setImages(currentImages);
    GameController.getInstance().showConfirmScreen();
  }
  
  public static void clearCachedImages() {
    // Only the record for id 0 is deleted; a missing record is ignored.
    for (int i = 0; i <= 0; i++) {
      try {
        StoreUtil.deleteRecord("Casino_BigImg" + i);
      } catch (RecordStoreException e) {}
    }
  }
}
