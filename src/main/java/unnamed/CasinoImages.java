/*
 * Loads the shared UI images into static fields once, when the class initializes, and manages
 * large images that are cached in the record store and fetched from the server when absent.
 * loadBigImages checks each requested item against its cached copy, sends a request packet for
 * each miss and counts those misses in pendingCount. saveBigImage takes each reply, stores it and
 * decrements the count. When the count reaches zero, onLoadComplete hands the first image to
 * GameCanvas and opens the confirm screen. Callers share the instance from getInstance, and
 * saveBigImage relies on pendingImages having been allocated by loadBigImages.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStoreException;

import main.GameCanvas;

public final class CasinoImages
{
  /**
   * Result slots in request order, sized by loadBigImages; cached hits fill their own index, and
   * each fetched item takes the first free slot.
   */
  private ImageItem[] pendingImages;
  
  private static Image[] currentImages;
  private static CasinoImages instance;
  /**
   * Number of server requests still waiting for a reply; it is static while the slots belong to
   * the instance.
   */
  private static int pendingCount;
  
  public static Image font;
  
  public static Image arrowImage;
  
  public static Image rowIcon;
  
  public static Image[] rankImages;
  
  public static Image cellSheet;
  
  public static Image highlightImage;
  
  public static Image coinIcon;
  
  public static Image countdownBackground;
  
  private static Image[] pairOne;
  
  private static Image[] pairTwo;
  
  public static Image defaultAvatar;
  
  public static Image smileySheet;
  
  public static Image iconSheet;
  
  public static Image badgeSheet;
  
  public static Image statusSheet;
  
  public static Image friendIcon;
  
  public static Image cursorSheet;
  
  public static Image loadingInner;
  
  public static Image skillIcons;
  
  public static Image shopIcons;
  
  public static Image cardSprites;
  
  public static Image markImage;
  
  public static Image cardBack;
  
  public static Image betIcons;
  
  public static Image selectFrame;
  
  public static Image diceFaces;
  
  public static Image borderImage;
  
  public static Image emptyImage;
  
  public static Image[] avatarSheets;
  
  public static Image background;
  
  public static Image titleBar;
  
  public static Image commandBar;
  
  public static Image loginLogo;
  
  public static Image countdownImage;
  
  static {
    // One try covers every load, so an exception stops loading at that point and leaves every
    // later field null.
    try {
      badgeSheet = ImageLoader.getImage(24);
      titleBar = GameCanvas.createPatternImage(GameCanvas.screenWidth, 19, ImageLoader.getImage(41), null);
      commandBar = GameCanvas.createPatternImage(GameCanvas.screenWidth, 19, ImageLoader.getImage(42), null);
      shopIcons = ImageLoader.getImage(36);
      countdownImage = ImageLoader.getImage(19);
      // wider screens use the large banner
      if (GameCanvas.screenWidth >= 240) {
        loginLogo = ImageLoader.getImage(14);
      } else {
        loginLogo = ImageLoader.getImage(13);
      }
      rowIcon = ImageLoader.getImage(2);
      arrowImage = ImageLoader.getImage(1);
      emptyImage = ImageLoader.getImage(47);
      ImageLoader.getImage(29);
      borderImage = ImageLoader.getImage(46);
      background = GameCanvas.createBackground(GameCanvas.screenWidth, GameCanvas.screenHeight, ImageLoader.getImage(10));
      cursorSheet = ImageLoader.getImage(27);
      defaultAvatar = ImageLoader.getImage(20);
      friendIcon = ImageLoader.getImage(26);
      diceFaces = ImageLoader.getImage(45);
      ImageLoader.getImage(15);
      coinIcon = ImageLoader.getImage(17);
      countdownBackground = ImageLoader.getImage(18);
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
      cardBack = ImageLoader.getImage(39);
      statusSheet = ImageLoader.getImage(25);
      ImageLoader.getImage(48);
      markImage = ImageLoader.getImage(38);
      betIcons = ImageLoader.getImage(43);
      font = ImageLoader.getImage(0);
      skillIcons = ImageLoader.getImage(30);
      ImageLoader.getImage(23);
      rankImages = new Image[10];
      // Rank images use ids 0 to 9, so the first three share ids with font, arrowImage and rowIcon.
      for (int i1 = 0; i1 < rankImages.length; i1++) {
        rankImages[i1] = ImageLoader.getImage(i1);
      }
      cardSprites = ImageLoader.getImage(37);
      iconSheet = ImageLoader.getImage(22);
      loadingInner = ImageLoader.getImage(28);
      smileySheet = ImageLoader.getImage(21);
      avatarSheets = new Image[3];
      avatarSheets[0] = ImageLoader.getImage(8);
      avatarSheets[1] = ImageLoader.getImage(9);
      avatarSheets[2] = ImageLoader.getImage(7);
      cellSheet = ImageLoader.getImage(11);
      highlightImage = ImageLoader.getImage(12);
      selectFrame = ImageLoader.getImage(44);
    } catch (Exception e) {
      e.printStackTrace();
    }
    pendingCount = 0;
  }
  
  public static CasinoImages getInstance() {
    if (instance == null) {
      instance = new CasinoImages();
    }
    return instance;
  }
  
  /**
   * Reads a record laid out as posX short, posY short, a length int and that many bytes, under a
   * key such as Casino_BigImg5 for id 5. Returns null when the record is missing or reading
   * throws.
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
   * The item goes into the first empty slot and is stored under its posX, the same key loadBigImage
   * reads.
   */
  public final void saveBigImage(ImageItem item) {
    // With no free slot the item is not kept in the slots, but it is still stored and counted
    // below.
    for (int i = 0; i < pendingImages.length; i++) {
      if (pendingImages[i] == null) {
        pendingImages[i] = item;
        break;
      }
    }
    item.decodeImage();
    ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
    DataOutputStream output = new DataOutputStream(byteOutput);
    try
    {
      output.writeShort(item.posX);
      output.writeShort(item.posY);
      output.writeInt(item.imageData.length);
      output.write(item.imageData);
      // Writes the same layout that loadBigImage reads back, so the two must change together.
      byte[] data = byteOutput.toByteArray();
      String key = "Casino_BigImg" + item.posX;
      StoreUtil.saveRecord(key, data);
      output.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Each reply lowers the count, and the reply that brings it to zero finishes the load.
    pendingCount -= 1;
    if (pendingCount == 0)
      onLoadComplete();
  }
  
  public final void loadBigImages(Vector items) {
    // Replaces the slots and zeroes the count for this batch.
    pendingImages = new ImageItem[items.size()];
    pendingCount = 0;
    int length = pendingImages.length;
    for (int i = 0; i < length; i++) {
      ImageItem requested = (ImageItem)items.elementAt(i);
      ImageItem cached = loadBigImage(requested.posX);
      // A cached copy is reused only when its posY equals the requested posY. Example: requested
      // posX 5 with posY 3, and a cached posY of 2, sends packet 116 carrying 5 and raises
      // pendingCount to 1.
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
    StoreUtil.clearList(items);
    // When every item was cached, no reply is awaited, so completion runs immediately.
    if (pendingCount == 0) {
      onLoadComplete();
    }
  }
  
  private void onLoadComplete() {
    // Only slot 0 is passed on, and an empty batch gives a null entry.
    currentImages = new Image[1];
    currentImages[0] = (0 < pendingImages.length ? pendingImages[0].image : null);
    
    GameCanvas.setImages(currentImages);
    GameController.getInstance().showConfirmScreen();
  }
  
  public static void clearCachedImages() {
    // The loop bound covers only id 0, so only Casino_BigImg0 is deleted; any failure to delete is
    // ignored.
    for (int i = 0; i <= 0; i++) {
      try {
        StoreUtil.deleteRecord("Casino_BigImg" + i);
      } catch (RecordStoreException e) {}
    }
  }
}
