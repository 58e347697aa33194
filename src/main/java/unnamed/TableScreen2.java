/*
 * Runs a four-seat card table screen on top of MenuScreen, kept as a lazily created singleton that
 * GameController.gameTable points to. Server events arrive through onPacket, onUpdate, onData,
 * onRequest and onEvent; these find per-seat windows by player name and keep player names in the
 * nickname and password fields. The latest played hand is held in itemIds and the one before it in
 * oldSlots. handleKeys places a new hand off the playing seat's side, onShow slides it toward the
 * centre on each update, and drawContent paints both hands, the seats, a timed hint box and the
 * hint. Seat 0 is the local player's CardTable and receives key and pointer input.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class TableScreen2 extends MenuScreen
{
  /**
   * Set by the constructor and cleared by onExit2, so getInstance returns the most recently built
   * table.
   */
  private static TableScreen2 instance;
  private String[] hintLines;
  /**
   * Number of countdown steps the hint box stays up; drawContent decrements it once every 20
   * sequence numbers.
   */
  private int hintTimer = 0;
  /**
   * The hand shown before the latest one, drawn 20 pixels above the centre row.
   */
  private int[] oldSlots;

  public TableScreen2()
  {
    // The hint is wrapped to the screen width minus 30 pixels, and drawContent sizes the hint box
    // from the number of lines.
    this.hintLines = TextUtil.wrapText("4 đôi thông có thể ăn.", GameCanvas.screenWidth - 30);
    onExit();
    // selectedIndex holds the card width here; the centring formulas in handleKeys and onResize
    // add it to the hand's spread.
    this.selectedIndex = CardMetrics.cardWidth;
    // Screens at least 208 pixels wide use larger seat boxes, and screens 240 or wider also move
    // the hint down to y 88.
    if (GameCanvas.screenWidth >= 208) {
      this.itemHeight = 50;
      this.itemWidth = 27;
      this.bottomMargin = 33;
    }
    if (GameCanvas.screenWidth >= 240)
      this.hintY = 88;
    else
      this.hintY = 64;
    this.windowCount = 4;
    instance = this;
    // All four seats start as null, and every loop in this class skips null seats.
    this.windows = new CardTable[this.windowCount];
  }

  public static TableScreen2 getInstance()
  {
    if (instance == null)
      instance = new TableScreen2();
    return instance;
  }

  public final void updateWindow(String paramString, int[] paramArrayOfInt)
  {
    // Values are sorted with GameController.sortByPriority before they go to the first seat whose
    // name matches exactly; onEvent, by contrast, matches names without regard to case.
    paramArrayOfInt = GameController.sortByPriority(paramArrayOfInt);
    for (int i = 0; i < this.windowCount; i++)
    {
      if ((this.windows[i] == null) || (!this.windows[i].name.equals(paramString)))
        continue;
      this.windows[i].setValues(paramArrayOfInt);
      break;
    }
  }

  public final Widget2 createWindow(String paramString1, String paramString2, String paramString3, String paramString4)
  {
    // Every seat window is built as a CardTable, which is why other methods can cast windows[0]
    // and windows[2] to CardTable.
    return new CardTable(paramString1, paramString2, paramString3, paramString4);
  }

  public final void onPacket(String paramString, Packet paramPacket)
  {
    try
    {
      // A case-insensitive match against the logged-in user decides whether this device shows
      // fight and pass or blank commands.
      if (paramString.toLowerCase().equals(LoginScreen.currentUser.toLowerCase()))
      {
        this.centerCommand.text = UiStrings.getFightLabel();
        this.rightCommand.text = UiStrings.getPassLabel();
      }
      else
      {
        this.rightCommand.text = "";
        this.centerCommand.text = "";
      }
      // When the packet's first byte equals 1, the hint box runs for 15 steps.
      byte b = paramPacket.getBuffer().readByte();
      if (b == 1)
        this.hintTimer = 15;
      this.password = paramString;
      // When the name just stored matches nickname, ignoring case, both hands are dropped, both
      // names are emptied, the hint stops and the pass label is removed.
      if ((!this.nickname.equals("")) && (!this.password.equals("")) && (this.nickname.toLowerCase().equals(this.password.toLowerCase())))
      {
        this.oldSlots = null;
        this.itemIds = null;
        this.nickname = "";
        this.password = "";
        this.hintTimer = 0;
        this.rightCommand.text = "";
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public final void removeWindow(String paramString)
  {
    // Index of the removed seat, or -1 when no seat has that name.
    int i = -1;
    for (int j = 0; j < this.windowCount; j++)
    {
      if ((this.windows[j] == null) || (!this.windows[j].name.equals(paramString)))
        continue;
      this.windows[j] = null;
      i = j;
      break;
    }
    if (this.nickname.equals(paramString))
    {
      // hand the turn marker to the next occupied seat
      int j = i + 1;
      if (j >= this.windowCount)
        j = 0;
      // The counter n limits the scan to windowCount steps, which ends it when i is -1 and j never
      // comes back to it. If no occupied seat is found, nickname keeps the removed name. Example:
      // removing seat 3 wraps j to 0, and with seats 0 and 1 empty the marker lands on seat 2.
      int n = 0;
      while ((j != i) && (n++ < this.windowCount))
      {
        if (this.windows[j] == null)
        {
          j++;
          if (j >= this.windowCount)
            j = 0;
        }
        else
        {
          this.nickname = this.windows[j].name;
          break;
        }
      }
    }
  }

  /**
   * Returns x and y for an opponent seat by layout mode: 1 is the right edge, 2 the top centre and
   * 3 the left edge, each 4 pixels in from its side. Any other mode, 0 included, gets 0, 0. With
   * screen width 240 and itemWidth 27, mode 1 gives x 209.
   */
  public final int[] slotPosition(int paramInt)
  {
    int[] arrayOfInt = { 0, 0 };
    if (paramInt == 1)
    {
      arrayOfInt[0] = (GameCanvas.screenWidth - this.itemWidth - 4);
      arrayOfInt[1] = (GameCanvas.halfHeight - this.bottomMargin - 20);
    }
    else if (paramInt == 2)
    {
      arrayOfInt[0] = (GameCanvas.halfWidth - this.itemWidth / 2);
      arrayOfInt[1] = LayoutUtil.margin;
    }
    else if (paramInt == 3)
    {
      arrayOfInt[0] = 4;
      arrayOfInt[1] = (GameCanvas.halfHeight - this.bottomMargin - 20);
    }
    return arrayOfInt;
  }

  public final void onEvent(String paramString, int paramInt)
  {
    // The turn marker takes the name last stored by onPacket before the status goes to the
    // matching seat.
    this.nickname = this.password;
    for (int i = 0; i < this.windowCount; i++)
    {
      if ((this.windows[i] == null) || (!this.windows[i].name.toLowerCase().equals(paramString.toLowerCase())))
        continue;
      this.windows[i].setStatus(paramInt);
      break;
    }
  }

  public final void resetPending(int[] paramArrayOfInt, Packet paramPacket)
  {
    super.resetPending(GameController.sortByPriority(paramArrayOfInt), paramPacket);
    setWindowPosition(paramArrayOfInt);
    // Both commands are blanked once the base class and setWindowPosition have taken the new
    // seating.
    this.centerCommand.text = "";
    this.rightCommand.text = "";
  }

  public final void onRequest(Packet paramPacket)
  {
    // Reads a count byte, then a name string and an int for each player. The local user's entry
    // also updates the shown points and their text, and the seat with a matching name gets the
    // value.
    byte b = paramPacket.getBuffer().readByte();
    for (int i = 0; i < b; i++)
    {
      String str = TextRenderer.readString(paramPacket);
      int j = TextRenderer.readInt(paramPacket);
      if (LoginScreen.currentUser.equals(str))
      {
        GameCanvas.resources.points = j;
        GameCanvas.resources.pointsText = (GameCanvas.resources.points + "");
      }
      for (int k = 0; k < this.windowCount; k++)
      {
        if ((this.windows[k] == null) || (!this.windows[k].name.equals(str)))
          continue;
        this.windows[k].setValue(j);
        break;
      }
    }
  }

  public final void onData(Packet paramPacket)
  {
    // At round end, the pending position, the hint text and both player names are reset before the
    // results are read.
    GameController.soundEnabled = false;
    this.pendingY = -1;
    this.hintText = "";
    this.pendingX = -1;
    this.nickname = "";
    this.password = "";
    // Each entry is a name, a rank byte and then a long coin change.
    int i = paramPacket.getBuffer().readByte();
    Vector localVector = new Vector();
    for (int j = 0; j < i; j++)
    {
      String str = TextRenderer.readString(paramPacket);
      int k = paramPacket.getBuffer().readByte();
      long l = TextRenderer.readLong(paramPacket);
      if (LoginScreen.currentUser.equals(str))
      {
        // The local balance absorbs the change and is floored at 0.
        GameCanvas.resources.balance += l;
        if (GameCanvas.resources.balance < 0L)
          GameCanvas.resources.balance = 0L;
      }
      int m = 0;
      while (m < this.windowCount)
      {
        if ((this.windows[m] == null) || (!this.windows[m].name.equals(str)))
        {
          m++;
          continue;
        }
        this.windows[m].setStatus(k);
        this.windows[m].addCoins(l);
        // The matching seat records the status and the coins and is marked neither dirty nor
        // running.
        this.windows[m].dirty = false;
        this.windows[m].running = false;
        break;
      }
      // Rank 0 prints "-", and rank 5 uses a fixed label instead of MenuScreen.levelNames. Positive
      // amounts get the win word; zero and negative amounts get the loss word.
      localVector.addElement(str + ": " + (k > 0 ? new StringBuffer().append(k == 5 ? "Thua" : MenuScreen.levelNames[k]).append(" - ").toString() : "-") + (l > 0L ? "Thắng" : "Thua") + " " + l + " xu");
    }
    soundOn = false;
    // The user named in activeName gets start and every other user gets ready, which matches the
    // branches that ActionHandler2 tests.
    if (this.activeName.equals(LoginScreen.currentUser))
    {
      this.centerCommand.text = UiStrings.getStartLabel();
      this.rightCommand.text = "";
    }
    else
    {
      this.centerCommand.text = UiStrings.getReadyLabel();
      this.rightCommand.text = "";
    }
    // The result list is shown only when at least one entry was read; startTimer runs either way.
    if (localVector.size() > 0)
    {
      this.choices = new String[localVector.size()];
      for (int j = 0; j < localVector.size(); j++)
        this.choices[j] = ((String)localVector.elementAt(j));
      showMessageList(this.choices);
    }
    super.startTimer();
  }

  public final void onUpdate(String paramString, int[] paramArrayOfInt)
  {
    super.onUpdate(paramString, paramArrayOfInt);
    // indexOfWindow gives the seat that played, and handleKeys uses it to choose the side the
    // cards enter from. When the local user played, those cards are removed from seat 0.
    int i = indexOfWindow(paramString);
    paramArrayOfInt = GameController.sortByPriority(paramArrayOfInt);
    handleKeys(paramArrayOfInt, i);
    this.nickname = paramString;
    if (paramString.equals(LoginScreen.currentUser))
      this.windows[0].removeItems(paramArrayOfInt);
    this.centerCommand.text = "";
  }

  public final void onResize(int paramInt1, int paramInt2)
  {
    super.onResize(paramInt1, paramInt2);
    if (this.windows != null)
    {
      if (this.windows[0] != null)
      {
        // Seat 0 is anchored near the bottom left using its image width, and each opponent is
        // placed through slotPosition with its layoutMode.
        this.windows[0].labelX = (this.windows[0].image.getWidth() + 4);
        this.windows[0].labelY = (GameCanvas.screenHeight - LayoutUtil.margin - 17);
        int i = this.windows[0].image.getWidth() + 10;
        int j = GameCanvas.screenHeight - this.itemHeight - 22;
        this.windows[0].offsetX = (Widget2.baseWidth / 2);
        this.windows[0].offsetY = (this.windows[0].baseY - Widget2.baseHeight - 17);
        this.windows[0].setPosition(i, j);
      }
      for (int k = 1; k < this.windows.length; k++)
      {
        if (this.windows[k] == null)
          continue;
        int[] arrayOfInt = slotPosition(this.windows[k].layoutMode);
        this.windows[k].setPosition(arrayOfInt[0], arrayOfInt[1]);
      }
      // When a hand is on the table it is recentred: with halfWidth 120, maxItems 10 and
      // selectedIndex 20, lastSlot = 120 - ((20 + 20) >> 1) = 100.
      if (this.cursorX != -1)
      {
        this.cursorY = (GameCanvas.halfHeight - CardMetrics.cardHeight / 2);
        this.lastSlot = (GameCanvas.halfWidth - ((this.maxItems << 1) + this.selectedIndex >> 1));
      }
    }
  }

  public final void onExit()
  {
    super.onExit();
    showAltMenu();
    // Commands are rebuilt with ready in the centre and a blank right label, which onPacket fills
    // in later.
    this.centerCommand = new Command2(UiStrings.getReadyLabel(), new BetCommand(this));
    this.rightCommand = new Command2("", new ConfirmDialogAction(this));
  }

  public final void drawContent(Graphics paramGraphics)
  {
    int i;
    int j;
    int k;
    // The previous hand is drawn 20 pixels above the centre row and the current one at its
    // animated lastSlot and cursorY, with cards spaced twice fontSize apart.
    if (this.oldSlots != null)
      for (i = 0; i < this.oldSlots.length; i++)
      {
        j = this.pageIndex + i * (LayoutUtil.fontSize << 1);
        k = GameCanvas.halfHeight - CardMetrics.cardHeight / 2;
        CardMetrics.drawCard(paramGraphics, this.oldSlots[i], j, k - 20);
      }
    if (this.itemIds != null)
      for (i = 0; i < this.itemIds.length; i++)
      {
        j = this.lastSlot + i * (LayoutUtil.fontSize << 1);
        k = this.cursorY;
        CardMetrics.drawCard(paramGraphics, this.itemIds[i], j, k);
      }
    // Drawing order: each seat's paint, seat 2's body, extras for the odd seats 1 and 3, seat 0's
    // body, then every overlay. Later calls draw over earlier ones.
    for (i = 0; i < this.windowCount; i++)
    {
      if (this.windows[i] == null)
        continue;
      this.windows[i].paint(paramGraphics);
    }
    if (this.windows[2] != null)
      this.windows[2].drawBody(paramGraphics);
    for (i = 1; i < this.windowCount; i += 2)
    {
      if (this.windows[i] == null)
        continue;
      this.windows[i].drawExtras(paramGraphics);
    }
    if (this.windows[0] != null)
      this.windows[0].drawBody(paramGraphics);
    for (i = 0; i < this.windowCount; i++)
    {
      if (this.windows[i] == null)
        continue;
      this.windows[i].drawOverlay(paramGraphics);
    }
    // hint box stays up while the timer runs down
    if (this.hintTimer > 0)
    {
      // With 15 steps, the box stays for about 300 sequence numbers.
      if (GameController.sequenceNumber % 20 == 0)
        this.hintTimer -= 1;
      paramGraphics.setColor(13107);
      paramGraphics.fillRect(this.posX + 1, this.posY + 1, GameCanvas.screenWidth - 2, this.hintLines.length * 20 + 2);
      paramGraphics.setColor(16762482);
      paramGraphics.drawRect(this.posX + 1, this.posY + 1, GameCanvas.screenWidth - 2, this.hintLines.length * 20 + 2);
      for (i = 0; i < this.hintLines.length; i++)
        TextUtil.drawNormalText(paramGraphics, this.hintLines[i], GameCanvas.halfWidth, 2 + i * 20, 2);
    }
    // Each of the four seats draws its foreground after the hint box, and drawHint runs last.
    for (i = 0; i < 4; i++)
    {
      if (this.windows[i] == null)
        continue;
      this.windows[i].drawForeground(paramGraphics);
    }
    drawHint(paramGraphics);
  }

  public final void handleKeys(int[] paramArrayOfInt, int paramInt)
  {
    // The spread is ((len - 1) * maxItems) << 1 plus the card width, halved and taken from
    // halfWidth. Example: 4 cards, maxItems 10, card width 20 and halfWidth 120 give 120 - (60 +
    // 20) / 2 = 80.
    this.pageIndex = (GameCanvas.halfWidth - (((paramArrayOfInt.length - 1) * this.maxItems << 1) + this.selectedIndex >> 1));
    this.cursorX = paramInt;
    // played cards start from the side of the seat that played them
    switch (paramInt)
    {
    // Seats 0 and 2 start already centred horizontally at their CardTable's startY. Seat 1 starts
    // past the right edge and seat 3 off the left edge, both on the centre row.
    case 0:
      this.cursorY = ((CardTable) this.windows[0]).startY;
      this.lastSlot = this.pageIndex;
      break;
    case 1:
      this.lastSlot = (GameCanvas.screenWidth + ((this.maxItems << 1) + this.selectedIndex >> 1));
      this.cursorY = (GameCanvas.halfHeight - CardMetrics.cardHeight / 2);
      break;
    case 2:
      this.cursorY = ((CardTable) this.windows[2]).startY;
      this.lastSlot = this.pageIndex;
      break;
    case 3:
      this.lastSlot = (-((this.maxItems << 1) + this.selectedIndex >> 1));
      this.cursorY = (GameCanvas.halfHeight - CardMetrics.cardHeight / 2);
    }
    // The current hand moves into oldSlots so the previous play stays visible.
    this.oldSlots = this.itemIds;
    this.itemIds = paramArrayOfInt;
  }

  public final void onShow()
  {
    // slide the played cards toward the middle of the table
    if (this.itemIds != null)
    {
      int i = GameCanvas.halfHeight - CardMetrics.cardHeight / 2;
      // cursorX holds the seat index set by handleKeys. Each call halves the remaining distance
      // and snaps once the target is reached or passed; for example, cursorY 200 with a centre of
      // 100 goes to 150, 125 and then 113.
      switch (this.cursorX)
      {
      case 0:
        if (this.cursorY > i)
          this.cursorY -= abs(-i + this.cursorY) / 2;
        else
          this.cursorY = i;
        break;
      case 1:
        if (this.lastSlot > this.pageIndex)
          this.lastSlot -= abs(-this.pageIndex + this.lastSlot) / 2;
        else
          this.lastSlot = this.pageIndex;
        break;
      case 2:
        if (this.cursorY < i)
          this.cursorY += abs(i - this.cursorY) / 2;
        else
          this.cursorY = i;
        break;
      case 3:
        if (this.lastSlot < this.pageIndex)
          this.lastSlot += abs(this.pageIndex - this.lastSlot) / 2;
        else
          this.lastSlot = this.pageIndex;
      }
    }
  }

  public final void update(boolean[] paramArrayOfBoolean1, boolean[] paramArrayOfBoolean2, int[] paramArrayOfInt)
  {
    // Keys 14, 15, 12 and 13 go to seat 0 only while options are closed, at most one per update,
    // checked in that order.
    if (paramArrayOfBoolean1[14])
    {
      if ((this.windows[0] != null) && (!this.optionsOpen))
        this.windows[0].handleKey(14);
    }
    else if (paramArrayOfBoolean1[15])
    {
      if ((this.windows[0] != null) && (!this.optionsOpen))
        this.windows[0].handleKey(15);
    }
    else if (paramArrayOfBoolean1[12])
    {
      if ((this.windows[0] != null) && (!this.optionsOpen))
        this.windows[0].handleKey(12);
    }
    else if (paramArrayOfBoolean1[13])
    {
      if ((this.windows[0] != null) && (!this.optionsOpen))
        this.windows[0].handleKey(13);
    }
    super.update(paramArrayOfBoolean1, paramArrayOfBoolean2, paramArrayOfInt);
    // After the base update, the hand animation advances one step and the windows tick.
    onShow();
    tickWindows();
    int i;
    // With nothing selected, options closed and no queued popup, a pressed key outside 12 to 18
    // opens the main menu and skips onUpdate. Nothing happens when firstTrueIndex returns 6500 and
    // keyBuffer[0] is not positive.
    if ((this.selected == -1) && (!this.optionsOpen) && (MenuPanel.popupQueue.isEmpty()))
    {
      i = firstTrueIndex(paramArrayOfBoolean1);
      if ((i != 6500) || (paramArrayOfInt[0] > 0))
        if ((i != 12) && (i != 13) && (i != 16) && (i != 14) && (i != 15) && (i != 17) && (i != 18))
        {
          showMainMenu();
          return;
        }
    }
    else if (!MenuPanel.popupQueue.isEmpty())
    {
      // While a popup is queued, the first key-buffer entry is zeroed.
      paramArrayOfInt[0] = 0;
    }
    super.onUpdate();
  }

  public final void onStart()
  {
    // Drops both hands and the player name, and resets each existing seat object while keeping it
    // in place.
    this.itemIds = null;
    this.oldSlots = null;
    soundOn = false;
    this.password = "";
    this.password = "";
    if (this.windows != null)
    {
      for (int i = 0; i < this.windowCount; i++)
      {
        if (this.windows[i] == null)
          continue;
        this.windows[i].reset();
      }
    }
  }

  public final void onTimeout()
  {
    // Drops both hands and calls clear on each existing seat.
    this.itemIds = null;
    this.oldSlots = null;
    if (this.windows != null)
    {
      for (int i = 0; i < this.windowCount; i++)
      {
        if (this.windows[i] == null)
          continue;
        this.windows[i].clear();
      }
    }
  }

  public final void onPointerDown(int paramInt1, int paramInt2)
  {
    super.onPointerDown(paramInt1, paramInt2);
    // Taps are ignored while any of the three panels is open. With menu items present, a tap
    // inside the session list picks row (y + scroll - top - 5) / 20; for example, y 125 with top
    // 100 and scroll 0 gives row 1. Tapping the already selected row sets key flag 16, and tapping
    // another row selects it and scrolls it to the centre.
    if ((!this.optionsOpen) && (!this.skillPanelOpen) && (!this.itemShopOpen))
    {
      if (this.items.size() > 0)
      {
        if ((this.session != null) && (paramInt2 >= this.session.y + 5) && (paramInt2 <= this.session.y + 5 + this.session.height))
        {
          int j = (paramInt2 + this.session.scroll - this.session.y - 5) / 20;
          if (j < this.session.items.size())
          {
            if (j < 0)
              j = 0;
            if (j == this.session.selected)
            {
              GameCanvas.keyPressedFlags[16] = true;
            }
            else
            {
              this.session.selected = j;
              this.session.scrollTarget = (this.session.selected * 20 - this.session.height / 2 + 10);
            }
          }
        }
      }
      else if ((this.windows[0] != null) && (((CardTable) this.windows[0]).cards != null) && (((CardTable) this.windows[0]).cardCount > 0))
      {
        // Otherwise, a tap in seat 0's card area picks a card by x, each card spanning twice
        // fontSize; with startX 10 and fontSize 8, x 50 gives card 40 / 16 = 2. The index is
        // clamped to the last card, then flag 13 or 12 is set depending on whether that card is
        // lifted.
        if ((paramInt2 >= this.posX + ((CardTable) this.windows[0]).startY) && (paramInt2 <= GameCanvas.screenHeight - GameCanvas.tileHeight) && (paramInt1 >= ((CardTable) this.windows[0]).startX) && (paramInt1 <= this.windows[0].contentWidth + ((CardTable) this.windows[0]).startX + CardMetrics.cardWidth))
        {
          int i = 0;
          if (paramInt1 == this.windows[0].contentWidth + ((CardTable) this.windows[0]).startX + CardMetrics.cardWidth)
            i = CardMetrics.cardWidth;
          int j = (paramInt1 - ((CardTable) this.windows[0]).startX) / ((LayoutUtil.fontSize << 1) + i);
          if (j > ((CardTable) this.windows[0]).cardCount - 1)
            j = ((CardTable) this.windows[0]).cardCount - 1;
          if (j != ((CardTable) this.windows[0]).selectedIndex)
          {
            ((CardTable) this.windows[0]).selectedIndex = j;
            if (((CardTable) this.windows[0]).cardLifts[((CardTable) this.windows[0]).selectedIndex] != 0)
              GameCanvas.keyPressedFlags[13] = true;
            else
              GameCanvas.keyPressedFlags[12] = true;
          }
          else
          {
            if (((CardTable) this.windows[0]).cardLifts[((CardTable) this.windows[0]).selectedIndex] != 0)
              GameCanvas.keyPressedFlags[13] = true;
            else
              GameCanvas.keyPressedFlags[12] = true;
          }
        }
      }
    }
    // The tap then goes through the same update path as key presses, and the pointer flag is
    // cleared.
    update(GameCanvas.keyPressedFlags, GameCanvas.keyHeldFlags, GameCanvas.keyBuffer);
    GameCanvas.pointerPressed = false;
  }

  public final void onExit2()
  {
    // Empties the seats through onEnter2, drops the singleton and makes GameController.gameTable a
    // freshly built table with its own seats.
    onEnter2();
    this.windows = null;
    this.windows = new SlotPanel[4];
    this.itemIds = null;
    soundOn = false;
    instance = null;
    this.password = "";
    this.password = "";
    GameController.gameTable = null;
    GameController.gameTable = getInstance();
  }

  public final void onEnter2()
  {
    // Nulls every seat and clears activeName, the hand, the player name and both sound flags.
    for (int i = 0; i < this.windowCount; i++)
      this.windows[i] = null;
    this.activeName = "";
    soundOn = false;
    this.itemIds = null;
    this.password = "";
    this.password = "";
    GameController.soundEnabled = false;
  }
}
