/*
 * Draws and drives one player's place at a four-seat card table: avatar, lock badge, name, money,
 * label, chat bubble, turn arrow, countdown and cards. configure lays out seat 0 at the bottom of
 * the screen and marks it local; for other seats it stores the seat and local flag and calls
 * layout, which places everything against the right, top or left edge. setValues, addItem,
 * sortCards and removeCards change the cards array and cardCount, while handleKey moves the cursor
 * and raises or lowers entries of the raise array that getRaisedCards reads back. update counts
 * the timer and the chat lifetime down, and the paint methods only read the fields those steps
 * set. Card and row spacing come from the static block, chosen once from the screen width.
 */
package unnamed;

import main.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Widget2 row of a four-seat table: seat 0 is the local hand at the bottom, 1 the right, 2 the top
 * and 3 the left.
 */
public final class ItemBar2 extends Widget2 {
   /**
    * Offset from the screen edge for the seat 0 and seat 2 target point: 49 when the screen is at
    * least 240 wide, else 32.
    */
   private static int avatarOffset;
   /**
    * Horizontal step between overlapping cards, 18 or 12 depending on screen width.
    */
   private static int cardSpacing;
   /**
    * Vertical step between the three-card rows of the side seats, 20 or 10.
    */
   private static int rowSpacing;
   /**
    * Cursor arrow animation counter; paintBounce moves it from 0 up to 5 and back down.
    */
   private int bounceOffset;
   /**
    * Direction of the bounce counter, +1 while rising and -1 while falling.
    */
   private int bounceDir;
   private Image avatar;
   /**
    * Card codes of this hand; -1 marks an empty slot that addItem can fill.
    */
   int[] cards;
   /**
    * Set to cards.length by setValues and lowered by removeCards, so it bounds the loops that
    * index cards and raise.
    */
   int cardCount;
   /**
    * Rows of three cards, rounded up, used by drawExtras for the side seats.
    */
   int rowCount;
   private int cardsWidth;
   // Per-card lift, 15 while a card is raised; 13 entries like the widest hand.
   private int[] raise = new int[13];
   // The hand cursor; an int here, so it hides the base flag of the same name.
   int selected;
   /**
    * Seat position 0 to 3, which selects every layout and drawing branch below.
    */
   private int seat;
   /**
    * Set for the hand this device plays; it gates the cursor arrow and lets reset and clear wipe
    * cursor and raised cards.
    */
   private boolean local;
   /**
    * Wrapped chat text; update sets it back to null when chatTimer runs out.
    */
   private String[] chatLines;
   /**
    * Chat lifetime in update ticks; showMessage sets it to 10.
    */
   private int chatTimer;
   private boolean hasChat;
   /**
    * Countdown in seconds; reset puts it back to 30.
    */
   private int timeLeft;
   private String timerText = "";
   private boolean timerVisible;
   /**
    * Time in milliseconds of the last countdown step; it starts at 0, so the first qualifying
    * update steps at once.
    */
   private long lastTick;
   /**
    * When set, empty (-1) slots draw a card back instead of ending the row, and the top seat's
    * card faces are hidden.
    */
   boolean showBacks;
   /**
    * Last status from setStatus, or -1 after reset.
    */
   private int statusCode = -1;
   /**
    * First coin change since reset as a plain number string; an empty string means none recorded
    * yet.
    */
   private String lastChange = "";
   private String lastChangeValue = "";
   private String labelText = "";
   /**
    * Card code outlined on the seat 0 hand, or -1 for none.
    */
   int markedCard = -1;
   /**
    * Second outlined card code on the seat 0 hand, drawn after markedCard, or -1 for none.
    */
   private int hintCard = -1;
   /**
    * Graphics anchor for the name, money and label texts: LEFT (4) on seats 0 and 3, RIGHT (8) on
    * seats 1 and 2 so text ends beside a right-edge avatar.
    */
   private int textAnchor;
   private int effectMode;
   /**
    * Graphics anchor for the avatar: TOP|LEFT (20) on the left seats, TOP|RIGHT (24) on the right
    * and top seats.
    */
   private int avatarAnchor;
   private int avatarX;
   private int avatarY;
   private int nameX;
   private int nameY;
   private int moneyX;
   private int moneyY;
   private int extraX;
   private int extraY;
   private int timerX;
   private int timerY;
   private int badgeX;
   private int badgeY;
   private int chatX;
   private int chatY;
   /**
    * Top-left corner of the first card; paintItems and removeCards recentre it as the hand
    * changes.
    */
   private int cardsX;
   private int cardsY;
   private int tableX;
   private int tableY;
   /**
    * Card origin saved by configure, restored by reset for the local hand.
    */
   private int homeX;
   private int homeY;
   private int targetX;
   private int targetY;

   static {
      // Chosen once when the class loads, so later changes of screen width do not resize spacing.
      if(GameCanvas.screenWidth >= 240) {
         avatarOffset = 49;
         cardSpacing = 18;
         rowSpacing = 20;
      } else {
         avatarOffset = 32;
         cardSpacing = 12;
         rowSpacing = 10;
      }

   }

   /**
    * Passes the four strings to the base widget and starts the cursor bounce rising from 0.
    */
   public ItemBar2(String first, String second, String third, String fourth) {
      super(first, second, third, fourth);
      this.bounceOffset = 0;
      this.bounceDir = 1;
      // Starts from the avatar the base widget cut (or its fallback) until setImageIndex runs.
      this.avatar = this.image;
   }

   /**
    * Base content is drawn first, then avatar, lock badge and texts on top of it.
    */
   public final void paint(Graphics graphics) {
      super.paint(graphics);
      this.paintAvatar(graphics);
      if(this.locked) {
         // Anchor 36 is BOTTOM|LEFT, so badgeX and badgeY give the badge's bottom-left corner.
         graphics.drawImage(CasinoImages.markImage, this.badgeX, this.badgeY, 36);
      }

      TextUtil.drawArialText(graphics, this.name, this.nameX, this.nameY, this.textAnchor);
      // formattedTime holds the money total as formatted by addCoins.
      TextUtil.drawArialWithColor(graphics, this.formattedTime, this.moneyX, this.moneyY, 16776960, this.textAnchor);
      // labelText is the value last passed to setCountText.
      TextUtil.drawArialMetrics(graphics, this.labelText, this.labelX, this.labelY, 253951, 0, this.textAnchor);
   }

   /**
    * The avatar field only decides whether anything is drawn; the picture itself is cut live from
    * the sheet row frame * 46, for example frame 2 starts at y 92.
    */
   public final void paintAvatar(Graphics graphics) {
      if(this.avatar != null) {
         try {
            // The region is 36 by 46 pixels, the same size setImageIndex cuts into the avatar
            // image.
            graphics.drawRegion(CasinoImages.avatarSheets[this.imageIndex], 0, this.frame * 46, 36, 46, 0, this.avatarX, this.avatarY, this.avatarAnchor);
         } catch (Exception e) {
            // A bad sheet index or a region outside the sheet ends here and the default avatar
            // image is drawn instead.
            graphics.drawImage(CasinoImages.defaultAvatar, this.avatarX, this.avatarY, this.avatarAnchor);
         }
      }
   }

   public final void paintNotes(Graphics graphics) {
      // hasChat is recomputed on every paint while lines exist; when chatLines is null it keeps
      // its previous value, but the null check below still hides the bubble.
      if(this.chatLines != null) {
         for(int line = 0; line < this.chatLines.length; ++line) {
            // Any non-blank line sets hasChat.
            if(!this.chatLines[line].trim().equals("")) {
               this.hasChat = true;
               break;
            } else {
               this.hasChat = false;
            }
         }
      }

      // The bubble shows only while chatTimer is positive, which update counts down.
      if(this.hasChat && this.chatLines != null && this.chatTimer > 0) {
         // a single smiley code is drawn as its icon instead of a text bubble
         for(int index = 0; index < ChatPanel.SMILEY_CODES.length; ++index) {
            if(this.chatLines[0].equals(ChatPanel.SMILEY_CODES[index])) {
               // The matched code's index picks the column of the smiley sheet, index * cellSize
               // pixels from the left.
               graphics.drawRegion(CasinoImages.smileySheet, index * MenuPanel.cellSize, 0, MenuPanel.cellSize, MenuPanel.rowHeight, 0, this.chatX + 2, this.chatY, 20);
               return;
            }
         }

         // Width of the widest line in measureArial units, which sizes the bubble.
         int width = 0;

         int line;
         for(int lineIndex = 0; lineIndex < this.chatLines.length; ++lineIndex) {
            int lineWidth = TextUtil.measureArial(this.chatLines[lineIndex]);
            if(width < lineWidth) {
               width = lineWidth;
            }
         }

         graphics.setColor(4260097);
         // Each line takes 15 pixels plus 1 for the border; two lines give a 31-pixel-high box
         // starting 2 pixels left of and below chatX, chatY.
         graphics.fillRect(this.chatX - 2, this.chatY + 2, width + 1, this.chatLines.length * 15 + 1);
         graphics.setColor(16747520);
         graphics.drawRect(this.chatX - 2, this.chatY + 2, width + 1, this.chatLines.length * 15 + 1);

         // Lines are stacked 15 pixels apart, matching the box height above, and null lines are
         // skipped.
         for(line = 0; line < this.chatLines.length; ++line) {
            if(this.chatLines[line] != null) {
               TextUtil.drawArialWithColor(graphics, this.chatLines[line], this.chatX, this.chatY + line * 15 + 2, 16766720, 4);
            }
         }
      }

      if(this.lastChange.equals("")) {
         ;
      }
   }

   /**
    * pending comes from the base widget; the arrow sits past the last pending card, across for
    * seats 0 and 2 and down for seats 1 and 3.
    */
   public final void paintTurnArrow(Graphics graphics) {
      if(this.pending != null) {
         // Example: 3 pending cards, fontSize 8 and cardWidth 20 give x = tableX + 2 * 16 + 10 =
         // tableX + 42.
         int x = this.tableX + (this.pending.length - 1) * (LayoutUtil.fontSize << 1) + (CardMetrics.cardWidth >> 1);
         int y = this.tableY + (CardMetrics.cardWidth >> 1);
         if(this.seat == 1 || this.seat == 3) {
            x = this.tableX + (CardMetrics.cardWidth >> 1);
            // Side seats stack pending cards vertically, each step 5 pixels taller than the
            // horizontal step.
            y = this.tableY + (this.pending.length - 1) * ((LayoutUtil.fontSize << 1) + 5) + (CardMetrics.cardWidth >> 1);
         }

         var1Draw(graphics, x, y);
      }
   }

   private void var1Draw(Graphics graphics, int x, int y) {
      // Transform 1 is Sprite.TRANS_MIRROR_ROT180 and anchor 3 centres the arrow; y moves by one
      // pixel as sequenceNumber alternates odd and even.
      graphics.drawRegion(CasinoImages.arrowImage, 0, 0, 12, 12, 1, x, y + GameController.sequenceNumber % 2, 3);
   }

   /**
    * Returns the codes of raised cards in hand order, built up through CardMeldRules.withCard from
    * null, so it returns null when no card is raised.
    */
   public final int[] getRaisedCards() {
      int[] raised = null;

      for(int i = 0; i < this.cardCount; ++i) {
         if(this.raise[i] != 0) {
            raised = CardMeldRules.withCard(raised, this.cards[i]);
         }
      }

      return raised;
   }

   /**
    * The coin icon and the seconds text are both centred (anchor 3) on the same timer point, text
    * on top.
    */
   private void paintTimer(Graphics graphics) {
      if(this.timerVisible && this.timeLeft > 0) {
         graphics.drawImage(CasinoImages.coinIcon, this.timerX, this.timerY, 3);
         TextUtil.drawArialMetrics(graphics, this.timerText, this.timerX, this.timerY, 253951, 0, 3);
      }

   }

   /**
    * Draws the side seats' hands in rows of three; the timer effect is drawn before the cards once
    * more than 5 seconds have passed since timerStart, and over them during the first 5 seconds.
    */
   public final void drawExtras(Graphics graphics) {
      if(this.timerActive && System.currentTimeMillis() - this.timerStart > 5000L) {
         this.paintEffect(graphics);
      }

      if(this.cards != null) {
         int x = 0;
         int y = this.cardsY;
         if(this.seat == 1) {
            // Seat 1 keeps room for three cards, two spacings and one card width, plus 2 pixels
            // from the right edge; both side seats centre the first row on the screen height.
            x = GameCanvas.screenWidth - (cardSpacing << 1) - CardMetrics.cardWidth - 2;
            y = GameCanvas.halfHeight - CardMetrics.cardHeight / 2;
         } else if(this.seat == 3) {
            x = 2;
            y = GameCanvas.halfHeight - CardMetrics.cardHeight / 2;
         }

         for(int row = 0; row < this.rowCount; ++row) {
            for(int col = 0; col < 3; ++col) {
               // Slot index is col + row * 3, so row 2, column 1 is card 7; slots past the array
               // end are skipped.
               if(col + row * 3 < this.cards.length) {
                  if(this.cards[col + row * 3] != -1) {
                     if(!this.showBacks) {
                        CardMetrics.drawCard(graphics, this.cards[col + row * 3], x + col * cardSpacing, y);
                     }
                  } else {
                     if(!this.showBacks) {
                        // Without backs, an empty slot ends only this row; the next row is still
                        // drawn.
                        break;
                     }

                     // Both side seats draw the back at the same place, with TOP|LEFT anchor 20.
                     if(this.seat == 3) {
                        graphics.drawImage(CasinoImages.cardBack, x + col * cardSpacing, y, 20);
                     } else if(this.seat == 1) {
                        graphics.drawImage(CasinoImages.cardBack, x + col * cardSpacing, y, 20);
                     }
                  }
               }
            }
            // Rows move down by rowSpacing whether or not they held cards.
            y += rowSpacing;
         }
      }

      // Same 5-second split as above.
      if(this.timerActive && System.currentTimeMillis() - this.timerStart <= 5000L) {
         this.paintEffect(graphics);
      }

      if(this.timerVisible && this.timeLeft > 0) {
         this.paintTimer(graphics);
      }

   }

   /**
    * Draws the seat 0 and seat 2 hands in one horizontal line, raised cards lifted by their raise
    * entry.
    */
   public final void paintItems(Graphics graphics) {
      if(this.visible) {
         this.paintTurnArrow(graphics);
      }

      if(this.timerActive && System.currentTimeMillis() - this.timerStart > 5000L) {
         this.paintEffect(graphics);
      }

      if(this.cards != null) {
         for(int i = 0; i < this.cardCount; ++i) {
            // x uses the cardsX left from the previous card or frame; the line below recentres
            // cardsX afterwards.
            int x = this.cardsX + i * cardSpacing;
            int y = this.cardsY - this.raise[i];
            if(this.cards[i] != -1) {
               // Recentres from the count of non-empty slots: cardWidth 20, 5 real cards and
               // spacing 18 give cardsX = halfWidth - (20 + 72) / 2 = halfWidth - 46.
               this.cardsX = GameCanvas.halfWidth - (CardMetrics.cardWidth + (this.countCards() - 1) * cardSpacing) / 2;
               if(this.seat == 2) {
                  // The top seat uses a fixed y near the top margin, so raise has no effect there.
                  y = LayoutUtil.margin + 3;
               }

               // Backs hide card faces only on the top seat; every other seat still draws faces.
               if(!this.showBacks || this.seat != 2) {
                  CardMetrics.drawCard(graphics, this.cards[i], x, y);
                  // Outlines are drawn only for seat 0; when both codes name the same card the
                  // hint colour is drawn last.
                  if(this.seat == 0) {
                     if(this.cards[i] == this.markedCard) {
                        graphics.setColor(14645504);
                        graphics.drawRoundRect(x - 1, y - 2, CardMetrics.cardWidth, CardMetrics.cardHeight + 3, 9, 9);
                     }

                     // Drawn after the marked outline, so it lies on top when both codes match the
                     // card.
                     if(this.cards[i] == this.hintCard) {
                        graphics.setColor(15015907);
                        graphics.drawRoundRect(x - 1, y - 2, CardMetrics.cardWidth, CardMetrics.cardHeight + 3, 9, 9);
                     }
                  }

                  // The bouncing cursor arrow appears only above the selected card of the local
                  // hand.
                  if(this.selected == i && this.local) {
                     this.paintBounce(graphics);
                  }
               }
            } else {
               if(!this.showBacks) {
                  // Here, unlike drawExtras, an empty slot without backs ends the whole hand.
                  break;
               }

               if(this.seat == 2) {
                  // Backs for the top seat are centred as if three cards were shown, at y 20,
                  // ignoring cardsX.
                  graphics.drawImage(CasinoImages.cardBack, GameCanvas.screenWidth / 2 - (CardMetrics.cardWidth + 2 * cardSpacing) / 2 + i * cardSpacing, 20, 20);
               }
            }
         }
      }

      if(this.timerActive && System.currentTimeMillis() - this.timerStart <= 5000L) {
         this.paintEffect(graphics);
      }

      if(this.timerVisible && this.timeLeft > 0) {
         this.paintTimer(graphics);
      }

   }

   /**
    * Counts 0 to 5 while bounceDir is +1, then flips to -1 and counts back to 0, where it flips to
    * +1 again.
    */
   public final void paintBounce(Graphics graphics) {
      // The drawn y below uses bounceDir rather than bounceOffset, so the arrow sits 2 pixels
      // higher while rising than while falling.
      if(this.bounceOffset < 5 && this.bounceDir == 1) {
         ++this.bounceOffset;
      } else {
         if(this.bounceDir == 1) {
            this.bounceDir = -1;
         }

         --this.bounceOffset;
         if(this.bounceOffset == 0) {
            this.bounceDir = 1;
         }
      }

      // Anchor 36 is BOTTOM|LEFT, so the arrow's bottom sits just above the selected card,
      // following its lift.
      graphics.drawImage(CasinoImages.arrowImage, this.cardsX + this.selected * cardSpacing, this.cardsY - this.raise[this.selected] - this.bounceDir - 3, 36);
   }

   public final void paintAt(Graphics graphics, int x, int y) {
      super.paintAt(graphics, x, y);
   }

   /**
    * Keeps the given array itself, not a copy, so addItem and sortCards change the caller's array
    * too.
    */
   public final void setValues(int[] newCards) {
      this.cards = newCards;
      this.cardCount = this.cards.length;
      // Rows of three rounded up: 7 cards give 2 rows, then one more for the remainder, 3 in all.
      this.rowCount = this.cardCount / 3;
      if(this.cardCount % 3 != 0) {
         ++this.rowCount;
      }

      switch(this.seat) {
      case 0:
         // Seat 0 centres using countCards spacings; seats 1 and 3 take their positions from
         // drawExtras and layout instead.
         this.cardsX = GameCanvas.halfWidth - (CardMetrics.cardWidth + this.countCards() * cardSpacing) / 2;
         this.cardsWidth = this.cardCount * (LayoutUtil.fontSize << 1);
         break;
      case 1:
         break;
      case 2:
         // Seat 2 centres two spacings narrower than its card count.
         this.cardsX = GameCanvas.halfWidth - (CardMetrics.cardWidth + (this.countCards() - 2) * cardSpacing) / 2;
         this.cardsWidth = this.cards.length * (LayoutUtil.fontSize << 1);
         break;
      }

   }

   /**
    * Fills the first -1 slot; with no free slot, or no cards, the card is dropped. cardCount stays
    * the same.
    */
   public final void addItem(int card) {
      if(this.cards != null) {
         for(int i = 0; i < this.cards.length; ++i) {
            if(this.cards[i] == -1) {
               this.cards[i] = card;
               return;
            }
         }
      }

   }

   /**
    * Selection sort in place, highest second part of splitCard first; raise entries stay at their
    * slots and do not follow their cards.
    */
   public final void sortCards() {
      if(this.cards != null) {
         int[] sorted = this.cards;
         int length = sorted.length;

         for(int i = 0; i < length - 1; ++i) {
            int best = i;

            for(int j = i + 1; j < length; ++j) {
               // Only the second element of splitCard is compared, so cards equal in it keep no
               // set order.
               if(Widget2.splitCard(sorted[j])[1] > Widget2.splitCard(sorted[best])[1]) {
                  best = j;
               }
            }

            int swap = sorted[i];
            sorted[i] = sorted[best];
            sorted[best] = swap;
         }
      }

   }

   /**
    * The base removes items first; with a null list nothing else changes. Each removed code is
    * expected once in the hand, since the new array is sized by subtraction.
    */
   public final void removeCards(int[] removed) {
      super.removeItems(removed);
      if(removed != null) {
         int removedCount = removed.length;
         // Example: 13 cards and 3 removed give a 10-slot array.
         int[] remaining = new int[this.cardCount - removedCount];
         int next = 0;

         for(int i = 0; i < this.cardCount; ++i) {
            int card = this.cards[i];
            boolean found = false;
            // A hand card that matches any removed code is dropped, so duplicates of that code all
            // go.
            if(removed != null && removed.length > 0) {
               for(int j = 0; j < removed.length; ++j) {
                  if(card == removed[j]) {
                     found = true;
                     break;
                  }
               }
            }

            if(!found) {
               remaining[next++] = this.cards[i];
            }
         }

         // All 13 lifts and the cursor are reset, since slot positions shift after removal.
         for(int i = 0; i < 13; ++i) {
            this.raise[i] = 0;
         }

         this.cards = remaining;
         this.cardCount -= removedCount;
         this.selected = 0;
         // Shifts bind after the product, so this is halfWidth - (cardCount - 1) * fontSize; 10
         // cards and fontSize 8 give halfWidth - 72.
         this.cardsX = GameCanvas.halfWidth - ((this.cardCount - 1) * LayoutUtil.fontSize << 1 >> 1);
         this.cardsWidth = this.cardCount * (LayoutUtil.fontSize << 1);
      }

   }

   /**
    * Starts a new round: the local hand goes back home with no cards, items, lifts or cursor, and
    * every seat gets a hidden 30-second timer, no status, no recorded change and no outlines.
    */
   public final void reset() {
      super.reset();
      if(this.local) {
         this.cardsX = this.homeX;
         this.cardsY = this.homeY;
         if(this.cards != null) {
            this.cards = null;
         }

         if(this.items.size() > 0) {
            this.items.removeAllElements();
         }

         this.clearState();
         // Widths are set for a full 13-card hand before any cards arrive; fontSize 6 gives cardsX
         // = halfWidth - 72 and cardsWidth 156.
         this.cardCount = 13;
         this.cardsX = GameCanvas.halfWidth - ((this.cardCount - 1) * LayoutUtil.fontSize << 1 >> 1);
         this.cardsWidth = this.cardCount * (LayoutUtil.fontSize << 1);
      }

      if(this.cards != null) {
         this.cards = null;
      }

      // timerText matches timeLeft so the text is right as soon as the timer shows.
      this.timeLeft = 30;
      this.timerText = this.timeLeft + "";
      this.timerVisible = false;
      this.statusCode = -1;
      this.lastChange = "";
      this.showBacks = false;
      this.markedCard = -1;
      this.hintCard = -1;
   }

   /**
    * Lighter than reset: it drops cards, items, lifts and cursor, but keeps positions, timer,
    * status and outlines.
    */
   public final void clear() {
      super.clear();
      if(this.local) {
         if(this.cards != null) {
            this.cards = null;
         }

         if(this.items.size() > 0) {
            this.items.removeAllElements();
         }

         this.clearState();
      }

      if(this.cards != null) {
         this.cards = null;
      }

      this.showBacks = false;
   }

   /**
    * Steps the countdown once per second and the chat lifetime once per 20 sequence numbers.
    */
   public final void update() {
      super.update();
      // timeLeft never goes below 0, and lastTick moves only when a step is taken.
      if(this.timerVisible && this.timeLeft > 0 && System.currentTimeMillis() - this.lastTick >= 1000L) {
         if(this.timeLeft > 0) {
            --this.timeLeft;
            this.timerText = this.timeLeft + "";
            this.lastTick = System.currentTimeMillis();
         }
      }

      if(this.chatTimer > 0) {
         // Starting from 10, the bubble lasts for 10 passes of sequenceNumber through a multiple
         // of 20, if update runs on each of those steps.
         if(GameController.sequenceNumber % 20 == 0) {
            --this.chatTimer;
         }

         if(this.chatTimer <= 0) {
            this.chatLines = null;
         }
      }

   }

   /**
    * Stores frame and sheet, cuts a 36 by 46 frame at row index * 46 (frame 3 starts at y 138),
    * then moves the lock badge for seats 1 to 3.
    */
   public final void setImageIndex(int index, byte set) {
      this.frame = index;
      this.imageIndex = set;

      try {
         // The default avatar's top-left frame is used when the cut fails.
         this.avatar = Image.createImage(CasinoImages.avatarSheets[this.imageIndex], 0, index * 46, 36, 46, 0);
      } catch (Exception e) {
         this.avatar = Image.createImage(CasinoImages.defaultAvatar, 0, 0, 36, 46, 0);
      }

      switch(this.seat) {
      case 0:
      default:
         break;
      case 1:
      case 2:
         // Seats 1 and 2 put the badge 28 pixels plus the avatar width in from the right edge.
         this.badgeX = GameCanvas.screenWidth - 28 - this.avatar.getWidth();
         this.badgeY = this.avatarY + 8;
         break;
      case 3:
         this.badgeX = this.avatar.getWidth() + 4;
         this.badgeY = this.avatarY + 8;
      }

   }

   /**
    * Places the badge from the given image's width like setImageIndex; seat 0 keeps its badge.
    */
   public final void setImage(Image icon) {
      this.avatar = icon;
      switch(this.seat) {
      case 1:
         this.badgeX = GameCanvas.screenWidth - 28 - this.avatar.getWidth();
         this.badgeY = this.avatarY + 8;
         return;
      case 2:
         this.badgeX = GameCanvas.screenWidth - 28 - this.avatar.getWidth();
         this.badgeY = this.avatarY + 8;
         return;
      case 3:
         this.badgeX = this.avatar.getWidth() + 4;
         this.badgeY = this.avatarY + 8;
         return;
      default:
      }
   }

   /**
    * Key 14 moves the cursor left with wrap, 15 right with wrap, 12 raises the selected card and
    * 13 lowers it; with 5 cards, 14 from slot 0 goes to 4.
    */
   public final void handleKey(int key) {
      super.handleKey(key);
      if(this.cards != null) {
         if(this.cards.length == 0) {
            return;
         }

         // The cursor wraps by cards.length, not cardCount.
         if(key == 14) {
            --this.selected;
            if(this.selected < 0) {
               this.selected = this.cards.length - 1;
            }
         } else if(key == 15) {
            this.selected = (this.selected + 1) % this.cards.length;
         } else if(key == 12) {
            // A raised card is set to a 15-pixel lift only if it was flat, so repeated presses
            // change nothing.
            if(this.raise[this.selected] == 0) {
               this.raise[this.selected] = 15;
            }
         } else if(key == 13 && this.raise[this.selected] != 0) {
            this.raise[this.selected] = 0;
         }
      }

   }

   /**
    * Sets anchors and positions for seats 1 to 3; text lines stack under the name, each margin - 6
    * pixels lower, so margin 20 puts money 14 and label 28 pixels below it. Seat 0 takes its
    * layout from configure.
    */
   public final void layout() {
      switch(this.seat) {
      case 1:
         this.textAnchor = 8;
         this.effectMode = 10;
         this.avatarAnchor = 24;
         this.tableX = GameCanvas.halfWidth + CardMetrics.cardWidth;
         // Seat 1's avatar sits at the bottom right, 46 pixels tall with 21 pixels below it, the
         // same height seat 0 uses on the left.
         this.avatarY = GameCanvas.screenHeight - 46 - 21;
         this.avatarX = GameCanvas.screenWidth;
         this.nameX = this.avatarX - this.avatar.getWidth() - 3;
         this.nameY = this.avatarY;
         this.moneyX = this.nameX;
         // extraY is set equal to labelY on every seat.
         this.moneyY = this.nameY + LayoutUtil.margin - 6;
         this.labelX = this.nameX;
         this.labelY = this.moneyY + LayoutUtil.margin - 6;
         this.extraX = this.nameX;
         this.extraY = this.moneyY + LayoutUtil.margin - 6;
         // On the right seats the timer sits left of the money text, half a coin width plus 12
         // pixels away.
         this.timerX = this.moneyX - CasinoImages.coinIcon.getWidth() / 2 - 12;
         this.timerY = this.moneyY + LayoutUtil.margin - 6 + CasinoImages.coinIcon.getHeight() / 2;
         // Each seat writes its table coordinate into gameTable.counters at its own index: seat 1
         // and 3 store tableX, seat 2 stores tableY.
         GameController.gameTable.counters[1] = this.tableX;
         this.badgeX = GameCanvas.screenWidth - 1 - this.avatar.getWidth() / 2 - 8;
         this.badgeY = this.avatarY - 1;
         this.iconX = GameCanvas.screenWidth - 1 - this.avatar.getWidth() / 2 + 8;
         this.iconY = this.avatarY - 7;
         this.targetX = GameCanvas.screenWidth;
         this.targetY = GameCanvas.halfHeight;
         // Side seat cards start three row steps above the screen middle.
         this.cardsY = GameCanvas.halfHeight - 3 * rowSpacing;
         return;
      case 2:
         this.textAnchor = 8;
         this.effectMode = 3;
         this.avatarAnchor = 24;
         this.tableY = LayoutUtil.margin + 5 + Widget2.baseHeight / 2;
         this.avatarX = GameCanvas.screenWidth;
         this.avatarY = 2 * LayoutUtil.margin + 2;
         this.nameX = this.avatarX - this.avatar.getWidth() - 3;
         this.nameY = this.avatarY;
         this.moneyX = this.nameX;
         this.moneyY = this.nameY + LayoutUtil.margin - 6;
         this.labelX = this.nameX;
         this.labelY = this.moneyY + LayoutUtil.margin - 6;
         this.extraX = this.nameX;
         this.extraY = this.moneyY + LayoutUtil.margin - 6;
         this.timerX = this.moneyX - CasinoImages.coinIcon.getWidth() / 2 - 12;
         this.timerY = this.moneyY + LayoutUtil.margin - 6 + CasinoImages.coinIcon.getHeight() / 2;
         GameController.gameTable.counters[2] = this.tableY;
         this.targetX = GameCanvas.halfWidth;
         this.targetY = avatarOffset;
         TextUtil.arialMetrics.reset();
         this.badgeX = GameCanvas.screenWidth - this.avatar.getWidth() / 2 - 8 - 1;
         this.badgeY = this.avatarY - 1;
         this.iconX = GameCanvas.screenWidth - 1 - this.avatar.getWidth() / 2;
         this.iconY = this.avatarY - 7;
         return;
      case 3:
         this.textAnchor = 4;
         this.effectMode = 6;
         this.avatarAnchor = 20;
         this.tableX = GameCanvas.halfWidth - (CardMetrics.cardWidth << 1);
         this.avatarX = 0;
         this.avatarY = 2 * LayoutUtil.margin + 2;
         this.nameX = this.avatarX + this.avatar.getWidth() + 2;
         this.nameY = this.avatarY;
         this.moneyX = this.nameX;
         this.moneyY = this.nameY + LayoutUtil.margin - 6;
         this.labelX = this.nameX;
         this.labelY = this.moneyY + LayoutUtil.margin - 6;
         this.extraX = this.nameX;
         this.extraY = this.moneyY + LayoutUtil.margin - 6;
         this.timerX = this.nameX + CasinoImages.coinIcon.getWidth() / 2 + 12;
         this.timerY = this.moneyY + LayoutUtil.margin - 6 + CasinoImages.coinIcon.getHeight() / 2;
         GameController.gameTable.counters[3] = this.tableX;
         this.targetX = 0;
         this.targetY = GameCanvas.halfHeight;
         this.avatar.getWidth();
         this.avatar.getHeight();
         this.badgeX = 1 + this.avatar.getWidth() / 2 - 8;
         this.badgeY = this.avatarY - 1;
         this.cardsY = GameCanvas.halfHeight - 3 * rowSpacing;
         this.iconX = 1 + this.avatar.getWidth() / 2 - 8;
         this.iconY = this.avatarY - 7;
         break;
      default:
         break;
      }

   }

   /**
    * Reapplies configure with the stored seat and local flag, then places the chat bubble and, for
    * the local hand, recentres the cards.
    */
   public final void setPosition(int x, int y) {
      this.configure(x, y, this.seat, this.local);
      this.layoutText();
      if(this.local) {
         this.refreshLocal();
      }

   }

   /**
    * Seat 0 is laid out here directly and always becomes local; other seats store x, y as their
    * card origin and leave the rest to layout.
    */
   public final void configure(int x, int y, int seat, boolean isLocal) {
      // The base keeps the seat's screen slot in layoutMode, which indexOfWindow returns.
      super.configure(x, y, seat, isLocal);
      if(seat == 0) {
         this.textAnchor = 4;
         if(this.cards != null) {
            // Centring by cards.length * fontSize is half of a width of length * 2 * fontSize;
            // with no cards the hand starts 4 pixels from the left.
            this.cardsX = GameCanvas.halfWidth - this.cards.length * LayoutUtil.fontSize;
         } else {
            this.cardsX = 4;
         }

         // Example: screenHeight 320 and cardHeight 40 give cardsY = 320 - 60 + 5 = 265; compact
         // mode uses card width in place of height.
         if(!CardMetrics.compact) {
            this.cardsY = GameCanvas.screenHeight - CardMetrics.cardHeight * 3 / 2 + 5;
         } else {
            this.cardsY = GameCanvas.screenHeight - CardMetrics.cardWidth * 3 / 2;
         }

         this.homeX = this.cardsX;
         this.homeY = this.cardsY;
         // Seat 0 is marked local whatever isLocal says.
         this.local = true;
         this.tableY = GameCanvas.screenHeight / 2;
         this.avatarX = 0;
         this.avatarY = GameCanvas.screenHeight - 46 - 21;
         this.nameX = this.avatarX + this.avatar.getWidth() + 2;
         this.nameY = this.avatarY;
         this.moneyX = this.nameX;
         this.moneyY = this.nameY + LayoutUtil.margin - 6;
         this.labelX = this.nameX;
         this.labelY = this.moneyY + LayoutUtil.margin - 6;
         this.extraX = this.nameX;
         this.extraY = this.moneyY + LayoutUtil.margin - 6;
         this.avatarAnchor = 20;
         this.timerX = this.nameX + CasinoImages.coinIcon.getWidth() / 2 + 12;
         this.timerY = this.moneyY + LayoutUtil.margin - 6 + CasinoImages.coinIcon.getHeight() / 2;
         this.targetX = GameCanvas.halfWidth;
         this.targetY = GameCanvas.screenHeight - 2 - avatarOffset;
         this.effectMode = 33;
         this.badgeX = 1 + this.avatar.getWidth() / 2 - 8;
         this.badgeY = this.avatarY - 2;
         this.iconX = 1 + this.avatar.getWidth() / 2;
         this.iconY = this.avatarY - 2;
      } else {
         // layout then overrides cardsY for seats 1 and 3.
         this.cardsX = x;
         this.cardsY = y;
         this.homeX = this.cardsX;
         this.homeY = this.cardsY;
         this.local = isLocal;
         this.seat = seat;
         this.layout();
      }

   }

   /**
    * Wraps the text to half the screen width, keeps it for 10 chat ticks and places the bubble for
    * this seat.
    */
   public final void showMessage(String text) {
      String[] lines = TextUtil.wrapText(text, GameCanvas.halfWidth);
      this.setLines(lines);
      this.chatTimer = 10;
      this.layoutText();
   }

   /**
    * Bubbles go one margin above the name; on the right-side seats 1 and 2 they are shifted left
    * by the measured width so they end at the name.
    */
   public final void layoutText() {
      if(this.chatLines != null) {
         switch(this.seat) {
         case 0:
            this.chatX = this.nameX;
            this.chatY = this.nameY - LayoutUtil.margin;
            break;
         case 1:
            // measureLabels receives the chat lines, so the shift follows the widest line.
            this.chatX = this.nameX - this.measureLabels(this.chatLines);
            this.chatY = this.nameY - LayoutUtil.margin;
            break;
         case 2:
            this.chatX = this.nameX - this.measureLabels(this.chatLines);
            this.chatY = this.nameY - LayoutUtil.margin;
            break;
         case 3:
            this.chatX = this.nameX;
            this.chatY = this.nameY - LayoutUtil.margin;
         }
      }
   }

   /**
    * Codes 5 and 6 show a fixed message and are stored as 9 and 8; any other code is stored as
    * given.
    */
   public final void setStatus(int code) {
      this.statusCode = code;
      if(this.statusCode == 5) {
         this.showMessage("Bị cháy rồi, hu hu");
         this.statusCode = 9;
      } else {
         if(this.statusCode == 6) {
            this.showMessage("Ăn trắng rồi, he he");
            this.statusCode = 8;
         }

      }
   }

   /**
    * amount holds the money total as a decimal string; the first change since reset is also
    * recorded as a signed string.
    */
   public final void addCoins(long amount) {
      // Later changes leave lastChange as it is until reset clears it.
      if(this.lastChange.equals("")) {
         this.lastChange = amount + "";
         this.lastChangeValue = this.formatChange(amount + "");
      }

      long total;
      // The total is clamped at zero: amount "100" and a change of -250 give -150, stored as "0".
      if((total = Long.parseLong(this.amount) + amount) < 0L) {
         total = 0L;
      }

      this.amount = total + "";
      this.formattedTime = MenuPanel.formatNumber(total);
   }

   /**
    * Counts non-empty slots among the first cardCount entries.
    */
   private int countCards() {
      int count = 0;

      for(int i = 0; i < this.cardCount; ++i) {
         if(this.cards[i] != -1) {
            ++count;
         }
      }

      return count;
   }

   /**
    * The value is shown as plain digits by paint at the label position.
    */
   public final void setCountText(int value) {
      this.labelText = value + "";
   }

   /**
    * The effect drawing is done by the base widget's drawTimer.
    */
   private void paintEffect(Graphics graphics) {
      this.drawTimer(graphics);
   }

   private void setLines(String[] lines) {
      this.chatLines = lines;
   }

   /**
    * Clears the raised cards and the cursor of the local hand.
    */
   private void clearState() {
      // All 13 entries are cleared, not just the current hand's length.
      for(int i = 0; i < this.raise.length; ++i) {
         this.raise[i] = 0;
      }

      this.selected = 0;
   }

   /**
    * Re-centres the local hand after a move, the same way removeCards does.
    */
   private void refreshLocal() {
      // Example: 13 cards and fontSize 6 give cardsX = halfWidth - 72 and cardsWidth 156.
      this.cardsX = GameCanvas.halfWidth - ((this.cardCount - 1) * LayoutUtil.fontSize << 1 >> 1);
      this.cardsWidth = this.cardCount * (LayoutUtil.fontSize << 1);
   }

   /**
    * The signed change as shown: "+250" for a gain, "-40" for a loss.
    */
   private String formatChange(String change) {
      // Only a leading minus is checked, so zero becomes "+0".
      return change.startsWith("-") ? change : "+" + change;
   }
}
