/*
 * A table screen for a coin betting game with up to four player windows, kept in the inherited
 * windows array. Server handlers (onRequest, onData, onAck, onError, onClose, onReply) find
 * players by name and update their windows, the user's balance and three result icons. The cursor
 * on a 3 x 2 grid of bet icons moves by keys in update or by taps in onPointerDown, and
 * drawContent paints the grid, the windows, the icons and the countdown. resetPending and onSave
 * start a countdown that update lowers once a second; reaching zero while soundOn is set sends a
 * stake. One shared instance is kept through getInstance.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CoinGameScreen extends MenuScreen
{
   /**
    * Shared screen, set by the constructor, returned by getInstance and cleared in onExit2.
    */
   private static CoinGameScreen instance;
   /**
    * Time of the last countdown tick; update ticks only once at least 1000 ms have passed since
    * it.
    */
   private long lastTickTime = 0L;
   /**
    * Each value picks a 20-pixel row of CasinoImages.diceFaces for one result slot, -1 hides that
    * slot; onReply sets them and onStart, onTimeout and onEnter2 reset them to 1.
    */
   private int slotIconA = 1;
   private int slotIconB = 1;
   private int slotIconC = 1;

   /**
    * Frames drawn in all three result slots while vibrateOn is set, in place of the fixed faces.
    */
   private static SpriteAnimation coinIcons;
   private static Image coinSprite;

   /**
    * Cuts the dice face sheet into 20 x 20 frames once per class load; any exception during setup
    * is ignored and leaves the fields as they were.
    */
   static
   {
      try
      {
         if (coinSprite == null)
         {
            coinSprite = CasinoImages.diceFaces;
            coinIcons = new SpriteAnimation(coinSprite, 20, 20);
         }
      }
      catch (Exception e)
      {
      }
   }
   /**
    * Grid cursor: column 0..2 and row 0..1, combined as cursorIndex = row * 3 + column (0..5),
    * which is the icon drawContent frames.
    */
   private int cursorCol = 0;
   private int cursorRow = 0;
   int cursorIndex;
   /**
    * Countdown state: active flag, whole seconds left and the text drawn for them.
    */
   private boolean countdownActive;
   private int countdownSeconds;
   private String countdownText;
   public boolean flagA = false;
   public boolean flagB = false;
   /**
    * Set by the constructor to 98 on screens at least 240 wide and 64 otherwise.
    */
   private int sidePanelWidth;
   /**
    * Recomputed from the cursor row whenever the row changes by key or tap.
    */
   private int scrollY;

   /**
    * onExit runs first so the soft keys exist before the layout values are set. A 240-wide screen
    * passes both width checks and gets the larger item sizes and the wider panel.
    */
   public CoinGameScreen()
   {
      onExit();
      if (main.GameCanvas.screenWidth >= 208)
      {
         selectedIndex = 41;
         itemHeight = 50;
         itemWidth = 27;
         bottomMargin = 33;
      }
      if (main.GameCanvas.screenWidth >= 240)
         sidePanelWidth = 98;
      else
         sidePanelWidth = 64;
      windowCount = 4;
      instance = this;
      windows = new Widget2[windowCount];
   }

   /**
    * Locks every occupied window's controls; onResume undoes this for the same windows.
    */
   public final void onPause()
   {
      for (int i = 0; i < windowCount; i++)
         if (windows[i] != null)
            windows[i].disableAll(true);
   }

   public final void onResume()
   {
      for (int i = 0; i < windowCount; i++)
         if (windows[i] != null)
            windows[i].enableAll(true);
   }

   /**
    * Only the first window with this exact name loses the given slot.
    */
   public final void onNumber(String window, int number)
   {
      for (int i = 0; i < windowCount; i++)
         if (windows[i] != null && windows[i].name.equals(window))
            windows[i].disableSlot(number);
   }

   /**
    * Each player's window is built as an ItemPanel from the player name, game type, room and gold
    * text.
    */
   public final Widget2 createWindow(String player, String gameType, String roomName, String gold)
   {
      return (new ItemPanel(player, gameType, roomName, gold));
   }

   public final void onPacket(String p1, Packet p2)
   {
   }

   public final void onClear()
   {
      countdownActive = false;
   }

   /**
    * Clears the first window named after the player. If that player held nickname, it passes to
    * the next occupied window, scanning in a circle after the removed slot; for example removing
    * slot 1 with slot 2 empty and slot 3 filled gives slot 3's name. When nobody matched, removed
    * is -1, the scan starts at 0 and stops after one pass. With no other occupied window, nickname
    * is unchanged.
    */
   public final void removeWindow(String player)
   {
      int removed = -1;
      for (int i = 0; i < windowCount; i++)
      {
         if (windows[i] != null && windows[i].name.equals(player))
         {
            windows[i] = null;
            removed = i;
            break;
         }
      }
      if (nickname.equals(player))
      {
         int next;
         if ((next = removed + 1) >= windowCount)
            next = 0;
         while (next != removed)
         {
            if (windows[next] != null)
            {
               nickname = windows[next].name;
               return;
            }
            next++;
            if (next >= windowCount)
               next = removed < 0 ? removed : 0;
         }
      }
   }

   /**
    * nickname is taken from password before the lookup. The name match ignores case and only the
    * first match gets the status.
    */
   public final void onEvent(String event, int value)
   {
         nickname = password;
      for (int i = 0; i < windowCount; i++)
      {
         if (windows[i] != null && windows[i].name.toLowerCase().equals(event.toLowerCase()))
         {
            windows[i].setStatus(value);
            return;
         }
      }
   }

   /**
    * Packet layout: a count byte, then that many (string name, int amount) pairs. The count is a
    * signed byte, so a value read as negative skips the loop. The current user's amount replaces
    * the points and their text, and the matching window shows it as its count.
    */
   public final void onRequest(Packet packet)
   {
      byte count = packet.getBuffer().readByte();

      for (int i = 0; i < count; i++)
      {
         String name = TextRenderer.readString(packet);
         int amount = TextRenderer.readInt(packet);
         if (LoginScreen.currentUser.equals(name))
         {
            main.GameCanvas.resources.points = amount;
            main.GameCanvas.resources.pointsText = main.GameCanvas.resources.points + "";
         }
         for (int j = 0; j < windowCount; j++)
         {
            if (windows[j] != null && windows[j].name.equals(name))
            {
               windows[j].setCountText(amount);
               break;
            }
         }
      }
   }

   /**
    * Round results. Clears the countdown and pending input, then reads a count byte and that many
    * (string name, long amount) pairs. Each amount is added to the matching window and, for the
    * current user, to the balance, which is clamped at zero. One text line is collected per pair
    * for choices, and the timer starts last.
    */
   public final void onData(Packet packet)
   {
      countdownActive = false;
      GameController.soundEnabled = true;
      pendingY = -1;
      message = "";
      pendingX = -1;
      nickname = "";
      password = "";
      byte count = packet.getBuffer().readByte();
      Vector vector = new Vector();
      for (int i = 0; i < count; i++)
      {
         String name = TextRenderer.readString(packet);
         long amount = TextRenderer.readLong(packet);
         if (LoginScreen.currentUser.equals(name))
         {
            main.GameCanvas.resources.balance += amount;
            if (main.GameCanvas.resources.balance < 0L)
            {
               main.GameCanvas.resources.balance = 0L;
            }
         }
         for (int j = 0; j < windowCount; j++)
         {
            if (windows[j] != null && windows[j].name.equals(name))
            {
               windows[j].hoverIndex = -1;
               windows[j].onRoundEnd();
               windows[j].addCoins(amount);
               windows[j].showDelta(amount);
               break;
            }
         }
         // Only a positive amount counts as a win, so zero shows as a loss, for example "bob: Thua
         // -500 xu" for -500.
         vector.addElement(name + ": " + (amount > 0L ? "Thắng" : "Thua") + " " + amount + " xu");
      }
         soundOn = false;
         vibrateOn = false;
      // The player whose turn it is gets the start label; everyone else gets the ready label.
      if (activeName.equals(LoginScreen.currentUser))
      {
         centerCommand.text = UiStrings.getStartLabel();
         rightCommand.text = "";
      }
      else
      {
         centerCommand.text = UiStrings.getReadyLabel();
         rightCommand.text = "";
      }
      // With a count of zero, choices keeps whatever it held before.
      if (vector.size() > 0)
      {
         choices = new String[vector.size()];
         for (int i = 0; i < choices.length; ++i)
         {
            choices[i] = (String)vector.elementAt(i);
         }
      }
      super.startTimer();
   }

   /**
    * The name and long amount are read once for each window owned by the current user; with no
    * such window the packet is not read at all. The amount goes to the first window with that
    * name.
    */
   public final void onAck(Packet packet)
   {
      for (int i = 0; i < windowCount; i++)
      {
         if (windows[i] != null && windows[i].name.equals(LoginScreen.currentUser))
         {
            String name = TextRenderer.readString(packet);
            long amount = TextRenderer.readLong(packet);
            for (int j = 0; j < windowCount; j++)
            {
               if (windows[j] != null && windows[j].name.equals(name))
               {
                  windows[j].setMoney(amount);
                  break;
               }
            }
         }
      }
   }

   /**
    * Same pattern as onAck, reading a name and then two bytes that are passed to showStatus as
    * error type and available count.
    */
   public final void onError(Packet packet)
   {
      for (int i = 0; i < windowCount; i++)
      {
         if (windows[i] != null && windows[i].name.equals(LoginScreen.currentUser))
         {
            String name = TextRenderer.readString(packet);
            byte errorType = packet.getBuffer().readByte();
            byte available = packet.getBuffer().readByte();
            for (int j = 0; j < windowCount; j++)
            {
               if (windows[j] != null && windows[j].name.equals(name))
               {
                  windows[j].showStatus(errorType, available);
                  break;
               }
            }
         }
      }
   }

   /**
    * Reads a name and a timeout type byte and shows that status on the named window, with 0 as the
    * second value.
    */
   public final void onClose(Packet packet)
   {
      for (int i = 0; i < windowCount; i++)
      {
         if (windows[i] != null && windows[i].name.equals(LoginScreen.currentUser))
         {
            String name = TextRenderer.readString(packet);
            byte timeoutType = packet.getBuffer().readByte();
            for (int j = 0; j < windowCount; j++)
            {
               if (windows[j] != null && windows[j].name.equals(name))
               {
                  windows[j].showStatus(timeoutType, 0);
                  break;
               }
            }
         }
      }
   }

   /**
    * Three signed bytes become the result faces, and -1 hides a slot in drawContent.
    */
   public final void onReply(Packet packet)
   {
      slotIconA = packet.getBuffer().readByte();
      slotIconB = packet.getBuffer().readByte();
      slotIconC = packet.getBuffer().readByte();
   }

   /**
    * Marks the named window active and all others inactive, recording activeName. The side menu
    * appears when the current user's window becomes active and the alternate menu when it is
    * inactive. The start label is set only if soundOn is false.
    */
   public final void setActive(String name)
   {
      if (windows != null)
      {
         for (int i = 0; i < windowCount; i++)
         {
            if (windows[i] != null)
            {
               if (windows[i].name.equals(name))
               {
                  windows[i].active = true;
                  activeName = name;
                  if (!soundOn && name.equals(LoginScreen.currentUser))
                  {
                     centerCommand.text = UiStrings.getStartLabel();
                     rightCommand.text = "";
                  }
                  if (name.equals(LoginScreen.currentUser))
                  {
                     showSideMenu();
                  }
               }
               else
               {
                  windows[i].active = false;
                  if (windows[i].name.equals(LoginScreen.currentUser))
                  {
                     showAltMenu();
                  }
               }
            }
         }
      }
   }

   /**
    * Starts a player's input phase: the base class gets the input sorted by priority, the windows
    * are placed and a 20-second countdown starts. windows[0] must be non-null here, since its
    * active flag is read unguarded. While it is inactive, the soft keys become finish, set and
    * unset.
    */
   public final void resetPending(int[] input, Packet packet)
   {
      super.resetPending(GameController.sortByPriority(input), packet);
      setWindowPosition(input);
      GameController.soundEnabled = false;
      countdownSeconds = 20;
      countdownText = countdownSeconds + "";
      lastTickTime = System.currentTimeMillis();
      countdownActive = true;
      if (!windows[0].active)
      {
         leftCommand.text = UiStrings.getFinishLabel();
         centerCommand.text = UiStrings.getSetLabel();
         rightCommand.text = UiStrings.getUnsetLabel();
      }
   }

   /**
    * The data is sorted by priority before it reaches the first window with this name.
    */
   public final void updateWindow(String player, int[] data)
   {
      int[] sorted = GameController.sortByPriority(data);
      for (int i = 0; i < windowCount; i++)
      {
         if (windows[i] != null && windows[i].name.equals(player))
         {
            windows[i].setCards(sorted);
            return;
         }
      }
   }

   /**
    * Turns taps into key flags and then runs update in the same call. With menu items present,
    * taps inside the session list pick 20-pixel rows below a 5-pixel inset; for session.y 100,
    * scroll 0 and a tap at y 147, (147 - 100 - 5) / 20 = 2. Tapping the selected row again sets
    * key 16, and a new row is selected and scrolled toward the middle. Otherwise taps hit the bet
    * grid and the row of values in window 0.
    */
   public final void onPointerDown(int x, int y)
   {
      super.onPointerDown(x, y);
      if (!optionsOpen && !skillPanelOpen && !itemShopOpen)
      {
         if (items.size() > 0)
         {
            if (session != null && y >= (session.y + 5) && y <= (session.y + 5 + session.height))
            {
               // A tap just inside the top inset can give a negative index, which is raised to 0
               // below.
               int idx = (y + session.scroll - session.y - 5) / 20;
               if (idx < session.items.size())
               {
                  if (idx < 0)
                  {
                     idx = 0;
                  }
                  if (idx == session.selected)
                  {
                     main.GameCanvas.keyPressedFlags[16] = true;
                  }
                  else
                  {
                     session.selected = idx;
                     session.scrollTarget = session.selected * 20 - session.height / 2 + 10;
                  }
               }
            }
         }
         else
         {
            if (windows[0] != null && soundOn && !windows[0].active)
            {
               // Centres a block 152 pixels wide (129 grid, 3 gap, 20 result icons) and 83 high; a
               // 240-wide screen gives areaX = (240 - 152) / 2 = 44. drawContent uses the same
               // numbers.
               int areaX = (main.GameCanvas.screenWidth - 129 - 20 - 3) / 2;
               int areaY = (main.GameCanvas.screenHeight - 80 - 3) / 2;
               if (y >= areaY && y <= areaY + 80 + 3 && x >= areaX && x <= areaX + 120 + 6)
               {
                  // The tap is mapped onto 43-pixel columns and 40-pixel rows. Rows past 1 are
                  // ignored, and the index is capped at 5 because the grid holds six icons.
                  cursorCol = (x - areaX) / 43;
                  cursorRow = (y - areaY) / 40;
                  if (cursorRow <= 1)
                  {
                     cursorIndex = cursorRow * 3 + cursorCol;
                     if (cursorIndex >= 6)
                     {
                        cursorIndex = 5;
                     }
                     // Aims the view at the tapped row, 80 pixels per row.
                     scrollY = cursorRow * 80 - main.GameCanvas.halfHeight + LayoutUtil.margin;
                  }
               }
            }
            // The value row of window 0 accepts taps from rowY down to 10 pixels short of a card's
            // height below it.
            if (windows[0] != null && windows[0].values != null && windows[0].valueCount > 0 && y >= posY + windows[0].rowY && y <= posY + windows[0].rowY + CardMetrics.cardHeight - 10)
            {
               if (x >= windows[0].rowX && x <= windows[0].contentWidth + windows[0].rowX + CardMetrics.cardWidth)
               {
                  // Each value takes fontSize * 2 pixels; only a tap on the exact right edge uses
                  // a wider divisor. With fontSize 8, a tap 40 pixels right of rowX gives index 2,
                  // clamped to the last value.
                  int offset = 0;
                  if (x == windows[0].contentWidth + windows[0].rowX + CardMetrics.cardWidth)
                  {
                     offset = CardMetrics.cardWidth;
                  }
                  int btnIdx;
                  if ((btnIdx = (x - windows[0].rowX) / ((LayoutUtil.fontSize << 1) + offset)) > windows[0].valueCount - 1)
                  {
                     btnIdx = windows[0].valueCount - 1;
                  }
                  // A new value becomes the hover index. Either way the flag sent follows the
                  // hovered value's mark: 13 when marked, 12 when not.
                  if (btnIdx != windows[0].hoverIndex)
                  {
                     windows[0].hoverIndex = btnIdx;
                     if (windows[0].marks[windows[0].hoverIndex] != 0)
                     {
                        main.GameCanvas.keyPressedFlags[13] = true;
                     }
                     else
                     {
                        main.GameCanvas.keyPressedFlags[12] = true;
                     }
                  }
                  else if (windows[0].marks[windows[0].hoverIndex] != 0)
                  {
                     main.GameCanvas.keyPressedFlags[13] = true;
                  }
                  else
                  {
                     main.GameCanvas.keyPressedFlags[12] = true;
                  }
               }
            }
         }
      }
      // The flags set above are consumed at once by update, and the pointer flag is cleared so the
      // tap is handled only once.
      update(main.GameCanvas.keyPressedFlags, main.GameCanvas.keyHeldFlags, main.GameCanvas.keyBuffer);
      main.GameCanvas.pointerPressed = false;
   }

   public final void onUpdate(String player, int[] data)
   {
   }

   /**
    * Rebuilds the center and right soft keys with fresh actions (BetAction, SendRaiseAction) after
    * the base cleanup, starting from the ready label.
    */
   public final void onExit()
   {
      super.onExit();
      showAltMenu();
      centerCommand = new Command2(UiStrings.getReadyLabel(), new BetAction(this));
      rightCommand = new Command2("", new SendRaiseAction(this));
   }

   /**
    * Acts only while the left key shows the finish label. It then sends a pass for the selected
    * card id, shows the wait message and turns the left key back to "Menu".
    */
   public final void onHide()
   {
      if (leftCommand.text.equals(UiStrings.getFinishLabel()))
      {
         Integer.parseInt(GameController.roomName);
         Network.sendPass(Integer.parseInt(CardTableScreen.selectedCardId));
         centerCommand.text = UiStrings.getPleaseWaitMessage();
         rightCommand.text = "";
         leftCommand.text = "Menu";
      }
   }

   public final void handleKeys(int[] keyStates, int value)
   {
   }

   public final void onShow()
   {
      super.onShow();
   }

   /**
    * Painting order sets overlap, since later calls draw on top: background frame, bet grid, each
    * window, window 2's items, the slots of windows 1 and 3, window 0's items, overlays, tooltips,
    * the right command, the result icons and the countdown. Anchor 20 is TOP | LEFT and anchor 3
    * is HCENTER | VCENTER in MIDP Graphics.
    */
   public final void drawContent(Graphics g)
   {
      int areaX = (main.GameCanvas.screenWidth - 129 - 20 - 3) / 2;
      int areaY = (main.GameCanvas.screenHeight - 80 - 3) / 2;

      g.setColor(0xD84A06);
      // The rounded frame starts 3 pixels up and left of the grid and is 132 x 89.
      g.fillRoundRect(areaX - 3, areaY - 3, 132, 89, 20, 20);

      // 3 x 2 grid of bet icons, the one under the cursor gets a frame
      int col = 0;
      int row = 0;
      for (int i = 0; i < 6; i++)
      {
         // Icon i is the 40 x 40 strip at y = i * 40 of the sheet. Cells step 43 pixels, so icon 4
         // sits at column 1, row 1.
         g.drawRegion(CasinoImages.betIcons, 0, i * 40, 40, 40, 0, areaX + col * 43, areaY + row * 43, 20);
         if (i == cursorIndex && windows[0] != null && !windows[0].active)
         {
            g.drawImage(CasinoImages.selectFrame, areaX + col * 43 - 3, areaY + row * 43 - 3, 20);
         }
         col++;
         if (col >= 3)
         {
            col = 0;
            row++;
         }
      }

      for (int i = 0; i < windowCount; i++)
      {
         if (windows[i] != null)
         {
            windows[i].paint(g);
         }
      }
      if (windows[2] != null)
      {
         windows[2].drawItems(g);
      }
      for (int index = 1; index < windowCount; index += 2)
      {
         if (windows[index] != null)
         {
            windows[index].drawSlots(g);
         }
      }
      if (windows[0] != null)
      {
         windows[0].drawItems(g);
      }
      for (int i = 0; i < windowCount; i++)
      {
         if (windows[i] != null)
         {
            windows[i].drawOverlay(g);
         }
      }
      for (int i = 0; i < 4; i++)
      {
         if (windows[i] != null)
         {
            windows[i].drawTooltip(g);
         }
      }
      drawRightCommand(g);
      // three slot icons to the right of the grid, animated while vibrateOn is set
      if (vibrateOn)
      {
         // The result column sits 132 pixels right of areaX, with slots at offsets -3, 32 and 66.
         int slotX = areaX + 129 + 3;
         coinIcons.drawFrame(slotX, areaY - 3, 0, g);
         coinIcons.drawFrame(slotX, areaY + 32, 0, g);
         coinIcons.drawFrame(slotX, areaY + 66, 0, g);
      }
      else
      {
         if (slotIconA != -1)
         {
            g.drawRegion(CasinoImages.diceFaces, 0, 20 * slotIconA, 20, 20, 0, areaX + 129 + 3, areaY - 3, 20);
         }
         if (slotIconB != -1)
         {
            g.drawRegion(CasinoImages.diceFaces, 0, 20 * slotIconB, 20, 20, 0, areaX + 129 + 3, areaY + 32, 20);
         }
         if (slotIconC != -1)
         {
            g.drawRegion(CasinoImages.diceFaces, 0, 20 * slotIconC, 20, 20, 0, areaX + 129 + 3, areaY + 66, 20);
         }
      }
      // textBaseY is used as the x coordinate (areaX - 15) and tipCenterX as the y (halfHeight) of
      // the centred countdown badge.
      int tipCenterX = main.GameCanvas.halfHeight;
      int textBaseY = areaX - 15;
      Graphics gc = g;
      CoinGameScreen ctx = this;
      if (ctx.countdownActive && ctx.countdownSeconds > 0)
      {
         gc.drawImage(CasinoImages.countdownBackground, textBaseY, tipCenterX, 3);
         TextUtil.drawNormalText(gc, ctx.countdownText, textBaseY, tipCenterX, 0x3DFFF, 0, 3);
      }
   }

   /**
    * Starts a 15-second countdown and clears soundOn, so reaching zero after this sends no stake
    * unless soundOn is set again.
    */
   public final void onSave()
   {
      super.onSave();
      GameController.soundEnabled = false;
      countdownSeconds = 15;
      countdownText = countdownSeconds + "";
      countdownActive = true;
      soundOn = false;
      lastTickTime = System.currentTimeMillis();
   }

   /**
    * Grid keys work only while no overlay is open, soundOn is set and window 0 is inactive. Each
    * handled flag is cleared, and only one direction is taken per call. Key 15 moves right,
    * wrapping 2 to 0; for example row 1, column 2 (index 5) becomes column 0 (index 3). Key 14
    * moves left, 12 up and 13 down, each wrapping.
    */
   public final void update(boolean[] keyStates, boolean[] keyStates2, int[] stageState)
   {
      int currentKey = -1;
      if (windows[0] != null && !optionsOpen && !skillPanelOpen && !itemShopOpen && soundOn && !windows[0].active)
      {
         if (keyStates[15])
         {
            keyStates[15] = false;
            cursorCol++;
            cursorCol = cursorCol % 3;
            cursorIndex = cursorRow * 3 + cursorCol;
            if (cursorIndex > 5)
            {
               cursorIndex = 5;
               cursorCol--;
            }
         }
         else if (keyStates[14])
         {
            keyStates[14] = false;
            cursorCol--;
            if (cursorCol < 0)
            {
               cursorCol = 2;
            }
            cursorIndex = cursorRow * 3 + cursorCol;
            if (cursorIndex > 5)
            {
               cursorIndex = 5;
               cursorCol--;
            }
         }
         else if (keyStates[12])
         {
            keyStates[12] = false;
            cursorRow--;
            if (cursorRow < 0)
            {
               cursorRow = 1;
            }
            if (cursorRow * 3 + cursorCol > 5)
            {
               cursorRow = 0;
            }
            cursorIndex = cursorRow * 3 + cursorCol;
            // The view target follows the row below the new cursor row, 80 pixels per row.
            scrollY = (cursorRow + 1) * 80 - main.GameCanvas.halfHeight + LayoutUtil.margin;
         }
         else if (keyStates[13])
         {
            keyStates[13] = false;
            cursorRow++;
            cursorRow = cursorRow % 2;
            if (cursorRow * 3 + cursorCol > 5)
            {
               cursorRow = 0;
            }
            cursorIndex = cursorRow * 3 + cursorCol;
            scrollY = (cursorRow + 1) * 80 - main.GameCanvas.halfHeight + LayoutUtil.margin;
         }
      }

      super.update(keyStates, keyStates2, stageState);
      CoinGameScreen self = this;
      super.onShow();
      updatePosition();
      long currentMillis;
      // While a selection, an overlay or a popup is pending, keys are not routed. A queued popup
      // also zeroes stageState[0].
      if (selected != -1 || optionsOpen || skillPanelOpen || itemShopOpen || !MenuPanel.popupQueue.isEmpty())
      {
         if (!MenuPanel.popupQueue.isEmpty())
         {
            stageState[0] = 0;
         }
      }
      else if (((currentKey = firstTrueIndex(keyStates)) != 6500 || stageState[0] > 0) && currentKey != 12 && currentKey != 13 && currentKey != 16 && currentKey != 14 && currentKey != 15 && currentKey != 17 && currentKey != 18)
      {
         showMainMenu();
         return;
      }
      // count down once a second
      if (self.countdownActive && self.countdownSeconds > 0 && (currentMillis = System.currentTimeMillis()) - self.lastTickTime >= 1000L)
      {
         if (self.countdownSeconds > 0)
         {
            self.countdownSeconds--;
            self.countdownText = self.countdownSeconds + "";
            self.lastTickTime = System.currentTimeMillis();
            if (self.countdownSeconds == 0)
            {
               self.countdownActive = false;
               if (self.soundOn)
               {
                  Integer.parseInt(GameController.roomName);
                  Network.sendStake(Integer.parseInt(CardTableScreen.selectedCardId));
               }
            }
         }
      }
      super.onUpdate();
   }

   /**
    * Resets the round state and calls reset on each occupied window, keeping the windows
    * themselves.
    */
   public final void onStart()
   {
      itemIds = null;
      soundOn = false;
      vibrateOn = false;
      slotIconA = 1;
      slotIconB = 1;
      slotIconC = 1;
      password = "";
      password = "";
      if (windows != null)
      {
         for (int i = 0; i < windowCount; i++)
         {
            if (windows[i] != null)
            {
               windows[i].reset();
            }
         }
      }
   }

   /**
    * Window 0 goes to the bottom left, offset by its image width; the others go to slotPosition of
    * their layoutMode. When lastSlot is set, the page values are recentred, for example halfWidth
    * - (maxItems * 2 + selectedIndex) / 2.
    */
   public final void onResize(int width, int height)
   {
      super.onResize(width, height);
      if (windows != null)
      {
         if (windows[0] != null)
         {
            windows[0].iconX = windows[0].image.getWidth() + 4;
            windows[0].iconY = main.GameCanvas.screenHeight - LayoutUtil.margin - 17;
            int layoutRight = windows[0].image.getWidth() + 10;
            int layoutLeft = main.GameCanvas.screenHeight - itemHeight - 22;
            windows[0].offsetX = Widget2.baseWidth / 2;
            windows[0].offsetY = windows[0].baseY - Widget2.baseHeight - 17;
            windows[0].setPosition(layoutRight, layoutLeft);
         }
         int i = 1;
         for (i = 1; i < windows.length; i++)
         {
            if (windows[i] != null)
            {
               int[] pos = slotPosition(windows[i].layoutMode);
               windows[i].setPosition(pos[0], pos[1]);
            }
         }
         if (lastSlot != -1)
         {
            pageCount = main.GameCanvas.halfHeight - (CardMetrics.cardHeight / 2);
            pageIndex = main.GameCanvas.halfWidth - (((maxItems << 1) + selectedIndex) >> 1);
         }
      }
   }

   /**
    * Builds the input dialog only once while dialog is null: full width, just above a 25-pixel
    * bottom strip, with send and close keys. It is then added and given focus.
    */
   public final void showMainMenu()
   {
      if (dialog == null)
      {
         dialog = new ActionPanel("", 50, 0);
         dialog.setSize(main.GameCanvas.screenWidth - 4, LayoutUtil.margin);
         dialog.setPosition(1, main.GameCanvas.screenHeight - 25 - LayoutUtil.margin);
         dialog.leftKey = new Command2(UiStrings.getSendLabel(), new MenuItemRemover(this));
         dialog.rightKey = new Command2(UiStrings.getCloseLabel(), new MenuItemClearer(this));
         addItem(dialog);
         selectItem(dialog);
      }
   }

   /**
    * Like onStart but calls clear on each window, and soundOn and vibrateOn are left as they are.
    */
   public final void onTimeout()
   {
      itemIds = null;
      slotIconA = 1;
      slotIconB = 1;
      slotIconC = 1;
      if (windows != null)
      {
         for (int i = 0; i < windowCount; i++)
         {
            if (windows[i] != null)
            {
               windows[i].clear();
            }
         }
      }
   }

   /**
    * Empties the windows, gives a fresh four-slot array and drops the shared instance. getInstance
    * then builds a new screen, which becomes GameController.gameTable instead of this object.
    */
   public final void onExit2()
   {
      onEnter2();
      windows = null;
      windows = new Widget2[4];
      itemIds = null;
      soundOn = false;
      vibrateOn = false;
      instance = null;
      password = "";
      password = "";
      GameController.gameTable = null;
      GameController.gameTable = getInstance();
   }

   /**
    * windows must be non-null here, since every slot is cleared without a check.
    */
   public final void onEnter2()
   {
      for (int i = 0; i < windowCount; i++)
      {
         windows[i] = null;
      }
      activeName = "";
      soundOn = false;
      vibrateOn = false;
      slotIconA = 1;
      slotIconB = 1;
      slotIconC = 1;
      itemIds = null;
      password = "";
      password = "";
      GameController.soundEnabled = false;
   }

   /**
    * Screen spot for a window's layoutMode: 1 is the right edge, 2 the top centre and 3 the left
    * edge, with 1 and 3 at the same height. Any other value, including 0, gives (0, 0).
    */
   public final int[] slotPosition(int index)
   {
      int[] pos = new int[2];
      pos[0] = 0;
      pos[1] = 0;
      if (index == 1)
      {
         pos[0] = main.GameCanvas.screenWidth - itemWidth - 4;
         pos[1] = main.GameCanvas.halfHeight - bottomMargin - 20;
      }
      else if (index == 2)
      {
         pos[0] = main.GameCanvas.halfWidth - itemWidth / 2;
         pos[1] = LayoutUtil.margin;
      }
      else if (index == 3)
      {
         pos[0] = 4;
         pos[1] = main.GameCanvas.halfHeight - bottomMargin - 20;
      }
      return pos;
   }

   /**
    * Creates the screen on first use; the constructor stores itself in instance as well.
    */
   public static CoinGameScreen getInstance()
   {
      if (instance == null)
      {
         instance = new CoinGameScreen();
      }
      return instance;
   }
}
