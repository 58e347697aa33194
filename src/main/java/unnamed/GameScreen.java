/*
 * Runs the four-seat card table. Each seat is an ItemBar in windows, also reachable as slots; seat
 * 0 is the local hand, and seats 1–3 sit right, top and left by slotPosition. The network handlers
 * onPacket, onUpdate, onData, onRequest and onEvent update seat status, coins and command labels.
 * onUpdate passes played cards to handleKeys, which sets their start point and centred end point.
 * Each update calls onShow to slide them closer, and drawContent layers cards, seats and a timed
 * hint box. One shared instance is kept, and onExit2 replaces it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class GameScreen extends MenuScreen {
   private static GameScreen instance;
   private String[] hintLines;
   /**
    * Countdown for the hint box. onPacket sets it to 20, and drawContent lowers it only on draws
    * where GameController.sequenceNumber is a multiple of 20.
    */
   private int hintTimer;
   /**
    * The previous itemIds, kept by handleKeys and drawn 20 pixels above the current set at the
    * current centred x.
    */
   private int[] previousValues;
   /**
    * The seats as ItemBars: the same array as windows, which MenuScreen and GameController fill.
    */
   ItemBar[] slots;

   public GameScreen() {
      this.hintLines = TextUtil.wrapText("4 đôi thông có thể ăn.", GameCanvas.screenWidth - 30);
      this.hintTimer = 0;
      this.onExit();
      // selectedIndex here holds the card width that handleKeys and onResize add when centring a
      // row of cards.
      this.selectedIndex = CardMetrics.cardWidth;
      if (GameCanvas.screenWidth >= 208) {
         this.itemHeight = 50;
         this.itemWidth = 27;
         this.bottomMargin = 33;
      }

      if (GameCanvas.screenWidth >= 240) {
         this.panelWidth = 88;
      } else {
         this.panelWidth = 64;
      }

      this.windowCount = 4;
      instance = this;
      // windows and slots point to one array, so writes through either name are seen by both.
      this.windows = this.slots = new ItemBar[this.windowCount];
   }

   /**
    * Lazy singleton. The constructor also stores itself, so a directly built GameScreen becomes
    * the instance.
    */
   public static GameScreen getInstance() {
      if (instance == null) {
         instance = new GameScreen();
      }

      return instance;
   }

   public final void updateWindow(String name, int[] values) {
      // Values are sorted before storing. Only the first seat whose name matches exactly
      // (case-sensitive) is updated.
      int[] sorted = GameController.sortByPriority(values);
      for (int index = 0; index < this.windowCount; ++index) {
         if (this.windows[index] != null && this.windows[index].name.equals(name)) {
            this.windows[index].setValues(sorted);
            break;
         }
      }

   }

   public final Widget2 createWindow(String name, String label, String detail, String extra) {
      return new ItemBar(name, label, detail, extra);
   }

   public final void onPacket(String playerName, Packet packet) {
      try {
         // The Fight and Pass labels appear only when the named player is the logged-in user,
         // compared case-insensitively. Other players' turns blank both labels.
         if (playerName.toLowerCase().equals(LoginScreen.currentUser.toLowerCase())) {
            this.centerCommand.text = UiStrings.getFightLabel();
            this.rightCommand.text = UiStrings.getPassLabel();
         } else {
            this.rightCommand.text = "";
            this.centerCommand.text = "";
         }

         Packet source = packet;
         byte flag;
         if ((flag = packet.getBuffer().readByte()) == 1) {
            this.hintTimer = 20;
         }

         // password becomes the current player. If it matches nickname (case-insensitively), both
         // are blanked and the played cards and hint are cleared. Any exception while reading is
         // printed and swallowed.
         this.password = playerName;
         System.out.println("isPlayerPlaying = " + nickname);
         if (!nickname.equals("") && !this.password.equals("") && nickname.toLowerCase().equals(this.password.toLowerCase())) {
            this.previousValues = null;
            this.itemIds = null;
            nickname = "";
            this.password = "";
            this.hintTimer = 0;
            this.rightCommand.text = "";
         }

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public final void onLoad() {
      if (this.itemIds != null) {
         this.itemIds = null;
      }

   }

   public final void removeWindow(String name) {
      // Stays −1 when no seat has the name.
      int removed = -1;

      int index;
      for (index = 0; index < this.windowCount; ++index) {
         if (this.windows[index] != null && this.windows[index].name.equals(name)) {
            this.windows[index] = null;
            removed = index;
            break;
         }
      }

      // hand the turn to the next remaining window
      if (nickname.equals(name)) {
         // Scans forward from the seat after the removed one, wrapping to 0. For example, with
         // seat 1 removed and seats 2 and 3 empty, it checks 2, 3, then 0, and nickname becomes
         // seat 0's name. If no seat has the name, the wrap sets index to −1 and ends the loop
         // after one pass from seat 0.
         if ((index = removed + 1) >= this.windowCount) {
            index = 0;
         }

         while (index != removed) {
            if (this.windows[index] != null) {
               nickname = this.windows[index].name;
               return;
            }

            if (++index >= this.windowCount) {
               index = removed < 0 ? -1 : 0;
            }
         }
      }

   }

   /**
    * Seat 1 hugs the right edge, seat 2 is centred at the top margin, and seat 3 sits at x 4.
    * Seats 1 and 3 share a height above the centre. Any other slot, including 0, gets {0, 0}.
    */
   public final int[] slotPosition(int slot) {
      int[] position = {0, 0};
      if (slot == 1) {
         position[0] = GameCanvas.screenWidth - this.itemWidth - 4;
         position[1] = GameCanvas.halfHeight - this.bottomMargin - 20;
      } else if (slot == 2) {
         position[0] = GameCanvas.halfWidth - this.itemWidth / 2;
         position[1] = LayoutUtil.margin;
      } else if (slot == 3) {
         position[0] = 4;
         position[1] = GameCanvas.halfHeight - this.bottomMargin - 20;
      }

      return position;
   }

   public final void onEvent(String name, int statusCode) {
      // Copies the current player into nickname before updating the matching seat's status, with
      // the name compared case-insensitively.
      nickname = password;

      for (int index = 0; index < this.windowCount; ++index) {
         if (this.windows[index] != null && this.windows[index].name.toLowerCase().equals(name.toLowerCase())) {
            this.windows[index].setStatus(statusCode);
            return;
         }
      }

   }

   public final void resetPending(int[] values, Packet packet) {
      super.resetPending(GameController.sortByPriority(values), packet);
      // The superclass gets sorted values, while setWindowPosition receives the array as passed
      // in.
      this.setWindowPosition(values);
      this.centerCommand.text = "";
      this.rightCommand.text = "";
   }

   public final void onData(Packet packet) {
      // Round end: clears the pending position, message and player names, then reads a count byte
      // followed by one (name, result byte, long amount) entry per seat.
      GameController.soundEnabled = false;
      pendingY = -1;
      message = "";
      pendingX = -1;
      nickname = "";
      password = "";
      Packet source = packet;
      byte count = packet.getBuffer().readByte();
      Vector results = new Vector();

      for (int entry = 0; entry < count; ++entry) {
         String name = TextRenderer.readString(packet);
         Packet entrySource = packet;
         byte result = packet.getBuffer().readByte();
         long amount = TextRenderer.readLong(packet);
         if (LoginScreen.currentUser.equals(name)) {
            // Only the logged-in user's balance changes, and a loss larger than the balance stops
            // at 0.
            GameCanvas.resources.balance += amount;
            if (GameCanvas.resources.balance < 0L) {
               GameCanvas.resources.balance = 0L;
            }
         }

         for (int index = 0; index < this.windowCount; ++index) {
            if (this.windows[index] != null && this.windows[index].name.equals(name)) {
               this.windows[index].setStatus(result);
               this.windows[index].addCoins(amount);
               this.windows[index].running = false;
               break;
            }
         }

         // Result 5 and results of zero or less use fixed text; other results index
         // MenuScreen.levelNames. An amount of zero gets the same label as a negative one.
         results.addElement(name + ": " + (result > 0 ? (result == 5 ? "Thua" : MenuScreen.levelNames[result]) + " - " : "-") + (amount > 0L ? "Thắng" : "Thua") + " " + amount + " xu");
      }
      this.soundOn = false;

      // The Start label goes to the user named by activeName, and Ready goes to everyone else.
      if (this.activeName.equals(LoginScreen.currentUser)) {
         this.centerCommand.text = UiStrings.getStartLabel();
         this.rightCommand.text = "";
      } else {
         this.centerCommand.text = UiStrings.getReadyLabel();
         this.rightCommand.text = "";
      }

      if (results.size() > 0) {
         this.choices = new String[results.size()];

         for (int index = 0; index < results.size(); ++index) {
            this.choices[index] = (String)results.elementAt(index);
         }

         this.showMessageList(this.choices);
      }

      // The timer starts even when no results were read.
      super.startTimer();
   }

   public final void onRequest(Packet packet) {
      Packet source = packet;
      byte count = packet.getBuffer().readByte();

      for (int entry = 0; entry < count; ++entry) {
         String name = TextRenderer.readString(packet);
         // The logged-in user's points and their text copy are both updated, so the two stay in
         // step.
         int value = TextRenderer.readInt(packet);
         if (LoginScreen.currentUser.equals(name)) {
            GameCanvas.resources.points = value;
            GameCanvas.resources.pointsText = GameCanvas.resources.points + "";
         }

         for (int index = 0; index < this.windowCount; ++index) {
            if (this.windows[index] != null && this.windows[index].name.equals(name)) {
               this.windows[index].setValue(value);
               break;
            }
         }
      }

   }

   public final void onUpdate(String name, int[] values) {
      super.onUpdate(name, values);
      int slot = this.indexOfWindow(name);
      int[] sorted = GameController.sortByPriority(values);
      // The cards are sorted before positioning. When the player is the local user, the same
      // sorted cards are removed from the hand in seat 0.
      this.handleKeys(sorted, slot);
      nickname = name;
      if (name.equals(LoginScreen.currentUser)) {
         this.windows[0].removeItems(sorted);
      }

      this.centerCommand.text = "";
   }

   public final void onResize(int width, int height) {
      super.onResize(width, height);
      if (this.windows != null) {
         if (this.windows[0] != null) {
            // Re-lays the hand at the bottom, right of its image. The other seats are placed by
            // slotPosition using their layoutMode.
            this.windows[0].labelX = this.windows[0].image.getWidth() + 4;
            this.windows[0].labelY = GameCanvas.screenHeight - LayoutUtil.margin - 17;
            int showX = this.windows[0].image.getWidth() + 10;
            int showY = GameCanvas.screenHeight - this.itemHeight - 22;
            this.windows[0].offsetX = Widget2.baseWidth / 2;
            this.windows[0].offsetY = this.windows[0].baseY - Widget2.baseHeight - 17;
            this.windows[0].setPosition(showX, showY);
         }

         int index;
         for (index = 1; index < this.windows.length; ++index) {
            if (this.windows[index] != null) {
               int[] position = this.slotPosition(this.windows[index].layoutMode);
               this.windows[index].setPosition(position[0], position[1]);
            }
         }

         // When cards are on the table, they are snapped to their centred resting place, since the
         // new screen size moves the target.
         if (this.lastSlot != -1 && this.itemIds != null) {
            this.pageCount = GameCanvas.halfHeight - CardMetrics.cardHeight / 2;
            // Same centring formula as handleKeys. The x is stored in both cursorY (the target)
            // and pageIndex (the current position), so no slide follows.
            this.cursorY = this.pageIndex = GameCanvas.halfWidth - (((this.itemIds.length - 1) * this.maxItems << 1) + this.selectedIndex >> 1);
         }
      }
   }

   public final void onExit() {
      super.onExit();
      this.showAltMenu();
      this.centerCommand = new Command2(UiStrings.getReadyLabel(), new GameActionHandler(this));
      this.rightCommand = new Command2("", new ValidateCodeAction(this));
   }

   public final void drawContent(Graphics g) {
      int index;
      int cardX;
      if (this.previousValues != null) {
         for (index = 0; index < this.previousValues.length; ++index) {

            cardX = this.cursorY + index * (LayoutUtil.fontSize << 1);
            int cardY = GameCanvas.halfHeight - CardMetrics.cardHeight / 2;
            CardMetrics.drawCard(g, this.previousValues[index], cardX, cardY - 20);
         }
      }

      if (this.itemIds != null) {
         for (index = 0; index < this.itemIds.length; ++index) {

            cardX = this.pageIndex + index * (LayoutUtil.fontSize << 1);
            int cardY = this.pageCount;
            CardMetrics.drawCard(g, this.itemIds[index], cardX, cardY);
         }
      }

      for (index = 0; index < this.windowCount; ++index) {
         if (this.windows[index] != null) {

            this.windows[index].paint(g);
         }
      }

      // Draw order sets layering: cards first, then all seats, then the bodies of seat 2 and seat
      // 0 with the odd seats' extras between them. After those come overlays, the hint box, and
      // foregrounds, each drawn over what came before.
      if (this.windows[2] != null) {

         this.windows[2].drawBody(g);
      }

      for (index = 1; index < this.windowCount; index += 2) {
         if (this.windows[index] != null) {

            this.windows[index].drawExtras(g);
         }
      }

      if (this.windows[0] != null) {

         this.windows[0].drawBody(g);
      }

      for (index = 0; index < this.windowCount; ++index) {
         if (this.windows[index] != null) {

            this.windows[index].drawOverlay(g);
         }
      }

      if (this.hintTimer > 0) {
         if (GameController.sequenceNumber % 20 == 0) {
            --this.hintTimer;
         }

         g.setColor(13107);
         // The box grows 20 pixels per wrapped hint line.
         g.fillRect(this.posX + 1, this.posY + 1, GameCanvas.screenWidth - 2, this.hintLines.length * 20 + 2);
         g.setColor(16762482);
         g.drawRect(this.posX + 1, this.posY + 1, GameCanvas.screenWidth - 2, this.hintLines.length * 20 + 2);

         for (index = 0; index < this.hintLines.length; ++index) {
            TextUtil.drawArialText(g, this.hintLines[index], GameCanvas.halfWidth, 2 + index * 20, 2);
         }
      }

      for (index = 0; index < 4; ++index) {
         if (this.windows[index] != null) {

            this.windows[index].drawForeground(g);
         }
      }

      this.drawRightCommand(g);
   }

   public final void handleKeys(int[] values, int slot) {
      // Shifts have lower precedence than +, so this is halfWidth − ((((n − 1) × maxItems) << 1) +
      // card width) >> 1. With 3 cards, maxItems 10, card width 30 and halfWidth 120, that is 120
      // − 35 = 85.
      int startX = GameCanvas.halfWidth - (((values.length - 1) * this.maxItems << 1) + this.selectedIndex >> 1);
      this.cursorY = startX;
      this.cursorX = slot;
      // Sets the starting point. Seats 0 and 2 start at their seat's y. Seat 1 starts past the
      // right edge and seat 3 past the left, both at the vertical centre. cursorY keeps the final
      // x, and cursorX the seat.
      switch(slot) {
      case 0:
         this.pageCount = this.slots[0].posY;
         this.pageIndex = startX;
         break;
      case 1:
         this.pageIndex = GameCanvas.screenWidth + ((this.maxItems << 1) + this.selectedIndex >> 1);
         this.pageCount = GameCanvas.halfHeight - CardMetrics.cardHeight / 2;
         break;
      case 2:
         this.pageCount = this.slots[2].posY;
         this.pageIndex = startX;
         break;
      case 3:
         this.pageIndex = -((this.maxItems << 1) + this.selectedIndex >> 1);
         this.pageCount = GameCanvas.halfHeight - CardMetrics.cardHeight / 2;
      }

      this.previousValues = this.itemIds;
      this.itemIds = values;
   }

   /**
    * Each call moves the cards half the remaining distance on one axis, chosen by the seat in
    * cursorX. For seat 0, a y of 200 toward a centre of 100 goes 150, 125, 113 and so on. The
    * animation only runs while itemIds is set.
    */
   public final void onShow() {
      // slide the played cards toward the table centre
      if (this.itemIds != null) {
         int centerY = GameCanvas.halfHeight - CardMetrics.cardHeight / 2;
         switch(this.cursorX) {
         case 0:
            if (this.pageCount > centerY) {
               this.pageCount -= abs(-centerY + this.pageCount) / 2;
            } else {
               this.pageCount = centerY;
            }
            break;
         case 1:
            if (this.pageIndex > this.cursorY) {
               this.pageIndex -= abs(-this.cursorY + this.pageIndex) / 2;
            } else {
               this.pageIndex = this.cursorY;
            }
            break;
         case 2:
            if (this.pageCount < centerY) {
               this.pageCount += abs(centerY - this.pageCount) / 2;
            } else {
               this.pageCount = centerY;
            }
            break;
         case 3:
            if (this.pageIndex < this.cursorY) {
               this.pageIndex += abs(this.cursorY - this.pageIndex) / 2;
            } else {
               this.pageIndex = this.cursorY;
            }
         default:
         }
      }

   }

   public final void update(boolean[] pressed, boolean[] held, int[] buffer) {
      // Only the first pressed of keys 14, 15, 12 and 13, in that order, reaches the hand, and
      // only while the options menu is closed.
      if (pressed[14]) {
         if (this.windows[0] != null && !this.optionsOpen) {
            this.windows[0].handleKey(14);
         }
      } else if (pressed[15]) {
         if (this.windows[0] != null && !this.optionsOpen) {
            this.windows[0].handleKey(15);
         }
      } else if (pressed[12]) {
         if (this.windows[0] != null && !this.optionsOpen) {
            this.windows[0].handleKey(12);
         }
      } else if (pressed[13] && this.windows[0] != null && !this.optionsOpen) {
         this.windows[0].handleKey(13);
      }

      super.update(pressed, held, buffer);
      this.onShow();
      this.tickWindows();
      // With nothing selected and no popup, the main menu opens when firstTrueIndex gives anything
      // but 6500 or buffer[0] is positive, provided the key is not 12 to 18. Opening the menu
      // returns early and skips super.onUpdate. While a popup is queued, buffer[0] is zeroed.
      if (this.selected == -1 && !this.optionsOpen && MenuPanel.popupQueue.isEmpty()) {
         int key;
         if (((key = firstTrueIndex(pressed)) != 6500 || buffer[0] > 0) && key != 12 && key != 13 && key != 16 && key != 14 && key != 15 && key != 17 && key != 18) {
            this.showMainMenu();
            return;
         }
      } else if (!MenuPanel.popupQueue.isEmpty()) {
         buffer[0] = 0;
      }

      super.onUpdate();
   }

   public final void onStart() {
      this.itemIds = null;
      this.previousValues = null;
      this.soundOn = false;
      this.password = "";
      this.password = "";
      if (this.windows != null) {

         for (int index = 0; index < this.windowCount; ++index) {
            if (this.windows[index] != null) {

               this.windows[index].reset();
            }
         }
      }

   }

   public final void onTimeout() {
      this.itemIds = null;
      this.previousValues = null;
      if (this.windows != null) {

         for (int index = 0; index < this.windowCount; ++index) {
            if (this.windows[index] != null) {

               this.windows[index].onTimeout();
            }
         }
      }

   }

   public final void onPointerDown(int x, int y) {
      super.onPointerDown(x, y);
      if (!this.optionsOpen && !this.skillPanelOpen && !this.itemShopOpen) {
         if (this.items.size() > 0) {
            int row;
            // A tap in the session list converts y to a 20-pixel row. Tapping the selected row
            // again raises key 16; tapping another row selects it and scrolls it toward the list's
            // middle.
            if (this.session != null && y >= this.session.y + 5 && y <= this.session.y + 5 + this.session.height && (row = (y + this.session.scroll - this.session.y - 5) / 20) < this.session.items.size()) {
               if (row < 0) {
                  row = 0;
               }

               if (row == this.session.selected) {
                  GameCanvas.keyPressedFlags[16] = true;
               } else {
                  this.session.selected = row;
                  this.session.scrollTarget = this.session.selected * 20 - this.session.height / 2 + 10;
               }
            }
         } else if (this.slots[0] != null && this.slots[0].items != null && this.slots[0].itemCount > 0 && y >= this.posX + this.slots[0].posY && y <= this.slots[0].posY + CardMetrics.cardHeight - 10 && x >= this.slots[0].posX && x <= this.slots[0].contentWidth + this.slots[0].posX + CardMetrics.cardWidth) {
            int gap = 0;
            if (x == this.slots[0].contentWidth + this.slots[0].posX + CardMetrics.cardWidth) {
               gap = CardMetrics.cardWidth;
            }

            int column;
            // A tap on the hand becomes a column, clamped to the last card. It raises key 13 for a
            // lifted card and key 12 otherwise. The update call below then handles it as a key
            // press.
            if ((column = (x - this.slots[0].posX) / ((LayoutUtil.fontSize << 1) + gap)) > this.slots[0].itemCount - 1) {
               column = this.slots[0].itemCount - 1;
            }

            if (column != this.slots[0].selectedIndex) {
               this.slots[0].selectedIndex = column;
               if (this.slots[0].slotLifts[this.slots[0].selectedIndex] != 0) {
                  GameCanvas.keyPressedFlags[13] = true;
               } else {
                  GameCanvas.keyPressedFlags[12] = true;
               }
            } else if (this.slots[0].slotLifts[this.slots[0].selectedIndex] != 0) {
               GameCanvas.keyPressedFlags[13] = true;
            } else {
               GameCanvas.keyPressedFlags[12] = true;
            }
         }
      }

      this.update(GameCanvas.keyPressedFlags, GameCanvas.keyHeldFlags, GameCanvas.keyBuffer);
      GameCanvas.pointerPressed = false;
   }

   public final void onExit2() {
      // Clears the seats, then gives both names a new four-slot array. It drops the singleton, so
      // GameController.gameTable receives a new GameScreen rather than this one.
      this.onEnter2();
      this.windows = null;
      this.windows = this.slots = new ItemBar[4];
      this.itemIds = null;
      this.soundOn = false;
      instance = null;
      this.password = "";
      this.password = "";
      GameController.gameTable = null;
      GameController.gameTable = getInstance();
   }

   public final void onEnter2() {

      for (int index = 0; index < this.windowCount; ++index) {

         this.windows[index] = null;
      }

      this.activeName = "";
      this.soundOn = false;
      this.itemIds = null;
      this.password = "";
      this.password = "";
      GameController.soundEnabled = false;
   }
}
