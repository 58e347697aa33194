/*
 * A four-seat card-table screen for betting hands, kept as one lazily built instance that onExit2
 * swaps for a fresh one. Server events look up the seat whose name matches a player and update
 * that seat's widget, the soft-key labels and shared counters: focusIndex, shown as title, sums
 * bets, and timestamp, shown as text, drops with the local player's bets. drawContent paints the
 * seats, the latest message and these counters each frame. update sends keys 12 to 15 to seat 0,
 * and other input opens the bet dialog. onStart and onTimeout give every seat three empty card
 * slots between hands.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class GameScreen3 extends MenuScreen {

   /**
    * Singleton built by getInstance; onExit2 clears it so the next call builds a new screen.
    */
   private static GameScreen3 instance;
   /**
    * When set, onRefresh copies savedText into the center command, then clears the flag.
    */
   public static boolean savedTextPending = false;
   /**
    * drawContent shows messageLines[0] only while this is positive; bet, range and fold events set
    * it to 10, and onData zeroes it.
    */
   private int messageTimer = 0;
   private long lastBet;
   /**
    * Only ever raised, by onRange; while nonzero it is drawn. onPacket compares it with timestamp,
    * and showMainMenu subtracts it from timestamp for the payout amount.
    */
   long highestBet;
   private String highestBetText;
   private String[] messageLines;
   /**
    * onTime counts matched bets here without showing them until maxRounds is reached.
    */
   private int roundsPlayed;
   private int maxRounds;
   /**
    * The top bet from onRange; onData adds it to focusIndex, and a positive value lets setActive
    * offer the "Theo" label.
    */
   private long bonus;
   private String bonusText;
   int clickCount;
   /**
    * While either flag is set, update does not open the menu and showMainMenu prefills the dialog;
    * the next onPacket clears the flag and closes that dialog.
    */
   public boolean needsRefund;
   public boolean needsPayout;
   String savedText;
   /**
    * 98 on screens at least 240 pixels wide, otherwise 64.
    */
   int panelHeight;


   /**
    * Fixes layout sizes and creates four empty seat slots, then calls onExit to install the
    * default soft keys.
    */
   public GameScreen3() {
      this.lastBet = 0L;
      this.highestBet = 0L;
      this.highestBetText = "";
      this.maxRounds = 0;
      this.bonus = 0L;
      this.bonusText = "";
      this.clickCount = 0;
      this.needsRefund = false;
      this.needsPayout = false;
      this.savedText = "";
      this.messageLines = new String[]{"", "", "", "", ""};
      this.windowCount = 4;
      this.selectedIndex = 41;
      this.itemHeight = 50;
      this.itemWidth = 27;
      this.bottomMargin = 33;
      if(GameCanvas.screenWidth >= 240) {
         this.panelHeight = 98;
      } else {
         this.panelHeight = 64;
      }

      this.windows = new ItemBar2[this.windowCount];
      this.onExit();
   }

   /**
    * Resets base state, then sets the center key to the ready label and gives the right key a
    * blank label.
    */
   public final void onExit() {
      super.onExit();
      this.showAltMenu();
      this.centerCommand = new Command2(UiStrings.getReadyLabel(), new ActionCommand(this));
      this.rightCommand = new Command2("", new ResetToMenuHandler(this));
   }

   /**
    * Sorts the values with sortByPriority, then gives them to the first seat whose name matches
    * exactly; an unknown name changes nothing.
    */
   public final void updateWindow(String windowName, int[] items) {
      items = GameController.sortByPriority(items);

      for(int i = 0; i < this.windowCount; ++i) {
         if(this.windows[i] != null && this.windows[i].name.equals(windowName)) {
            this.windows[i].setValues(items);
            return;
         }
      }

   }

   /**
    * Lazily builds the screen on first use and after onExit2 has cleared it.
    */
   public static GameScreen3 getInstance() {
      if(instance == null) {
         instance = new GameScreen3();
      }

      return instance;
   }

   /**
    * Painting order sets the layering: all panels, then seat 2's items, then extras of the side
    * seats 1 and 3, then seat 0's items above them, then overlays and notes, and the text last.
    */
   public final void drawContent(Graphics g) {
      int i;
      for(i = 0; i < this.windowCount; ++i) {
         if(this.windows[i] != null) {
            this.windows[i].paint(g);
         }
      }

      if(this.windows[2] != null) {
         this.windows[2].paintItems(g);
      }

      for(i = 1; i < this.windowCount; i += 2) {
         if(this.windows[i] != null) {
            this.windows[i].drawExtras(g);
         }
      }

      if(this.windows[0] != null) {
         this.windows[0].paintItems(g);
      }

      for(i = 0; i < this.windowCount; ++i) {
         if(this.windows[i] != null) {
            this.windows[i].drawOverlay(g);
         }
      }

      for(i = 0; i < 4; ++i) {
         if(this.windows[i] != null) {
            this.windows[i].paintNotes(g);
         }
      }

      // Only the first wrapped line of the message is drawn.
      if(this.messageTimer > 0 && this.messageLines != null) {
         TextUtil.drawArialMetrics(g, this.messageLines[0], GameCanvas.halfWidth, GameCanvas.halfHeight + 15, 16777215, 0, 3);
      }

      if(this.highestBet > 0L) {
         TextUtil.drawArialMetrics(g, this.highestBetText, GameCanvas.halfWidth, GameCanvas.halfHeight - 45, 16777215, 0, 3);
         // The second label row appears only while soundEnabled is false, which resetPending sets
         // and onData clears.
         if(!GameController.soundEnabled) {
            TextUtil.drawArialMetrics(g, "Cuối :", GameCanvas.halfWidth, GameCanvas.halfHeight - 30, 16777215, 0, 10);
            TextUtil.drawArialMetrics(g, this.bonusText, GameCanvas.halfWidth + 2, GameCanvas.halfHeight - 30, 16777215, 0, 6);
         }
      }

      // The timestamp value sits 15 pixels above center and the running total at center.
      TextUtil.drawArialMetrics(g, this.text, GameCanvas.halfWidth, GameCanvas.halfHeight - 15, 16777215, 0, 3);
      TextUtil.drawArialMetrics(g, this.title, GameCanvas.halfWidth, GameCanvas.halfHeight, 16777215, 0, 3);
      this.drawRightCommand(g);
   }

   public final void onResize(int width, int height) {
      super.onResize(width, height);
      if(this.windows != null) {
         if(this.windows[0] != null) {
            // The width and height parameters are reused as seat 0's position: a 40-pixel image
            // gives x = 50, and y = screenHeight - itemHeight - 22, that is screenHeight - 72 for
            // the default itemHeight of 50.
            this.windows[0].iconX = this.windows[0].image.getWidth() + 4;
            this.windows[0].iconY = GameCanvas.screenHeight - LayoutUtil.margin - 17;
            width = this.windows[0].image.getWidth() + 10;
            height = GameCanvas.screenHeight - this.itemHeight - 22;
            this.windows[0].offsetX = Widget2.baseWidth / 2;
            this.windows[0].offsetY = this.windows[0].baseY - Widget2.baseHeight - 17;
            this.windows[0].setPosition(width, height);
         }

         // Seats 1 to 3 take their position from slotPosition using their own layoutMode.
         for(int i = 1; i < this.windows.length; ++i) {
            if(this.windows[i] != null) {
               int[] position = this.slotPosition(this.windows[i].layoutMode);
               this.windows[i].setPosition(position[0], position[1]);
            }
         }

         // Addition binds tighter than the shift, so pageIndex = halfWidth - (2*maxItems +
         // selectedIndex)/2; with maxItems 3, selectedIndex 41 and halfWidth 120 this is 120 - 23
         // = 97.
         if(this.lastSlot != -1) {
            this.pageCount = GameCanvas.halfHeight - CardMetrics.cardHeight / 2;
            this.pageIndex = GameCanvas.halfWidth - ((this.maxItems << 1) + this.selectedIndex >> 1);
         }
      }

   }

   /**
    * The base class builds seats through this factory, which is why other methods can cast seats
    * to ItemBar2.
    */
   public final Widget2 createWindow(String name, String label, String detail, String extra) {
      return new ItemBar2(name, label, detail, extra);
   }

   /**
    * Starts a hand. It places seats from itemData, sorts seat 0's cards and marks itemData[0],
    * clears the command labels, and reads the starting timestamp from the packet. It also resets
    * the silent-round counter, taking its bound from countWindows().
    */
   public final void resetPending(int[] itemData, Packet packet) {
      super.resetPending(itemData, packet);
      GameController.soundEnabled = false;
      this.setWindowPosition(itemData);
      ((ItemBar2)this.windows[0]).sortCards();
      ((ItemBar2)this.windows[0]).markedCard = itemData[0];
      this.centerCommand.text = "";
      this.rightCommand.text = "";
      this.leftCommand.text = "Menu";
      this.timestamp = TextRenderer.readLong(packet);
      this.text = this.timestamp + "";
      this.lastBet = GameController.betAmount;
      this.roundsPlayed = 0;
      this.maxRounds = this.countWindows();
      this.messageLines = new String[]{"", "", "", "", ""};
   }

   /**
    * Matched by exact name. With maxRounds 3, the first three calls only count, and the fourth
    * wraps "name : amount ". The timer is restarted either way, so an earlier message may show
    * again. The total is cast back to int after adding.
    */
   public final void onTime(String playerName, long betAmount) {
      for(int i = 0; i < this.windowCount; ++i) {
         if(this.windows[i] != null && this.windows[i].name.equals(playerName)) {
            if(this.roundsPlayed >= this.maxRounds) {
               this.messageLines = TextUtil.wrapText(playerName + " : " + betAmount + " ", GameCanvas.screenWidth - 10);
            } else {
               ++this.roundsPlayed;
            }

            this.messageTimer = 10;
            this.lastBet = betAmount;
            this.focusIndex = (int)((long)this.focusIndex + betAmount);
            this.title = this.focusIndex + "";
            // Only seat 0, the seat placed at the bottom by onResize, lowers the timestamp value.
            if(i == 0) {
               this.timestamp -= betAmount;
               this.text = this.timestamp + "";
            }

            return;
         }
      }

   }

   /**
    * Non-positive amounts are ignored. The timestamp drops only when the name matches the
    * logged-in user, ignoring case. The message and running total update for any player name.
    */
   public final void onTimeNamed(long betAmount, String playerName) {
      if(betAmount > 0L) {
         if(playerName.toLowerCase().equals(LoginScreen.currentUser.toLowerCase())) {
            this.timestamp -= betAmount;
            this.text = this.timestamp + "";
            this.leftCommand.text = "Menu";
         }

         int i;
         for(i = 0; i < this.windowCount && (this.windows[i] == null || !this.windows[i].name.equals(playerName)); ++i) {
            ;
         }

         this.messageLines = TextUtil.wrapText(playerName + " : " + betAmount + "", GameCanvas.screenWidth - 10);
         this.messageTimer = 10;
         this.focusIndex = (int)((long)this.focusIndex + betAmount);
         this.title = this.focusIndex + "";
         this.lastBet = betAmount;
      }

   }

   /**
    * Marks the named seat active and resets its status. Seats checked before the match are set
    * inactive, and the loop stops at the match.
    */
   public final void setActive(String windowNameToActivate) {
      if(this.windows != null) {
         for(int i = 0; i < this.windowCount; ++i) {
            if(this.windows[i] != null) {
               if(this.windows[i].name.equals(windowNameToActivate)) {
                  this.windows[i].active = true;
                  this.windows[i].setStatus(-1);
                  // The start label is offered only while no hand is running.
                  if(!this.soundOn && windowNameToActivate.equals(LoginScreen.currentUser)) {
                     this.centerCommand.text = UiStrings.getStartLabel();
                  }

                  if(windowNameToActivate.equals(LoginScreen.currentUser)) {
                     this.showSideMenu();
                     // "Theo" needs the seat still running, a hand in progress and a positive
                     // bonus.
                     if(this.windows[i].running && this.soundOn && this.bonus > 0L) {
                        this.leftCommand.text = "Theo";
                     }
                  }

                  return;
               }

               this.windows[i].active = false;
            }
         }
      }

   }

   /**
    * The name is matched ignoring case. highestBet only moves up, while bonus is replaced by
    * maxBet every time.
    */
   public final void onRange(String playerName, long minBet, long maxBet) {
      for(int i = 0; i < this.windowCount; ++i) {
         if(this.windows[i] != null && this.windows[i].name.toLowerCase().equals(playerName.toLowerCase())) {
            if(minBet > this.highestBet) {
               this.highestBet = minBet;
               this.highestBetText = this.highestBet + "";
            }

            this.messageLines[0] = playerName;
            this.messageTimer = 10;
            this.bonus = maxBet;
            this.bonusText = this.bonus + "";
            this.leftCommand.text = "Menu";
            return;
         }
      }

   }

   /**
    * Acts only when the left key shows the follow label; selectedCardId must parse as an int or
    * parseInt throws.
    */
   public final void onHide() {
      if(this.leftCommand.text.equals(UiStrings.getFollowLabel())) {
         Network.sendWithdraw(Integer.parseInt(CardTableScreen.selectedCardId), 0L);
         this.centerCommand.text = "";
         this.rightCommand.text = "";
         this.leftCommand.text = "Menu";
      }

   }

   /**
    * Shows the named seat's cards face down; for the local user every action label except Menu is
    * cleared.
    */
   public final void onTag(String playerName) {
      for(int i = 0; i < this.windowCount; ++i) {
         if(this.windows[i] != null && this.windows[i].name.equals(playerName)) {
            ((ItemBar2)this.windows[i]).showBacks = true;
            if(playerName.equals(LoginScreen.currentUser)) {
               this.leftCommand.text = "Menu";
               this.rightCommand.text = "";
               this.centerCommand.text = "";
            }

            this.messageLines[0] = playerName + " úp bài";
            this.messageTimer = 10;
            return;
         }
      }

   }

   /**
    * Settles a hand: clears pending input, adds bonus to the running total, zeroes the timestamp
    * value and closes any dialog before reading results.
    */
   public final void onData(Packet packet) {
      GameController.soundEnabled = true;
      this.pendingY = -1;
      this.message = "";
      this.pendingX = -1;
      this.nickname = "";
      this.password = "";
      this.focusIndex = (int)((long)this.focusIndex + this.bonus);
      this.title = this.focusIndex + "";
      this.timestamp = 0L;
      this.text = "0";
      this.messageTimer = 0;
      if(this.dialog != null) {
         this.removeItem(this.dialog);
         this.dialog = null;
      }

      // Layout: a count byte, then per player a name string, a status byte and a long amount.
      byte count = packet.getBuffer().readByte();
      Vector results = new Vector();

      for(int i = 0; i < count; ++i) {
         String name = TextRenderer.readString(packet);
         byte resultStatus = packet.getBuffer().readByte();
         long amount = TextRenderer.readLong(packet);
         if(LoginScreen.currentUser.equals(name)) {
            // The local balance is clamped so it never goes below zero.
            GameCanvas.resources.balance += amount;
            if(GameCanvas.resources.balance < 0L) {
               GameCanvas.resources.balance = 0L;
            }
         }

         for(int j = 0; j < this.windowCount; ++j) {
            if(this.windows[j] != null && this.windows[j].name.equals(name)) {
               ((ItemBar2)this.windows[j]).selected = -1;
               this.windows[j].setStatus(resultStatus);
               this.windows[j].addCoins(amount);
               this.windows[j].running = false;
               break;
            }
         }

         // A positive status adds levelNames[status] and " - ", otherwise "-"; a positive amount
         // picks the first word, zero or less the second; e.g. status 2, amount 500 gives name,
         // levelNames[2], the first word and 500.
         results.addElement(name + ": " + (resultStatus > 0?MenuScreen.levelNames[resultStatus] + " - ":"-") + (amount > 0L?"Thắng":"Thua") + " " + amount + " xu");
      }

      this.soundOn = false;
      this.leftCommand.text = "Menu";
      // The player named in activeName gets the start label and everyone else gets ready.
      if(this.activeName.equals(LoginScreen.currentUser)) {
         this.centerCommand.text = UiStrings.getStartLabel();
         this.rightCommand.text = "";
      } else {
         this.centerCommand.text = UiStrings.getReadyLabel();
         this.rightCommand.text = "";
      }

      // The result list appears only if the packet held at least one entry.
      if(results.size() > 0) {
         this.choices = new String[results.size()];

         for(int i = 0; i < this.choices.length; ++i) {
            this.choices[i] = (String)results.elementAt(i);
         }

         this.showMessageList(this.choices);
      }

      super.startTimer();
   }

   /**
    * Layout: a count byte, then per player a name string and an int. The local user's points are
    * copied, and matching seats show the value.
    */
   public final void onRequest(Packet packet) {
      byte count = packet.getBuffer().readByte();

      for(int i = 0; i < count; ++i) {
         String name = TextRenderer.readString(packet);
         int value = TextRenderer.readInt(packet);
         if(LoginScreen.currentUser.equals(name)) {
            GameCanvas.resources.points = value;
            GameCanvas.resources.pointsText = GameCanvas.resources.points + "";
         }

         for(int j = 0; j < this.windowCount; ++j) {
            if(this.windows[j] != null && this.windows[j].name.equals(name)) {
               this.windows[j].setCountText(value);
               break;
            }
         }
      }

   }

   // Seat 1 is on the right, seat 2 at the top, seat 3 on the left
   public final int[] slotPosition(int slot) {
      // Unknown slots get {0, 0}; with itemWidth 27 on a 240-wide screen, slot 1 has x = 209.
      int[] positions = new int[]{0, 0};
      if(slot == 1) {
         positions[0] = GameCanvas.screenWidth - this.itemWidth - 4;
         positions[1] = GameCanvas.halfHeight - this.bottomMargin - 20;
      } else if(slot == 2) {
         positions[0] = GameCanvas.halfWidth - this.itemWidth / 2;
         positions[1] = LayoutUtil.margin;
      } else if(slot == 3) {
         positions[0] = 4;
         positions[1] = GameCanvas.halfHeight - this.bottomMargin - 20;
      }

      return positions;
   }

   /**
    * Ignored unless a hand is running; the turn byte is read only in that case.
    */
   public final void onPacket(String playerName, Packet packet) {
      if(this.soundOn) {
         // Any pending refund or payout dialog is closed before new labels are set.
         if(this.needsRefund) {
            this.needsRefund = false;
            this.removeItem(this.dialog);
            this.dialog = null;
            this.centerCommand.text = "";
         }

         if(this.needsPayout) {
            this.needsPayout = false;
            this.removeItem(this.dialog);
            this.dialog = null;
            this.centerCommand.text = "";
         }

         int turnFlag = packet.getBuffer().readByte();
         if(playerName.toLowerCase().equals(LoginScreen.currentUser.toLowerCase())) {
            ++this.clickCount;
            if(turnFlag == 1) {
               // When the highest bet equals the timestamp value, no raise is offered; follow and
               // pass appear only once a bet exists.
               if(this.highestBet == this.timestamp) {
                  this.centerCommand.text = "";
               } else {
                  this.centerCommand.text = UiStrings.getRaiseLabel();
                  this.rightCommand.text = "";
               }

               if(this.highestBet != 0L) {
                  this.leftCommand.text = UiStrings.getFollowLabel();
                  this.rightCommand.text = UiStrings.getPassLabel();
               }
            } else {
               this.leftCommand.text = UiStrings.getFollowLabel();
               this.centerCommand.text = UiStrings.getRaiseLabel();
               this.rightCommand.text = UiStrings.getPassLabel();
            }

         } else {
            // On another player's turn the center and right actions are cleared.
            this.rightCommand.text = "";
            this.centerCommand.text = "";
         }
      }
   }

   /**
    * Adds the count to the first seat with this exact name and stores it as that seat's state
    * code.
    */
   public final void onCount(String playerName, int itemCount) {
      for(int i = 0; i < this.windowCount; ++i) {
         if(this.windows[i] != null && this.windows[i].name.equals(playerName)) {
            this.windows[i].addItem(itemCount);
            this.windows[i].stateCode = itemCount;
            return;
         }
      }

   }

   public final void update(boolean[] keyPressState, boolean[] keyReleaseState, int[] inputState) {
      // Keys 12 to 15 go only to seat 0, one per frame, and only with no popup, options or dialog
      // open.
      if(MenuPanel.popupQueue.isEmpty() && !this.optionsOpen && this.dialog == null) {
         if(keyPressState[14]) {
            if(this.windows[0] != null && !this.optionsOpen) {
               this.windows[0].handleKey(14);
            }
         } else if(keyPressState[15]) {
            if(this.windows[0] != null && !this.optionsOpen) {
               this.windows[0].handleKey(15);
            }
         } else if(keyPressState[12]) {
            if(this.windows[0] != null && !this.optionsOpen) {
               this.windows[0].handleKey(12);
            }
         } else if(keyPressState[13]) {
            if(this.windows[0] != null && !this.optionsOpen) {
               this.windows[0].handleKey(13);
            }
         }
      }

      super.update(keyPressState, keyReleaseState, inputState);
      this.onShow();
      this.tickWindows();
      if(this.selected == -1 && !this.optionsOpen && MenuPanel.popupQueue.isEmpty() && !this.needsRefund && !this.needsPayout) {
         int key;
         // Any input other than the navigation keys opens the menu
         if(((key = firstTrueIndex(keyPressState)) != 6500 || inputState[0] > 0) && key != 12 && key != 13 && key != 16 && key != 14 && key != 15 && key != 17 && key != 18) {
            this.showMainMenu();
            return;
         }
      } else if(!MenuPanel.popupQueue.isEmpty()) {
         // Input is zeroed while popups are queued so the base onUpdate does not act on it.
         inputState[0] = 0;
      }

      super.onUpdate();
   }

   /**
    * Opens at most one bet dialog. A refund prefills score, and a payout prefills timestamp minus
    * highestBet, e.g. 1000 - 300 = 700; payout wins when both flags are set because it is set
    * later.
    */
   public final void showMainMenu() {
      if(this.dialog == null) {
         this.dialog = new ActionPanel("", 50, 0);
         if(this.needsRefund) {
            this.dialog.setText(this.score + "");
            this.dialog.setMode(1);
         }

         if(this.needsPayout) {
            this.dialog.setText((this.timestamp - this.highestBet) + "");
            this.dialog.setMode(1);
         }

         this.dialog.setSize(GameCanvas.screenWidth - 4, LayoutUtil.margin);
         this.dialog.setPosition(1, GameCanvas.screenHeight - 25 - LayoutUtil.margin);
         // Send is handled by BetInputHandler and close by CancelInputHandler.
         this.dialog.leftKey = new Command2(UiStrings.getSendLabel(), new BetInputHandler(this));
         this.dialog.rightKey = new Command2(UiStrings.getCloseLabel(), new CancelInputHandler(this));
         this.addItem(this.dialog);
         this.selectItem(this.dialog);
      }
   }

   /**
    * Accepts only the characters '0' to '9', so signs and spaces fail; an empty string passes
    * because the loop never runs.
    */
   public static boolean isNumeric(String value) {
      for(int i = 0; i < value.length(); ++i) {
         if(value.charAt(i) < 48 || value.charAt(i) > 57) {
            return false;
         }
      }

      return true;
   }

   /**
    * Zeroes all counters and their labels, and resets each seat with three empty (-1) card slots.
    */
   public final void onStart() {
      this.itemIds = null;
      this.soundOn = false;
      this.highestBet = 0L;
      this.highestBetText = "0";
      this.clickCount = 0;
      this.bonus = 0L;
      this.bonusText = "0";
      this.lastBet = 0L;
      this.focusIndex = 0;
      this.title = "0";
      this.timestamp = 0L;
      this.text = this.timestamp + "";
      if(this.windows != null) {
         for(int i = 0; i < this.windowCount; ++i) {
            if(this.windows[i] != null) {
               this.windows[i].reset();
               ((ItemBar2)this.windows[i]).cards = null;
               ((ItemBar2)this.windows[i]).cards = new int[]{-1, -1, -1};
               ((ItemBar2)this.windows[i]).cardCount = 3;
               ((ItemBar2)this.windows[i]).rowCount = ((ItemBar2)this.windows[i]).cardCount / 3;
               // Rounds rowCount up, e.g. 4 cards give 4/3 = 1 plus 1, so 2 rows; with 3 cards it
               // stays 1.
               if(((ItemBar2)this.windows[i]).cardCount % 3 != 0) {
                  ++((ItemBar2)this.windows[i]).rowCount;
               }
            }
         }
      }

   }

   /**
    * Same card reset as onStart but calls clear() on each seat and leaves counters alone.
    */
   public final void onTimeout() {
      this.itemIds = null;
      if(this.windows != null) {
         for(int i = 0; i < this.windowCount; ++i) {
            if(this.windows[i] != null) {
               this.windows[i].clear();
               ((ItemBar2)this.windows[i]).cards = null;
               ((ItemBar2)this.windows[i]).cards = new int[]{-1, -1, -1};
               ((ItemBar2)this.windows[i]).cardCount = 3;
               ((ItemBar2)this.windows[i]).rowCount = ((ItemBar2)this.windows[i]).cardCount / 3;
               if(((ItemBar2)this.windows[i]).cardCount % 3 != 0) {
                  ++((ItemBar2)this.windows[i]).rowCount;
               }
            }
         }
      }

   }

   public final void onExit2() {
      this.onEnter2();
      // Clears seats and totals, then replaces the seat array.
      loggedIn = false;
      this.windows = null;
      this.windows = new SlotPanel[4];
      this.itemIds = null;
      this.soundOn = false;
      // The singleton is cleared before getInstance, so a new screen is built and registered as
      // the game table.
      instance = null;
      this.highestBet = 0L;
      this.highestBetText = "0";
      this.clickCount = 0;
      this.bonus = 0L;
      this.bonusText = "0";
      GameController.gameTable = null;
      GameController.gameTable = getInstance();
      GameController.soundEnabled = false;
   }

   /**
    * Empties every seat slot and zeroes totals and labels; windows must be non-null here.
    */
   public final void onEnter2() {
      for(int i = 0; i < this.windowCount; ++i) {
         this.windows[i] = null;
      }

      this.focusIndex = 0;
      this.title = "0";
      this.timestamp = 0L;
      this.text = "0";
      this.highestBet = 0L;
      this.highestBetText = "0";
      this.bonus = 0L;
      this.bonusText = "0";
      this.activeName = "";
      this.soundOn = false;
      GameController.soundEnabled = false;
      savedTextPending = false;
   }

   /**
    * Restores the saved center label only if one was pending, then closes options.
    */
   public final void onRefresh() {
      if(savedTextPending) {
         this.centerCommand.text = this.savedText;
      }

      this.optionsOpen = false;
      savedTextPending = false;
   }
}
