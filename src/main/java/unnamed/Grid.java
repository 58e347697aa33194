package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * Phỏm table screen with four seats. Slot 0 is the local player's hand along the bottom; slots
 * 1 to 3 sit right, top and left. Every seat keeps its own discards, eaten cards and laid melds,
 * so nothing is drawn in the middle of the table. One shared instance is kept in a static field.
 */
public final class Grid extends MenuScreen {
   private static Grid instance;
   /**
    * Set while the meld menu is open; onRefresh puts lastCommand back on the centre key only
    * while it is set, and clears it either way.
    */
   public static boolean pickingMode = false;
   /**
    * The centre label the meld menu replaced.
    */
   String lastCommand = "";
   /**
    * The card discarded last this round and the slot that discarded it (the one the next player
    * may eat from); -1 before the first discard, so the first player of a round plays without
    * drawing.
    */
   private int lastCard = -1;
   int selectedSlot = -1;
   /**
    * The local player's discards this round. The turn that follows the third one draws into
    * "Hạ phỏm" instead of "Đánh".
    */
   private int discards = 0;
   /**
    * The seats as SlotPanels: the same array as windows, which MenuScreen and GameController fill.
    */
   SlotPanel[] slots;

   public Grid() {
      // Commands come from onExit first; the width checks then adjust the sizes on screens 208 px
      // and wider.
      this.onExit();
      this.selectedIndex = CardMetrics.cardWidth;
      if (GameCanvas.screenWidth >= 208) {
         this.itemHeight = 50;
         this.itemWidth = 27;
         this.bottomMargin = 33;
      }

      this.windowCount = 4;
      instance = this;
      // Slots stay null until filled, so every loop over windows checks for null.
      this.windows = this.slots = new SlotPanel[this.windowCount];
   }

   /**
    * Creates the shared screen on first use; onExit2 clears it so the next call builds a fresh
    * one.
    */
   public static Grid getInstance() {
      if (instance == null) {
         instance = new Grid();
      }

      return instance;
   }

   public final Widget2 createWindow(String name, String money, String balance, String seat) {
      return new SlotPanel(name, money, balance, seat);
   }

   /**
    * Whose turn it is (22). The local player discards at once on the first turn of a round, which
    * starts with ten cards; later turns offer "Bốc" on the right key and "Ăn bài" in the centre
    * when the last discard fits a meld with the hand and the cards already eaten.
    */
   public final void onPacket(String playerName, Packet packet) {
      if (playerName.toLowerCase().equals(LoginScreen.currentUser.toLowerCase()) && this.windows[0] != null) {
         if (this.lastCard == -1) {
            this.centerCommand.text = UiStrings.getFightLabel();
            this.rightCommand.text = "";
         } else {
            this.rightCommand.text = UiStrings.getDrawLabel();
            if (this.windows[0].values != null && CardMeldRules.canEatMeld(this.windows[0].values, this.slots[0].hiddenArr, this.lastCard)) {
               this.centerCommand.text = UiStrings.getDealLabel();
            } else {
               this.centerCommand.text = "";
            }
         }
      } else {
         this.centerCommand.text = "";
         this.rightCommand.text = "";
      }

   }

   /**
    * A card was discarded (4): it joins the player's discards and, for the local player, leaves
    * the hand. That player's slot is the one the next player may eat from.
    */
   public final void onUpdate(String name, int[] values) {
      super.onUpdate(name, values);
      int slot = this.indexOfWindow(name);
      if (slot == -1 || this.windows[slot] == null) {
         return;
      }

      this.windows[slot].takeChips(values[0]);
      // Flags the pile the next player may eat from; eating (ActionHandler2) or drawing clears it.
      this.windows[slot].visible = true;
      if (name.equals(LoginScreen.currentUser)) {
         this.windows[0].removeItems(values);
         ++this.discards;
      }

      this.lastCard = values[0];
      this.selectedSlot = slot;
      this.centerCommand.text = "";
      this.rightCommand.text = "";
   }

   /**
    * A card was drawn (5). Only the local player sees it: it goes into the hand, is outlined, and
    * the centre key offers the meld after the third discard, otherwise the play.
    */
   public final void onCount(String name, int card) {
      if (!name.equals(LoginScreen.currentUser) || this.windows[0] == null) {
         return;
      }

      this.windows[0].moveCard(card);
      this.slots[0].highlightIndex = card;
      if (this.selectedSlot != -1 && this.windows[this.selectedSlot] != null) {
         this.windows[this.selectedSlot].visible = false;
      }

      this.rightCommand.text = "";
      if (this.discards >= 3) {
         this.centerCommand.text = UiStrings.getMeldLabel();
      } else {
         this.centerCommand.text = UiStrings.getFightLabel();
      }

   }

   /**
    * The deal (15): the hand is sorted by rank before it is shown, and both keys wait for the
    * first turn.
    */
   public final void resetPending(int[] values, Packet packet) {
      super.resetPending(values, packet);
      this.slots[0].setItems(GameController.sortByPriority(values));
      this.centerCommand.text = "";
      this.rightCommand.text = "";
   }

   /**
    * Round result (33): a count byte, then a name, a result byte and a long coin change for each
    * player. The result indexes MenuScreen.levelNames and is shown as the seat's result icon.
    */
   public final void onData(Packet packet) {
      GameController.soundEnabled = false;
      this.lastCard = -1;
      this.selectedSlot = -1;
      byte count = packet.getBuffer().readByte();
      Vector results = new Vector();

      for (int entry = 0; entry < count; ++entry) {
         String name = TextRenderer.readString(packet);
         byte result = packet.getBuffer().readByte();
         long amount = TextRenderer.readLong(packet);
         if (LoginScreen.currentUser.equals(name)) {
            // The local balance takes the change and never drops below zero.
            GameCanvas.resources.balance += amount;
            if (GameCanvas.resources.balance < 0L) {
               GameCanvas.resources.balance = 0L;
            }
         }

         for (int index = 0; index < this.windowCount; ++index) {
            if (this.windows[index] != null && this.windows[index].name.equals(name)) {
               this.windows[index].setRank(result);
               this.slots[index].addAmount(amount);
               break;
            }
         }

         // A result outside levelNames shows "-"; an amount of zero gets the losing word.
         results.addElement(name + ": " + (result >= 0 && result < MenuScreen.levelNames.length ? MenuScreen.levelNames[result] + " - " : "-") + (amount > 0L ? "Thắng" : "Thua") + " " + amount + " xu");
      }

      this.soundOn = false;
      // Only the player named in activeName is offered the start command; everyone else gets
      // ready.
      if (this.activeName.equals(LoginScreen.currentUser)) {
         this.centerCommand.text = UiStrings.getStartLabel();
      } else {
         this.centerCommand.text = UiStrings.getReadyLabel();
      }

      this.rightCommand.text = "";
      // The result list is kept only when at least one entry was read.
      if (results.size() > 0) {
         this.choices = new String[results.size()];

         for (int index = 0; index < results.size(); ++index) {
            this.choices[index] = (String)results.elementAt(index);
         }
      }

      super.startTimer();
   }

   /**
    * Balances (99): a count byte, then a name and an int for each player; the local player's
    * points follow the value.
    */
   public final void onRequest(Packet packet) {
      byte count = packet.getBuffer().readByte();

      for (int entry = 0; entry < count; ++entry) {
         String name = TextRenderer.readString(packet);
         int value = TextRenderer.readInt(packet);
         if (LoginScreen.currentUser.equals(name)) {
            GameCanvas.resources.points = value;
            GameCanvas.resources.pointsText = GameCanvas.resources.points + "";
         }

         for (int index = 0; index < this.windowCount; ++index) {
            if (this.windows[index] != null && this.windows[index].name.equals(name)) {
               this.windows[index].setCountText(value);
               break;
            }
         }
      }

   }

   public final void onResize(int width, int height) {
      super.onResize(width, height);
      if (this.windows != null) {
         // The hand lays itself out along the bottom when its cards are set; the other slots are
         // placed by slotPosition using each window's own slot.
         for (int index = 1; index < this.windows.length; ++index) {
            if (this.windows[index] != null) {
               int[] position = this.slotPosition(this.windows[index].layoutMode);
               this.slots[index].moveTo(position[0], position[1]);
            }
         }
      }

   }

   public final void onExit() {
      super.onExit();
      this.showAltMenu();
      this.centerCommand = new Command2(UiStrings.getReadyLabel(), new ActionHandler2(this));
      this.rightCommand = new Command2("", new SendCommandAction3(this));
   }

   /**
    * Restores the centre label the meld menu replaced and closes the options.
    */
   public final void onRefresh() {
      if (pickingMode) {
         this.centerCommand.text = this.lastCommand;
      }

      this.optionsOpen = false;
      pickingMode = false;
   }

   /**
    * Later draws cover earlier ones: avatars, names and cards first, then the result icons, the
    * text bubbles over everything and the right command last.
    */
   public final void drawContent(Graphics g) {
      int index;
      for (index = 0; index < this.windowCount; ++index) {
         if (this.windows[index] != null) {
            this.windows[index].drawImage(g);
            this.slots[index].drawLabels(g);
            this.slots[index].paintContent(g);
         }
      }

      for (index = 0; index < this.windowCount; ++index) {
         if (this.windows[index] != null) {
            this.slots[index].handleKey(g);
            this.slots[index].drawPopup(g);
         }
      }

      this.drawRightCommand(g);
   }

   public final void update(boolean[] pressed, boolean[] held, int[] buffer) {
      // At most one of keys 14, 15, 12 and 13 reaches the hand per frame, and none does while a
      // panel is open.
      if (this.windows[0] != null && !this.optionsOpen && !this.skillPanelOpen && !this.itemShopOpen) {
         if (pressed[14]) {
            this.windows[0].handleKey(14);
         } else if (pressed[15]) {
            this.windows[0].handleKey(15);
         } else if (pressed[12]) {
            this.windows[0].handleKey(12);
         } else if (pressed[13]) {
            this.windows[0].handleKey(13);
         }
      }

      super.update(pressed, held, buffer);
      this.tickWindows();
      // With nothing selected, no panel open and no popup queued, any key outside 12–18 or any
      // buffered input opens the chat bar. An index of 6500 with an empty buffer does not.
      if (this.selected == -1 && !this.optionsOpen && !this.skillPanelOpen && !this.itemShopOpen && MenuPanel.popupQueue.isEmpty()) {
         int key;
         if (((key = firstTrueIndex(pressed)) != 6500 || buffer[0] > 0) && key != 12 && key != 13 && key != 16 && key != 14 && key != 15 && key != 17 && key != 18) {
            this.showMainMenu();
            return;
         }
      } else if (!MenuPanel.popupQueue.isEmpty()) {
         // Buffered input is discarded while a popup is queued.
         buffer[0] = 0;
      }

      super.onUpdate();
   }

   /**
    * A new round: every seat drops its cards and the round counters start again.
    */
   public final void onStart() {
      this.soundOn = false;
      this.lastCard = -1;
      this.selectedSlot = -1;
      this.discards = 0;
      if (this.windows != null) {
         for (int index = 0; index < this.windowCount; ++index) {
            if (this.windows[index] != null) {
               this.slots[index].resetState();
            }
         }
      }

   }

   /**
    * 40 s after the result the cards of the round are cleared.
    */
   public final void onTimeout() {
      if (this.windows != null) {
         for (int index = 0; index < this.windowCount; ++index) {
            if (this.windows[index] != null) {
               this.slots[index].clearLists();
            }
         }
      }

   }

   /**
    * Turns a tap into the key flags that update reads, then runs update at once: a row of the
    * open list, or a card of the hand (a raised card is lowered, any other is raised).
    */
   public final void onPointerDown(int x, int y) {
      super.onPointerDown(x, y);
      if (!this.optionsOpen && !this.skillPanelOpen && !this.itemShopOpen) {
         if (this.session != null && this.items.contains(this.session)) {
            int row;
            // List rows are 20 px tall, starting 5 px below the list top and shifted by the
            // scroll.
            if (y >= this.session.y + 5 && y <= this.session.y + 5 + this.session.height && (row = (y + this.session.scroll - this.session.y - 5) / 20) < this.session.items.size()) {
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
         } else if (this.slots[0] != null && this.slots[0].values != null && this.slots[0].itemCount > 0) {
            SlotPanel hand = this.slots[0];
            int step = SlotPanel.itemSpacing;
            if (y >= hand.baseY - 10 && y <= hand.baseY + CardMetrics.cardHeight && x >= hand.startX && x <= hand.startX + (hand.itemCount - 1) * step + CardMetrics.cardWidth) {
               int column;
               // The last card is wider than the step, so a tap past the end picks it.
               if ((column = (x - hand.startX) / step) > hand.itemCount - 1) {
                  column = hand.itemCount - 1;
               }

               hand.cursorIndex = column;
               if (hand.marks[column] != 0) {
                  GameCanvas.keyPressedFlags[13] = true;
               } else {
                  GameCanvas.keyPressedFlags[12] = true;
               }
            }
         }
      }

      this.update(GameCanvas.keyPressedFlags, GameCanvas.keyHeldFlags, GameCanvas.keyBuffer);
      // Cleared after the synthesized keys have been handled.
      GameCanvas.pointerPressed = false;
   }

   /**
    * Drops the shared screen and installs a fresh one in GameController.gameTable; after this,
    * this object is no longer the instance.
    */
   public final void onExit2() {
      this.onEnter2();
      this.windows = null;
      this.windows = this.slots = new SlotPanel[4];
      this.soundOn = false;
      instance = null;
      GameController.gameTable = null;
      GameController.gameTable = getInstance();
   }

   /**
    * Requires windows to be non-null; clears every slot and the active name.
    */
   public final void onEnter2() {
      for (int index = 0; index < this.windowCount; ++index) {
         this.windows[index] = null;
      }

      this.activeName = "";
      this.soundOn = false;
      this.lastCard = -1;
      this.selectedSlot = -1;
      pickingMode = false;
      GameController.soundEnabled = false;
   }
}
