/*
 * Scrolling list screen with two modes. By default it stacks PlayerSlot items downward with 2 px
 * gaps. When selecting is set, drawOverlay draws StatusInfo rows 46 px tall below a 17 px header.
 * Both modes keep maxY as the scroll limit and set targetY from key and pointer input before
 * MenuPanel handles them. removeItem(int) and markRead find items by slotIndex and update
 * GameController's shared unread count and flag.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class ListScreen extends MenuPanel {
  private int top;
  
  private int nextY;
  
  private String[] levels;
  
  private MenuPanel parent;
  
  /**
   * When true, keys, taps and drawing act on rows and selectedRow instead of the item selection.
   */
  public boolean selecting;
  
  public Vector rows;
  
  int selectedRow;
  
  public ListScreen(String title) {
    new Vector();
    this.top = 0;
    this.nextY = 0;
    this.levels = null;
    this.parent = null;
    this.selecting = false;
    this.rows = new Vector();
    this.selectedRow = 0;
    this.caption = title;
    this.hintText = title;
    this.caption = this.hintText;
    // items start below the 17 px header
    this.nextY = this.top = 17;
    onExit();
    onEnter();
    initPosition(0, GameCanvas.screenWidth, (GameCanvas.screenWidth << 1));
  }
  
  public final void setTitle(String title) {
    this.hintText = this.caption = title;
  }
  
  /**
   * The emptied list restarts at LayoutUtil.margin + 2 rather than the constructor's 17, and
   * onEnter runs again for positioning.
   */
  public final void reset() {
    this.items.removeAllElements();
    this.selected = -1;
    this.nextY = this.top = LayoutUtil.margin + 2;
    onEnter();
  }
  
  public final void setParent(MenuPanel parent) {
    this.parent = parent;
  }
  
  public final MenuPanel getParent() {
    return this.parent;
  }
  
  public final void onExit() {
    this.rightCommand = new Command2(UiStrings.getCloseLabel(), new ClearMemoryCommand(this));
  }
  
  public final void initCommands() {
    this.leftCommand = new Command2("Menu", new ToggleSoundAction(this));
    this.centerCommand = new Command2("Đọc", new ShowInboxAction(this));
  }
  
  /**
   * Removes only the first item whose slotIndex matches. An unread item (faceUp 0) also lowers the
   * unread count. On a match removeItem(Widget) steps the selection back one when the removed item
   * stands at or before it, and it is then clamped to 0.
   */
  public final void removeItem(int msgId) {
    if (this.items.size() > 0) {
      for (int i = 0; i < this.items.size(); i++) {
        Widget widget = (Widget) this.items.elementAt(i);
        if (((PlayerSlot)widget).slotIndex == msgId) {
          if (((PlayerSlot)widget).faceUp == 0) {
            GameController.getInstance().unreadCount--;
            if (GameController.getInstance().unreadCount <= 0)
              GameController.getInstance().hasUnreadMessages = false; 
          } 
          removeItem(widget);
          break;
        } 
      } 
      // This runs even when no item matched, reselecting whatever stands at the current index.
      if (this.items.size() > 0) {
        if (this.selected < 0)
          this.selected = 0; 
        selectItem((PlayerSlot)this.items.elementAt(this.selected));
      } 
    } 
  }
  
  /**
   * Restacks items from top with 2 px gaps, then refreshes the scroll limit. For example, heights
   * 30 and 40 at top 17 give y 17 and 49.
   */
  final void layoutItems() {
    int curY = this.top;
    if (this.items.size() > 0) {
      for (int i = 0; i < this.items.size(); i++) {
        PlayerSlot s = (PlayerSlot) this.items.elementAt(i);
        s.y = curY;
        curY += s.getHeight() + 2;
      } 
      updateBottom();
    } 
  }
  
  /**
   * Every matching item is marked read, and only an unread one (faceUp 0) lowers the count. The
   * count is floored at 0.
   */
  public final void markRead(int msgId) {
    if (this.items.size() > 0)
      for (int i = 0; i < this.items.size(); i++) {
        PlayerSlot s = (PlayerSlot) this.items.elementAt(i);
        if (s.slotIndex == msgId) {
          if (s.faceUp == 0) {
            GameController.getInstance().unreadCount--;
            if (GameController.getInstance().unreadCount <= 0) {
              GameController.getInstance().unreadCount = 0;
              GameController.getInstance().hasUnreadMessages = false;
            } 
          } 
          // Items already read are set again without touching the count, so a repeat call leaves
          // the count unchanged.
          s.faceUp = 1;
        } 
      }  
  }
  
  /**
   * This sets the center command, not the right one, and only when none exists, so the first label
   * passed in is kept.
   */
  public final void setRightCommand(String txt) {
    if (this.centerCommand == null)
      this.centerCommand = new Command2(txt, new BuyItemPrompt(this)); 
  }
  
  /**
   * Item-mode scroll limit: the last item's bottom, less the screen height, plus font size and 5.
   * For example, y 300, height 30, screen 320 and font 12 give 27; a short list floors at 0.
   */
  private void updateBottom() {
    if (this.items.size() > 0) {
      Widget w = (Widget) this.items.elementAt(this.items.size() - 1);
      this.maxY = w.y + w.getHeight() - GameCanvas.screenHeight + LayoutUtil.fontSize + 5;
      if (this.maxY < 0)
        this.maxY = 0; 
    } 
  }
  
  /**
   * Row-mode scroll limit at 46 px per row plus font size and 40. For example, 10 rows, screen 320
   * and font 12 give 460 - 320 + 52 = 192. It also returns the highlight to row 0 and does nothing
   * when rows is empty.
   */
  public final void updateLayout() {
    if (this.rows.size() > 0) {
      this.selectedRow = 0;
      this.maxY = this.rows.size() * 46 - GameCanvas.screenHeight + LayoutUtil.fontSize + 30 + 10;
      if (this.maxY < 0)
        this.maxY = 0; 
    } 
  }

  /**
   * With items present, it recomputes the limit as updateBottom does and scrolls to the top. Lists
   * titled "Cửa hàng" or "Tin nhắn" skip initPosition.
   */
  public final void onEnter() {
    if (this.items.size() > 0) {
      Widget w = (Widget) this.items.elementAt(this.items.size() - 1);
      this.maxY = w.y + w.getHeight() - GameCanvas.screenHeight + LayoutUtil.fontSize + 5;
      if (this.maxY < 0)
        this.maxY = 0; 
      this.targetY = 0;
      this.posY = 0;
    } 
    if (!this.hintText.equals("Cửa hàng") && 
      !this.hintText.equals("Tin nhắn"))
      initPosition(0, GameCanvas.screenWidth, (GameCanvas.screenWidth << 1)); 
  }
  
  /**
   * Items take the full screen width and keep their own height; the first item added becomes the
   * selection.
   */
  public final void addItem(PlayerSlot item) {
    item.setBounds(0, this.nextY, GameCanvas.screenWidth, 0);
    item.setSize(GameCanvas.screenWidth, item.height);
    addItem((Widget)item);
    this.nextY += item.getHeight() + 2;
    if (this.items.size() == 1)
      selectItem(item); 
    updateBottom();
  }
  
  public final String getSelectedText() {
    if (this.items.size() > 0 && this.selected != -1) {
      PlayerSlot s = (PlayerSlot) this.items.elementAt(this.selected);
      // Returns the second text line from its fifth character on, so that line needs at least 4
      // characters. With no selection the result is empty.
      return s.lines[1].substring(4, s.lines[1].length());
    } 
    return "";
  }
  
  /**
   * Only while no options or popups are open do keys 13 and 12 set the scroll target. In item mode
   * the target follows the selected item as it stands before super.update runs. In row mode
   * selectedRow moves and wraps between the last row and row 0.
   */
  public final void update(boolean[] actionKeys, boolean[] pressedKeys, int[] layout) {
    if (!this.optionsOpen && popupQueue.isEmpty() && (
      this.items.size() > 0 || this.rows.size() > 0)) {
      if (actionKeys[13]) {
        if (!this.selecting) {
          Widget w = (Widget) this.items.elementAt(this.selected);
          this.targetY = w.y + w.getHeight() - GameCanvas.halfHeight + 10;
        } else {
          this.selectedRow++;
          if (this.selectedRow >= this.rows.size())
            this.selectedRow = 0; 
          // For example, row 3 with halfHeight 160 gives 138 - 160 + 10 = -12, which is clamped to
          // 0.
          this.targetY = this.selectedRow * 46 - GameCanvas.halfHeight + 10;
          if (this.targetY < 0)
            this.targetY = 0; 
        } 
      } else if (actionKeys[12]) {
        if (!this.selecting) {
          Widget w = (Widget) this.items.elementAt(this.selected);
          this.targetY = w.y - GameCanvas.halfHeight - 10;
        } else {
          this.selectedRow--;
          if (this.selectedRow < 0)
            this.selectedRow = this.rows.size() - 1; 
          this.targetY = this.selectedRow * 46 - GameCanvas.halfHeight - 10;
          if (this.targetY < 0)
            this.targetY = 0; 
        } 
      } 
    } 
    super.update(actionKeys, pressedKeys, layout);
  }
  
  /**
   * The selection is recorded before super.onPointerDown so that a change can be detected
   * afterwards. A move up or down centers the new item with a 10 px bias in opposite directions.
   */
  public final void onPointerDown(int px, int py) {
    int oldValue = this.selected;
    super.onPointerDown(px, py);
    if (!this.optionsOpen && popupQueue.isEmpty()) {
      if (this.selecting && py >= 17 && py < GameCanvas.screenHeight - LayoutUtil.margin - 2) {
        // Taps between the header and the bottom bar map to a row. For example, py 120 with posY 0
        // gives 103 / 46 = row 2.
        this.selectedRow = (py + this.posY - 17) / 46;
        this.targetY = this.selectedRow * 46 - GameCanvas.halfHeight + 10;
      } 
      if (oldValue > this.selected) {
        Widget w = (Widget) this.items.elementAt(this.selected);
        this.targetY = w.y + w.getHeight() / 2 - GameCanvas.halfHeight + 10;
      } else if (oldValue < this.selected) {
        Widget w = (Widget) this.items.elementAt(this.selected);
        this.targetY = w.y + w.getHeight() / 2 - GameCanvas.halfHeight - 10;
      } 
    } 
  }
  
  /**
   * Row mode only. Each 46 px row gets a highlight band when selected, an icon, two separator
   * lines, text and total on the left, "score - level" on the right, and a status frame. The clip
   * is reset afterwards.
   */
  protected final void drawOverlay(Graphics g) {
    if (this.selecting) {
      int y = 17;
      for (int i = 0; i < this.rows.size(); i++) {
        StatusInfo row = (StatusInfo) this.rows.elementAt(i);
        if (i == this.selectedRow) {
          g.setColor(ColorPalette.colorBorder);
          g.fillRect(0, y + 2, GameCanvas.screenWidth, 44);
        } 
        g.drawImage(CasinoImages.rowIcon, 7, y + 23, 6);
        g.setColor(3932673);
        g.drawLine(0, 17 + (i + 1) * 46, GameCanvas.screenWidth, 17 + (i + 1) * 46);
        g.setColor(10093056);
        g.drawLine(0, 18 + (i + 1) * 46, GameCanvas.screenWidth, 18 + (i + 1) * 46);
        TextUtil.drawArialText(g, row.text, 10 + CasinoImages.rowIcon.getHeight(), y + 9, 0);
        TextUtil.normalFont.drawString(g, row.total, 10 + CasinoImages.rowIcon.getHeight(), y + 24, 0);
          g.setColor(16776960);
          TextUtil.normalFont.drawString(g, row.score, GameCanvas.screenWidth - 26, y + 9, 24);
          TextUtil.normalFont.drawString(g, "-", GameCanvas.screenWidth - 22, y + 8, 17);
          TextUtil.normalFont.drawString(g, row.level, GameCanvas.screenWidth - 18, y + 9, 20);
        
        // the sheet holds four stacked state frames
        g.drawRegion(CasinoImages.statusSheet, 0, row.kind * CasinoImages.statusSheet.getHeight() / 4, CasinoImages.statusSheet.getWidth(), CasinoImages.statusSheet.getHeight() / 4, 0, GameCanvas.screenWidth - 40, y + 31, 6);
        y += 46;
      } 
      g.setClip(this.posX, this.posY, GameCanvas.screenWidth, GameCanvas.screenHeight + 5);
    } 
  }
  
  /**
   * Items are clipped 17 px lower so they stay off the header, and the full clip is restored for
   * the drawing that follows.
   */
  protected final void drawItems(Graphics g) {
    g.setClip(this.posX, this.posY + 17, GameCanvas.screenWidth, GameCanvas.screenHeight);
    super.drawItems(g);
    g.setClip(this.posX, this.posY, GameCanvas.screenWidth, GameCanvas.screenHeight);
  }
  
  static {
    String[] arrayOfString = new String[4];
    arrayOfString[0] = "Phòng sơ cấp";
    arrayOfString[1] = "Phòng trung cấp";
    arrayOfString[2] = "Phòng cao thủ";
    arrayOfString[3] = "Phòng đại gia";
  }
}
