/*
 * Draws one seat of a card table and keeps that seat's cards, avatar, money, messages and
 * countdown, placing each piece by a layout mode from 0 to 3 that puts the seat along the bottom,
 * right, top or left edge. configure or moveTo set the anchor points, and layoutForMode fills in
 * the per-mode coordinates that the draw methods later read. Card groups arrive as ids through
 * setItems, takeChips, addPending and setSelection; each keeps a Vector of decimal id strings and
 * rebuilds an int array from it with CardMeldRules.toIntArray, and the paint methods draw those
 * arrays. handleKey(int) moves a cursor and raises cards through the base marks array, and
 * getSelectedValues reads the raised cards back. update ticks the countdown and the message timers
 * that paintContent and drawPopup show.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;

public final class SlotPanel extends Widget2 {
   private static int bottomMargin;
   private static int bottomBand;
   /**
    * Horizontal step between overlapping cards in a row; modes 1 and 3 also use it as how far a
    * side column reaches in from the screen edge.
    */
   static int itemSpacing;
   /**
    * Vertical step between cards stacked in a column (modes 1 and 3) and between the mode 0 card
    * rows.
    */
   private static int rowSpacing;
   /**
    * Each of the four Vectors holds card ids as decimal strings such as "27", so contains and
    * removeElement match by String.equals; after every change the matching int array (selectedArr,
    * pendingArr, values, hiddenArr) is rebuilt from it.
    */
   private Vector selectedIds = new Vector();
   private Vector pendingIds = new Vector();
   private Vector shownIds = new Vector();
   private Vector hiddenIds = new Vector();
   /**
    * When true, raising a card with key 12 leaves the previously raised card up, so several cards
    * can be raised at once; when false only one stays raised.
    */
   boolean chainMode = false;
   /**
    * blinkFrame counts up to 5 and back down to 0 while blinkStep holds +1 or -1; drawBlinkCursor
    * steps both once per call.
    */
   private int blinkFrame = 0;
   private int blinkStep = 1;
   // The seat's own layout and table state; the base keeps the name, money, avatar row, marks,
   // the result icon (rank) and the timers.
   private Image avatar;
   private String amountString;
   private String amountDisplay;
   /**
    * Number of cards paintContent and getSelectedValues walk; it must not exceed values.length or
    * the marks array, or those loops index past the end.
    */
   int itemCount;
   int cursorIndex;
   /**
    * Index of the card raised last; it is lowered on the next raise unless chainMode is set.
    */
   private int lastIndex;
   /**
    * Compared against card values, not positions, in paintContent; -1 outlines nothing.
    */
   int highlightIndex = -1;
   /**
    * While true, key input is ignored and even modes draw values through drawMainItems; resetState
    * sets it back to false.
    */
   private boolean busy;
   /**
    * Chooses between the interactive hand (cursor, raised cards, outlines) and the summary drawing
    * in paintContent; it also gates the reset of cards and position in resetState and clearLists.
    */
   boolean layoutActive;
   private boolean hasTopText;
   private boolean showPending;
   /**
    * Holds the first amount passed to addAmount until resetState sets it back to "".
    */
   private String amountText = "";
   private int amountCode;
   private String countLabel = "";
   private String[] topLines;
   private int topTimer;
   private String[] popupLines;
   private int popupTimer;
   /**
    * Null until the first add, and set back to null by resetState and clearLists.
    */
   private int[] selectedArr;
   private int[] pendingArr;
   int[] hiddenArr;
   /**
    * Rows needed for pendingArr at three cards per row, rounded up.
    */
   private int rowCount;
   /**
    * Set to itemCount times twice the font size, except in setItems for mode 0, which uses
    * itemCount times itemSpacing.
    */
   private int scrollLength;
   private int alignment;
   private int iconAnchor;
   /**
    * Passed as the anchor, not the transform, when the rank strip is drawn in handleKey(Graphics):
    * 3 centres it on the icon point, 10 hangs it vertically centred from the right edge, 6 from
    * the left.
    */
   private int transform;
   int startX;
   /**
    * Position stored by configure and restored by resetState.
    */
   private int homeX;
   private int homeY;
   private int leftX;
   private int topY;
   private int leftItemX;
   private int bottomY;
   private int centerX;
   private int counterY;
   private int textX;
   private int textY;
   private int hintX;
   private int hintY;
   private int topX;
   private int topTextY;
   private int popupX;
   private int popupY;
   private int badgeX;
   private int badgeY;
   private int altBadgeX;
   private int altBadgeY;
   private int shownX;
   private int shownY;
   private int hiddenX;
   private int hiddenY;
   private int pendingX;
   private int pendingY;
   private int selectedStartX;

   // Layout metrics depend on the screen width.
   static {
      if(GameCanvas.screenWidth < 240) {
         bottomMargin = 30;
         bottomBand = 69;
         itemSpacing = 12;
         rowSpacing = 20;
         if(GameCanvas.screenWidth <= 128) {
            bottomMargin = 20;
         }
      } else {
         bottomMargin = 40;
         bottomBand = 89;
         itemSpacing = 20;
         rowSpacing = 24;
      }

      TextUtil.measureArial("99");
   }

   public SlotPanel(String first, String second, String third, String fourth) {
      super(first, second, third, fourth);
      // Starts from the avatar and money the base set, until setImage, setImageIndex or
      // addAmount.
      this.avatar = this.image;
      this.amountString = this.amount;
      this.amountDisplay = this.formattedTime;
      // Starts at 13 so that centring and scroll math done before any cards arrive uses that
      // count.
      this.itemCount = 13;
   }

   /**
    * Mode 0 builds its whole layout here from the screen size alone, ignoring x, y and active and
    * always marking the layout active; any other mode stores the point as both start and home
    * position and leaves the rest to layoutForMode. Both paths read the avatar's width, so avatar
    * must not be null.
    */
   public final void configure(int x, int y, int newMode, boolean active) {
      if(newMode == 0) {
         this.alignment = 4;
         this.startX = GameCanvas.halfWidth;
         this.baseY = GameCanvas.screenHeight - GameCanvas.tileHeight - bottomMargin;
         this.centerX = baseWidth / 2;
         this.homeX = this.startX;
         this.homeY = this.baseY;
         this.layoutActive = true;
         // Two card rows above the seat line; drawSelected lays selectedArr along this y.
         this.bottomY = GameCanvas.screenHeight - GameCanvas.tileHeight - bottomMargin - 2 * rowSpacing;
         this.leftX = 0;
         // The avatar top: screen bottom less one margin, one pixel, the 46-pixel avatar frame and
         // the bottom margin.
         this.topY = GameCanvas.screenHeight - LayoutUtil.margin - 1 - 46 - bottomMargin;
         this.leftItemX = this.leftX + this.avatar.getWidth() + 2;
         this.rowY = this.topY;
         this.labelX = this.leftItemX;
         // labelY, textY and hintY each step down by margin minus 6; hintY shares textY's row.
         this.labelY = this.rowY + LayoutUtil.margin - 6;
         this.textX = this.leftItemX;
         this.textY = this.labelY + LayoutUtil.margin - 6;
         this.hintX = this.leftItemX;
         this.hintY = this.labelY + LayoutUtil.margin - 6;
         this.anchor = 20;
         this.counterY = this.topY - baseHeight - 17;
         this.transform = 3;
         this.iconX = GameCanvas.halfWidth;
         // iconAnchor 36 is BOTTOM|LEFT, so iconY is the lower edge of the rank icon.
         this.iconY = GameCanvas.screenHeight + itemSpacing - bottomMargin - bottomBand;
         this.iconAnchor = 36;
         this.badgeX = 1 + this.avatar.getWidth() / 2 - 8;
         this.badgeY = this.topY - 2;
         this.altBadgeX = 1 + this.avatar.getWidth() / 2 - 8;
         this.altBadgeY = this.topY - 2;
      } else {
         this.startX = x;
         this.baseY = y;
         this.homeX = this.startX;
         this.homeY = this.baseY;
         this.layoutActive = active;
         this.layoutMode = newMode;
         this.layoutForMode();
      }
   }

   /**
    * Clears the base state and the hidden id list; hiddenArr keeps its contents until addPending
    * or setSelection rebuilds or clears it.
    */
   public final void resetItems() {
      super.reset();
      this.hiddenIds.removeAllElements();
   }

   /**
    * The loop drops the first entry whose parsed value equals id, then a string match drops one
    * more copy if any, and selectedArr is rebuilt. The row start set by takeChips is not
    * recomputed, so the remaining cards keep their old starting point.
    */
   public final void addChips(int id) {
      for(int i = 0; i < this.selectedIds.size(); ++i) {
         int value = Integer.parseInt((String)this.selectedIds.elementAt(i));
         if(value == id) {
            this.selectedIds.removeElementAt(i);
            break;
         }
      }

      if(this.selectedIds.contains(id + "")) {
         this.selectedIds.removeElement(id + "");
      }

      this.selectedArr = CardMeldRules.toIntArray(this.selectedIds);
   }

   /**
    * Re-runs configure with the current mode and active flag so every derived coordinate follows
    * the new point (mode 0 ignores the point), then moves any top message along with it.
    */
   public final void moveTo(int x, int y) {
      this.configure(x, y, this.layoutMode, this.layoutActive);
      this.alignTopText();
      if(this.layoutActive) {
         this.updateScrollLength();
      }

   }

   public final void updateScrollLength() {
      // Example: 13 items with fontSize 12 give 13 * 24 = 312.
      this.scrollLength = this.itemCount * (LayoutUtil.fontSize << 1);
   }

   /**
    * Cuts frame row this.frame (36 wide, 46 tall) from the chosen avatar sheet, so frame 2 starts
    * at y 92; any exception, such as an index past the sheet array, falls back to the default
    * avatar.
    */
   public final void drawImage(Graphics g) {
      if(this.avatar != null) {
         try {
            g.drawRegion(CasinoImages.avatarSheets[this.imageIndex], 0, this.frame * 46, 36, 46, 0, this.leftX, this.topY, this.anchor);
         } catch (Exception e) {
            g.drawImage(CasinoImages.defaultAvatar, this.leftX, this.topY, this.anchor);
         }
      }

   }

   public final void drawBackground(Graphics g) {
   }

   /**
    * Summary layout of values: in even modes a row from shownX stepping itemSpacing, drawn only
    * while busy; in odd modes a column from shownY stepping rowSpacing. Mode 2 draws mirrored
    * corners, mode 3 right-hand corners, the others full cards.
    */
   public final void drawMainItems(Graphics g) {
      SlotPanel panel;
      if(this.layoutMode % 2 == 0) {
         if(this.values != null && this.busy) {
            for(int i = 0; i < this.values.length; ++i) {
               int x = this.shownX + i * itemSpacing;
               int y = this.shownY;
               if(this.layoutMode == 2) {
                  CardMetrics.drawCardCornersMirror(g, this.values[i], x, y);
               } else {
                  CardMetrics.drawCard(g, this.values[i], x, y);
               }
            }

            return;
         }
      } else {
         panel = this;
         if(this.values != null) {
            for(int i = 0; i < panel.values.length; ++i) {
               int x = panel.shownX;
               if(panel.layoutMode == 3) {
                  CardMetrics.drawCardCornersRight(g, panel.values[i], x, panel.shownY + i * rowSpacing);
               } else {
                  CardMetrics.drawCard(g, panel.values[i], x, panel.shownY + i * rowSpacing);
               }
            }

            return;
         }
      }

   }

   /**
    * Replaces the hand: ids are deduplicated into shownIds, then values and itemCount follow and
    * the mode positions the group. Any Throwable, such as from a null ids, is swallowed, leaving
    * whatever was already changed, for example an emptied shownIds.
    */
   public final void setItems(int[] ids) {
      try {
         this.shownIds.removeAllElements();

         int i;
         for(i = 0; i < ids.length; ++i) {
            if(!this.shownIds.contains(ids[i] + "")) {
               this.shownIds.addElement(ids[i] + "");
            }
         }

         this.values = CardMeldRules.toIntArray(this.shownIds);
         this.itemCount = this.values.length;
         switch(this.layoutMode) {
         case 0:
            // Centres the row: with halfWidth 120, cardWidth 30, 13 cards and itemSpacing 20 the
            // row spans 30 + 12 * 20 = 270, so startX = 120 - 135 = -15.
            this.startX = GameCanvas.halfWidth - (CardMetrics.cardWidth + (this.values.length - 1) * itemSpacing) / 2;
            this.scrollLength = this.itemCount * itemSpacing;
            return;
         case 1:
            // Centres a column vertically: its height is one card plus rowSpacing for each further
            // card.
            this.shownY = GameCanvas.halfHeight - (CardMetrics.cardHeight + (this.values.length - 1) * rowSpacing) / 2;
            this.shownX = GameCanvas.screenWidth - itemSpacing;
            return;
         case 2:
            this.shownX = GameCanvas.halfWidth - (CardMetrics.cardWidth + (this.values.length - 1) * itemSpacing) / 2;
            // Mode 2 rows sit two rowSpacing steps above bottomY.
            this.shownY = this.bottomY - 2 * rowSpacing;
            return;
         case 3:
            this.shownY = GameCanvas.halfHeight - (CardMetrics.cardHeight + (this.values.length - 1) * rowSpacing) / 2;
            this.shownX = itemSpacing - CardMetrics.cardWidth;
            return;
         default:
            return;
         }
      } catch (Throwable e) {
      }
   }

   /**
    * Draws selectedArr from selectedStartX and bottomY: a row stepping itemSpacing in modes 0 and
    * 2, a column stepping rowSpacing in modes 1 and 3, where takeChips centres bottomY instead of
    * selectedStartX.
    */
   private void drawSelected(Graphics g) {
      if(this.selectedArr != null) {
         for(int i = 0; i < this.selectedArr.length; ++i) {
            int x = this.selectedStartX + i * itemSpacing;
            int y = this.bottomY;
            if(this.layoutMode == 1 || this.layoutMode == 3) {
               x = this.selectedStartX;
               y = this.bottomY + i * rowSpacing;
            }

            if(this.layoutMode != 2 && this.layoutMode != 3) {
               CardMetrics.drawCard(g, this.selectedArr[i], x, y);
            } else if(this.layoutMode == 2) {
               CardMetrics.drawCardCornersMirror(g, this.selectedArr[i], x, y);
            } else {
               CardMetrics.drawCardCornersRight(g, this.selectedArr[i], x, y);
            }
         }
      }

   }

   /**
    * Same row-or-column rule as drawSelected, for pendingArr from the pendingX and pendingY set by
    * setSelection.
    */
   private void drawPending(Graphics g) {
      if(this.pendingArr != null) {
         int i;
         if(this.layoutMode % 2 == 0) {
            for(i = 0; i < this.pendingArr.length; ++i) {
               int x = this.pendingX + i * itemSpacing;
               int y = this.pendingY;
               if(this.layoutMode == 2) {
                  CardMetrics.drawCardCornersMirror(g, this.pendingArr[i], x, y);
               } else {
                  CardMetrics.drawCard(g, this.pendingArr[i], x, y);
               }
            }

            return;
         }

         SlotPanel panel = this;
         if(this.pendingArr != null) {
            for(i = 0; i < panel.pendingArr.length; ++i) {
               int x = panel.pendingX;
               if(panel.layoutMode == 3) {
                  CardMetrics.drawCardCornersRight(g, panel.pendingArr[i], x, panel.pendingY + i * rowSpacing);
               } else {
                  CardMetrics.drawCard(g, panel.pendingArr[i], x, panel.pendingY + i * rowSpacing);
               }
            }

            return;
         }
      }

   }

   /**
    * Draws the lock badge when locked, then the name, formatted money and count label at their
    * per-mode points, all with the alignment value chosen for the mode (4 in modes 0 and 3, 8 in 1
    * and 2).
    */
   public final void drawLabels(Graphics g) {
      if(this.locked) {
         g.drawImage(emptyImage, this.badgeX, this.badgeY, 36);
      }

      TextUtil.drawArialText(g, this.name, this.leftItemX, this.rowY, this.alignment);
      TextUtil.drawNormalWithColor(g, this.amountDisplay, this.labelX, this.labelY, 16776960, this.alignment);
      TextUtil.drawArialMetrics(g, this.countLabel, this.textX, this.textY, 253951, 0, this.alignment);
   }

   public final void paintContent(Graphics g) {
      // Exactly one of the two timer calls runs per frame: a timer older than five seconds is
      // drawn here under the cards, a younger one after them on top.
      if(this.timerActive && System.currentTimeMillis() - this.timerStart > 5000L) {
         this.drawTimer(g);
      }

      // Interactive view: selected and pending groups first, then each hand card with its cursor
      // arrow and outlines drawn over it.
      if(this.layoutActive) {
         this.drawSelected(g);
         this.drawPending(g);
         SlotPanel panel = this;
         if(this.values != null) {
            for(int i = 0; i < panel.itemCount; ++i) {
               int x = panel.startX + i * itemSpacing;
               // marks[i] lifts the card; handleKey sets 10 for a raised card, so it draws 10
               // pixels higher.
               int y = panel.baseY - panel.marks[i];
               if(panel.layoutMode != 2 && panel.layoutMode != 3) {
                  CardMetrics.drawCard(g, panel.values[i], x, y);
               } else if(panel.layoutMode == 2) {
                  CardMetrics.drawCardCornersMirror(g, panel.values[i], x, y);
               } else {
                  CardMetrics.drawCardCornersRight(g, panel.values[i], x, y);
               }

               if(panel.layoutActive) {
                  if(panel.cursorIndex == i) {
                     panel.drawBlinkCursor(g);
                  }

                  int value = panel.values[i];
                  boolean hidden;
                  // The labelled block acts as a search: hidden becomes true on the first match in
                  // hiddenArr, and false when there is none or hiddenArr is null.
                  findHidden: {
                     if(panel.hiddenArr != null) {
                        for(int k = 0; k < panel.hiddenArr.length; ++k) {
                           if(value == panel.hiddenArr[k]) {
                              hidden = true;
                              break findHidden;
                           }
                        }
                     }

                     hidden = false;
                  }

                  if(hidden) {
                     g.setColor(15015907);
                     g.drawRoundRect(x - 1, y - 2, CardMetrics.cardWidth, CardMetrics.cardHeight + 2, 9, 9);
                  }

                  // Drawn after the hidden outline, so on a card that is both, this colour lies
                  // over the first.
                  if(panel.values[i] == panel.highlightIndex) {
                     g.setColor(46345);
                     g.drawRoundRect(x - 1, y - 2, CardMetrics.cardWidth, CardMetrics.cardHeight + 2, 9, 9);
                  }
               }
            }
         }
      } else {
         // Summary view: selected cards, then the hidden group, the pending group and the main
         // values.
         this.drawSelected(g);
         SlotPanel panel = this;
         if(this.hiddenArr != null) {
            for(int i = 0; i < panel.hiddenArr.length; ++i) {
               int x = panel.hiddenX;
               // Hidden cards stack downward by twice the font size plus 5; mode 2 lays them
               // across by the font size plus 5. With fontSize 12 that is 29 down or 17 across.
               int y = panel.hiddenY + i * ((LayoutUtil.fontSize << 1) + 5);
               if(panel.layoutMode == 2) {
                  x = panel.hiddenX + i * (LayoutUtil.fontSize + 5);
                  y = panel.hiddenY;
               }

               if(panel.layoutMode != 2 && panel.layoutMode != 3) {
                  CardMetrics.drawCard(g, panel.hiddenArr[i], x, y);
               } else if(panel.layoutMode == 2) {
                  CardMetrics.drawCardCornersMirror(g, panel.hiddenArr[i], x, y);
               } else {
                  CardMetrics.drawCardCornersRight(g, panel.hiddenArr[i], x, y);
               }
            }
         }

         this.drawPending(g);
         this.drawMainItems(g);
      }

      if(this.showPending) {
         SlotPanel panel = this;
      }

      if(this.timerActive && System.currentTimeMillis() - this.timerStart <= 5000L) {
         this.drawTimer(g);
      }

      if(this.running && this.countdown > 0) {
         SlotPanel panel = this;
         // The countdown image holds four equal strips, one per layout mode; this mode's strip is
         // centred on screen and the number is drawn over its middle.
         g.drawRegion(CasinoImages.countdownImage, 0, panel.layoutMode * CasinoImages.countdownImage.getHeight() / 4, CasinoImages.countdownImage.getWidth(), CasinoImages.countdownImage.getHeight() / 4, 0, GameCanvas.halfWidth - CasinoImages.countdownImage.getWidth() / 2, GameCanvas.halfHeight - CasinoImages.countdownImage.getHeight() / 8, 0);
         TextUtil.drawArialMetrics(g, panel.countdownText, GameCanvas.halfWidth, GameCanvas.halfHeight, 253951, 0, 3);
      }

   }

   /**
    * Draws the rank result: ranks above 7 index rankImages, 7 draws the highlight image at the
    * alternate badge point, and lower ranks take the 16-pixel strip at row rank of iconSheet, so
    * rank 3 starts at y 48. A rank of -1 draws nothing, and any drawing exception is swallowed.
    */
   public final void handleKey(Graphics g) {
      if(this.rank != -1) {
         try {
            if(this.rank > 7) {
               g.drawImage(rankImages[this.rank], this.iconX, this.iconY, this.iconAnchor);
            } else if(this.rank == 7) {
               g.drawImage(CasinoImages.highlightImage, this.altBadgeX, this.altBadgeY, this.iconAnchor);
            } else if(this.layoutMode != 0 && this.layoutMode != 1 || !this.locked) {
               g.drawRegion(iconSheet, 0, 16 * this.rank, iconSheet.getWidth(), 16, 0, this.iconX, this.iconY, this.transform);
            } else {
               g.drawRegion(iconSheet, 0, 16 * this.rank, iconSheet.getWidth(), 16, 0, this.iconX, this.iconY, this.transform);
            }
         } catch (Exception e) {
         }
      }

      this.amountText.equals("");
   }

   /**
    * Draws the top message through drawTextBox while topTimer runs, then the popup box sized from
    * its widest line. The box is widest + 6 wide and 15 pixels per line + 6 tall, so two lines
    * give 36; lines sit 15 pixels apart from boxY + 2.
    */
   public final void drawPopup(Graphics g) {
      if(this.topLines != null) {
         for(int i = 0; i < this.topLines.length; ++i) {
            if(!this.topLines[i].trim().equals("")) {
               this.hasTopText = true;
            } else {
               this.hasTopText = false;
            }
         }
      }

      if(this.hasTopText && this.topLines != null && this.topTimer > 0) {
         this.drawTextBox(g, this.topX, this.topTextY);
      }

      if(this.popupLines != null && this.popupTimer > 0) {
         int boxX = this.popupX;
         int boxY = this.popupY;
         int left = boxX;
         SlotPanel panel = this;
         if(this.popupLines != null) {
            int widest = 0;

            for(int i = 0; i < panel.popupLines.length; ++i) {
               int width = TextUtil.measureArial(panel.popupLines[i]);
               if(widest < width) {
                  widest = width;
               }
            }

            g.setColor(4260097);
            g.fillRect(left - 2, boxY, widest + 6, panel.popupLines.length * 15 + 6);
            g.setColor(16747520);
            g.drawRect(left - 2, boxY, widest + 6, panel.popupLines.length * 15 + 6);

            for(int i = 0; i < panel.popupLines.length; ++i) {
               if(panel.popupLines[i] != null) {
                  TextUtil.drawNormalWithColor(g, panel.popupLines[i], panel.popupX, boxY + i * 15 + 2, 16766720, 0);
               }
            }
         }
      }

   }

   /**
    * Keys 14 and 15 move the cursor with wrap-around: with 5 cards, 14 at 0 gives 4 and 15 at 4
    * gives 0. Key 12 raises the cursor card by setting its mark to 10, first lowering the last
    * raised card unless chainMode is set; key 13 lowers it. Nothing happens while busy or with no
    * hand.
    */
   public final void handleKey(int key) {
      if(this.values != null) {
         if(this.values != null && !this.busy) {
            if(key == 14) {
               --this.cursorIndex;
               if(this.cursorIndex < 0) {
                  this.cursorIndex = this.values.length - 1;
               }
            } else if(key == 15) {
               this.cursorIndex = (this.cursorIndex + 1) % this.values.length;
            } else if(key == 12) {
               // Only a lowered card can be raised, so pressing 12 on a raised card leaves
               // lastIndex unchanged.
               if(this.marks[this.cursorIndex] == 0) {
                  if(!this.chainMode) {
                     this.marks[this.lastIndex] = 0;
                  }

                  this.marks[this.cursorIndex] = 10;
                  this.lastIndex = this.cursorIndex;
               }
            } else if(key == 13 && this.marks[this.cursorIndex] != 0) {
               this.marks[this.cursorIndex] = 0;
            }

         }
      }
   }

   /**
    * Fills the per-mode coordinates for modes 1 to 3 from the screen and avatar size; configure
    * handles mode 0 itself. Each mode also writes one value into GameController.gameTable.counters
    * at its own index (selectedStartX for 1 and 3, bottomY for 2), which the table can read.
    * avatar must not be null.
    */
   public final void layoutForMode() {
      switch(this.layoutMode) {
      case 1:
         this.alignment = 8;
         this.centerX = GameCanvas.screenWidth - baseWidth / 2;
         this.iconAnchor = 40;
         this.anchor = 24;
         this.selectedStartX = GameCanvas.screenWidth - 3 * itemSpacing;
         this.topY = GameCanvas.screenHeight - LayoutUtil.margin - 1 - 46 - bottomMargin;
         this.leftX = GameCanvas.screenWidth;
         this.leftItemX = this.leftX - this.avatar.getWidth() - 3;
         this.rowY = this.topY;
         this.labelX = this.leftItemX;
         this.labelY = this.rowY + LayoutUtil.margin - 6;
         this.textX = this.leftItemX;
         this.textY = this.labelY + LayoutUtil.margin - 6;
         this.hintX = this.leftItemX;
         this.hintY = this.labelY + LayoutUtil.margin - 6;
         this.counterY = this.topY - baseHeight - 17;
         GameController.gameTable.counters[1] = this.selectedStartX;
         this.transform = 10;
         this.iconX = GameCanvas.screenWidth;
         this.iconY = GameCanvas.halfHeight;
         this.badgeX = GameCanvas.screenWidth - 1 - this.avatar.getWidth() / 2 - 8;
         this.badgeY = this.topY - 2;
         this.altBadgeX = GameCanvas.screenWidth - 1 - this.avatar.getWidth() / 2 + 8;
         this.altBadgeY = this.topY - 2;
         // Mode 1's hand line starts just below one margin plus the avatar height.
         this.baseY = LayoutUtil.margin + this.avatar.getHeight() + 5;
         break;
      case 2:
         this.alignment = 8;
         this.iconAnchor = 24;
         this.anchor = 24;
         this.centerX = GameCanvas.screenWidth - baseWidth / 2;
         // Mode 2 keeps its cards near the top: three rowSpacing steps below the top tile, less
         // one card height.
         this.bottomY = GameCanvas.tileHeight + 3 * rowSpacing - CardMetrics.cardHeight;
         this.leftX = GameCanvas.screenWidth;
         this.topY = 2 * LayoutUtil.margin + 2;
         this.leftItemX = this.leftX - this.avatar.getWidth() - 3;
         this.rowY = this.topY;
         this.labelX = this.leftItemX;
         this.labelY = this.rowY + LayoutUtil.margin - 6;
         this.textX = this.leftItemX;
         this.textY = this.labelY + LayoutUtil.margin - 6;
         this.hintX = this.leftItemX;
         this.hintY = this.labelY + LayoutUtil.margin - 6;
         this.counterY = 3;
         this.baseY = this.bottomY;
         GameController.gameTable.counters[2] = this.bottomY;
         this.transform = 3;
         this.iconX = GameCanvas.halfWidth;
         this.iconY = bottomBand;
         TextUtil.arialMetrics.reset();
         this.badgeX = GameCanvas.screenWidth - this.avatar.getWidth() / 2 - 8 - 1;
         this.badgeY = this.topY - 1;
         this.altBadgeX = GameCanvas.screenWidth - this.avatar.getWidth() / 2 + 8 - 1;
         this.altBadgeY = this.topY - 16;
         break;
      case 3:
         this.alignment = 4;
         this.iconAnchor = 20;
         this.anchor = 20;
         this.centerX = baseWidth / 2;
         this.selectedStartX = 3 * itemSpacing - CardMetrics.cardWidth;
         this.leftX = 0;
         this.topY = 2 * LayoutUtil.margin + 2;
         this.leftItemX = this.leftX + this.avatar.getWidth() + 2;
         this.rowY = this.topY;
         this.labelX = this.leftItemX;
         this.labelY = this.rowY + LayoutUtil.margin - 6;
         this.textX = this.leftItemX;
         this.textY = this.labelY + LayoutUtil.margin - 6;
         this.hintX = this.leftItemX;
         this.hintY = this.labelY + LayoutUtil.margin - 6;
         this.counterY = 3;
         GameController.gameTable.counters[3] = this.selectedStartX;
         this.transform = 6;
         this.iconX = 0;
         this.iconY = GameCanvas.halfHeight;
         this.avatar.getWidth();
         this.avatar.getHeight();
         this.badgeX = 1 + this.avatar.getWidth() / 2 - 8;
         this.badgeY = this.topY - 1;
         // Mode 3's hand line is the vertical centre, shared with the icon.
         this.baseY = this.iconY;
         this.altBadgeX = 1 + this.avatar.getWidth() / 2 - 8;
         this.altBadgeY = this.topY - 16;
      }

   }

   /**
    * Advances the blink counter once per call and draws the arrow above the cursor card. Only
    * blinkStep reaches the y position, so the arrow shifts by 2 pixels; in each steady ten-call
    * cycle six draws use +1 and four use -1. Example x with startX 10, itemSpacing 20, cursor 2:
    * 10 + 10 - 5 + 40 = 55.
    */
   public final void drawBlinkCursor(Graphics g) {
      if(this.blinkFrame < 5 && this.blinkStep == 1) {
         ++this.blinkFrame;
      } else {
         if(this.blinkStep == 1) {
            this.blinkStep = -1;
         }

         --this.blinkFrame;
         if(this.blinkFrame == 0) {
            this.blinkStep = 1;
         }
      }

      // Anchor 36 is BOTTOM|LEFT, so the arrow's lower edge sits 12 or 14 pixels above the card's
      // y and follows the card when it is raised.
      g.drawImage(CasinoImages.arrowImage, this.startX + itemSpacing / 2 - 5 + this.cursorIndex * itemSpacing, this.baseY - this.marks[this.cursorIndex] - this.blinkStep - 13, 36);
   }

   public final void update() {
      super.update();
      // Once 1000 ms have passed since startTime the countdown drops by one and startTime
      // restarts, so onStart's 30 runs down in about 30 seconds and stops at 0.
      if(this.running && System.currentTimeMillis() - this.startTime >= 1000L && this.countdown > 0) {
         this.startTime = System.currentTimeMillis();
         --this.countdown;
         this.countdownText = this.countdown + "";
      }

      if(this.topTimer > 0) {
         // Message timers count down only on ticks where GameController.sequenceNumber is a
         // multiple of 20; at zero their lines become null, so the draw checks stop showing them.
         if(GameController.sequenceNumber % 20 == 0) {
            --this.topTimer;
         }

         if(this.topTimer <= 0) {
            this.topLines = null;
         }
      }

      if(this.popupTimer > 0) {
         if(GameController.sequenceNumber % 20 == 0) {
            --this.popupTimer;
         }

         if(this.popupTimer <= 0) {
            this.popupLines = null;
         }
      }

   }

   /**
    * Removes ids from the hand, lowers the first 13 cards, regroups what is left through
    * CardMeldRules with hiddenArr and no extra card (-1), then resets the cursor and recentres the
    * row. marks must hold at least 13 entries; exceptions are swallowed.
    */
   public final void removeItems(int[] ids) {
      try {
         if(ids != null) {
            int length = ids.length;

            int i;
            for(i = 0; i < length; ++i) {
               if(this.shownIds.contains(ids[i] + "")) {
                  this.shownIds.removeElement(ids[i] + "");
               }
            }

            this.values = CardMeldRules.toIntArray(this.shownIds);

            for(i = 0; i < 13; ++i) {
               this.marks[i] = 0;
            }

            if(this.values != null) {
               // The regrouping only reorders the same cards, melds holding the eaten cards first,
               // so itemCount taken before it still counts them all.
               this.itemCount = this.values.length;
               this.values = CardMeldRules.canEatWithCards(this.values, CardMeldRules.pickCombination(this.values, this.hiddenArr, -1));
            } else {
               this.itemCount = 0;
            }

            this.cursorIndex = 0;
            this.startX = GameCanvas.halfWidth - (CardMetrics.cardWidth + (this.values.length - 1) * itemSpacing) / 2;
            this.scrollLength = this.itemCount * (LayoutUtil.fontSize << 1);
         }
      } catch (Exception e) {
      }
   }

   /**
    * Lowering every card also empties the selection that getSelectedValues reads.
    */
   public final void clearOffsets() {
      for(int i = 0; i < this.marks.length; ++i) {
         this.marks[i] = 0;
      }

   }

   /**
    * An active seat also returns to its home baseY, drops its hand and base items and recentres
    * for 13 cards; every seat then clears its id lists, arrays, flags, rank and first amount, and
    * sets a stopped countdown of 30.
    */
   public final void resetState() {
      if(this.layoutActive) {
         this.startX = this.homeX;
         this.baseY = this.homeY;
         if(this.values != null) {
            this.values = null;
         }

         if(this.items.size() > 0) {
            this.items.removeAllElements();
         }

         this.clearOffsets();
         this.itemCount = 13;
         // Same centring as setItems, now for the default count of 13.
         this.startX = GameCanvas.halfWidth - (CardMetrics.cardWidth + (this.itemCount - 1) * itemSpacing) / 2;
         this.scrollLength = this.itemCount * (LayoutUtil.fontSize << 1);
      }

      this.highlightIndex = -1;
      if(this.values != null) {
         this.values = null;
      }

      this.selectedArr = null;
      this.hiddenArr = null;
      this.pendingArr = null;
      this.countdown = 30;
      this.countdownText = this.countdown + "";
      this.running = false;
      this.rank = -1;
      this.amountText = "";
      this.busy = false;
      this.showPending = false;
      this.chainMode = false;
      this.hiddenIds.removeAllElements();
      this.pendingIds.removeAllElements();
      this.shownIds.removeAllElements();
      this.selectedIds.removeAllElements();
   }

   /**
    * Like resetState but clears only cards and id lists; timers, rank, flags, itemCount and
    * position stay as they were.
    */
   public final void clearLists() {
      if(this.layoutActive) {
         if(this.values != null) {
            this.values = null;
         }

         if(this.items.size() > 0) {
            this.items.removeAllElements();
         }

         this.clearOffsets();
      }

      if(this.values != null) {
         this.values = null;
      }

      this.selectedArr = null;
      this.hiddenArr = null;
      this.pendingArr = null;
      this.hiddenIds.removeAllElements();
      this.pendingIds.removeAllElements();
      this.shownIds.removeAllElements();
      this.selectedIds.removeAllElements();
   }

   /**
    * Starts the 30-step countdown that update decreases once per second and paintContent shows,
    * and clears the rank icon.
    */
   public final void onStart() {
      this.running = true;
      this.startTime = System.currentTimeMillis();
      this.countdown = 30;
      this.countdownText = this.countdown + "";
      this.rank = -1;
   }

   /**
    * Wraps text to half the screen width, shows it for ten timer ticks and positions it for the
    * current mode.
    */
   public final void showMessage(String text) {
      this.setTopLines(TextUtil.wrapText(text, GameCanvas.halfWidth));
      this.topTimer = 10;
      this.alignTopText();
   }

   /**
    * Places the popup per mode: centred at the name row in mode 0, flush with the right edge at
    * halfHeight - 20 in mode 1, centred one margin lower in mode 2, at the left edge in mode 3. A
    * widest line of 80 with halfWidth 120 gives popupX 80 in mode 0.
    */
   public final void showAltMessage(String text) {
      this.setPopupLines(TextUtil.wrapText(text, GameCanvas.halfWidth));
      this.popupTimer = 10;
      SlotPanel panel = this;
      if(this.popupLines != null) {
         switch(this.layoutMode) {
         case 0:
            panel.popupX = GameCanvas.halfWidth - panel.maxWidth(panel.popupLines) / 2;
            panel.popupY = panel.rowY;
            break;
         case 1:
            panel.popupX = GameCanvas.screenWidth - panel.maxWidth(panel.popupLines);
            panel.popupY = GameCanvas.halfHeight - 20;
            break;
         case 2:
            panel.popupX = GameCanvas.halfWidth - panel.maxWidth(panel.popupLines) / 2;
            panel.popupY = panel.rowY + LayoutUtil.margin;
            break;
         case 3:
            panel.popupX = 0;
            panel.popupY = GameCanvas.halfHeight - 20;
         }

      }
   }

   /**
    * Seats in modes 1 and 2 end the text at leftItemX by shifting left by the widest line; the
    * others start at leftItemX. Every mode puts it one margin above rowY. Without lines nothing
    * moves.
    */
   public final void alignTopText() {
      if(this.topLines != null) {
         switch(this.layoutMode) {
         case 0:
            this.topX = this.leftItemX;
            this.topTextY = this.rowY - LayoutUtil.margin;
            break;
         case 1:
            this.topX = this.leftItemX - this.maxWidth(this.topLines);
            this.topTextY = this.rowY - LayoutUtil.margin;
            break;
         case 2:
            this.topX = this.leftItemX - this.maxWidth(this.topLines);
            this.topTextY = this.rowY - LayoutUtil.margin;
            break;
         case 3:
            this.topX = this.leftItemX;
            this.topTextY = this.rowY - LayoutUtil.margin;
         }

      }
   }

   /**
    * A first line that exactly equals one of ChatPanel.SMILEY_CODES draws that smiley instead,
    * cell i taken from x i * cellSize of the sheet. Otherwise a box widest + 1 wide and 15 pixels
    * per line + 1 tall is drawn at (x - 2, y + 2), with the text drawn at topX rather than x.
    */
   public final void drawTextBox(Graphics g, int x, int y) {
      if(this.topLines != null) {
         for(int i = 0; i < ChatPanel.SMILEY_CODES.length; ++i) {
            if(this.topLines[0].equals(ChatPanel.SMILEY_CODES[i])) {
               g.drawRegion(CasinoImages.smileySheet, i * MenuPanel.cellSize, 0, MenuPanel.cellSize, MenuPanel.rowHeight, 0, x - 2, y, 20);
               return;
            }
         }

         int widest = 0;

         int i;
         for(i = 0; i < this.topLines.length; ++i) {
            int width = TextUtil.measureArial(this.topLines[i]);
            if(widest < width) {
               widest = width;
            }
         }

         g.setColor(4260097);
         g.fillRect(x - 2, y + 2, widest + 1, this.topLines.length * 15 + 1);
         g.setColor(16747520);
         g.drawRect(x - 2, y + 2, widest + 1, this.topLines.length * 15 + 1);

         for(i = 0; i < this.topLines.length; ++i) {
            if(this.topLines[i] != null) {
               TextUtil.drawNormalWithColor(g, this.topLines[i], this.topX, y + i * 15 + 2, 16766720, 0);
            }
         }
      }

   }

   /**
    * lines must not be null, since maxWidth reads its length.
    */
   public final void setTopLines(String[] lines) {
      this.topLines = null;
      this.topLines = lines;
      this.maxWidth(this.topLines);
   }

   public final void setPopupLines(String[] lines) {
      this.popupLines = null;
      this.popupLines = lines;
      this.maxWidth(this.popupLines);
   }

   /**
    * Returns the widest Arial width among the lines, or 0 for an empty array; lines must not be
    * null.
    */
   public final int maxWidth(String[] lines) {
      int widest = 0;

      for(int i = 0; i < lines.length; ++i) {
         int width;
         if((width = TextUtil.measureArial(lines[i])) > widest) {
            widest = width;
         }
      }

      return widest;
   }

   /**
    * Cuts the 36x46 frame at row row of the chosen sheet into its own image, falling back to the
    * default avatar's first frame, then moves the badge beside it for modes 1 to 3; mode 0 keeps
    * its badge point.
    */
   public final void setImageIndex(int row, byte index) {
      this.frame = row;
      this.imageIndex = index;

      try {
         this.avatar = Image.createImage(CasinoImages.avatarSheets[this.imageIndex], 0, row * 46, 36, 46, 0);
      } catch (Exception e) {
         this.avatar = Image.createImage(CasinoImages.defaultAvatar, 0, 0, 36, 46, 0);
      }

      switch(this.layoutMode) {
      case 1:
         this.badgeX = GameCanvas.screenWidth - 28 - this.avatar.getWidth();
         // Mode 1 places the badge from iconY, the vertical centre, rather than from topY.
         this.badgeY = this.iconY + 8;
         break;
      case 2:
         this.badgeX = GameCanvas.screenWidth - 28 - this.avatar.getWidth();
         this.badgeY = this.topY + 8;
         break;
      case 3:
         this.badgeX = this.avatar.getWidth() + 4;
         this.badgeY = this.topY + 8;
         break;
      default:
         return;
      }

   }

   /**
    * Same badge placement as setImageIndex for a ready-made image; in modes 1 to 3 image must not
    * be null, as its width is read.
    */
   public final void setImage(Image image) {
      this.avatar = image;
      switch(this.layoutMode) {
      case 1:
         this.badgeX = GameCanvas.screenWidth - 28 - image.getWidth();
         this.badgeY = this.iconY + 8;
         break;
      case 2:
         this.badgeX = GameCanvas.screenWidth - 28 - image.getWidth();
         this.badgeY = this.topY + 8;
         break;
      case 3:
         this.badgeX = image.getWidth() + 4;
         this.badgeY = this.topY + 8;
      }

   }

   /**
    * Adds a signed amount to the money string, clamping at zero: "500" plus -700 gives "0", shown
    * through MenuPanel.formatNumber. Only the first call after a reset records amountText and its
    * measured code. amountString must parse as a long.
    */
   public final void addAmount(long amount) {
      if(this.amountText.equals("")) {
         this.amountText = amount + "";
         this.amountCode = measureDigits(amount + "");
      }

      long total = Long.parseLong(this.amountString) + amount;
      if(total < 0L) {
         total = 0L;
      }

      this.amountString = total + "";
      this.amountDisplay = MenuPanel.formatNumber(total);
   }

   // Splits an index into its quotient and remainder by 13.
   public static int[] splitIndex(int index) {
      int[] parts;
      // 27 gives {2, 1}; Java's truncating division makes -1 give {0, -1}.
      return parts = new int[]{index / 13, index % 13};
   }

   /**
    * Collects the value of every raised card (non-zero mark) in hand order, then orders them with
    * GameController.sortByPriority; returns null when none are raised.
    */
   public final int[] getSelectedValues() {
      int[] result = null;

      for(int i = 0; i < this.itemCount; ++i) {
         if(this.marks[i] != 0) {
            result = CardMeldRules.withCard(result, this.values[i]);
         }
      }

      if(result != null) {
         result = GameController.sortByPriority(result);
      }

      return result;
   }

   /**
    * Acts only on an active seat that has a hand: adds id to shownIds unless present, regroups all
    * cards through CardMeldRules around id and hiddenArr, then recounts and recentres. On an
    * exception shownIds may already hold id while values is unchanged.
    */
   public final void moveCard(int id) {
      try {
         if(this.values != null && this.layoutActive) {
            if(!this.shownIds.contains(id + "")) {
               this.shownIds.addElement(id + "");
            }

            int[] ids = CardMeldRules.toIntArray(this.shownIds);
            this.values = CardMeldRules.canEatWithCards(ids, CardMeldRules.pickCombination(ids, this.hiddenArr, id));
            this.itemCount = this.values.length;
            this.startX = GameCanvas.halfWidth - (CardMetrics.cardWidth + (this.values.length - 1) * itemSpacing) / 2;
            this.scrollLength = this.itemCount * (LayoutUtil.fontSize << 1);
         }
      } catch (Exception e) {
      }
   }

   /**
    * Adds id to the hidden group and rebuilds hiddenArr. Modes 1 to 3 then centre it: a column two
    * itemSpacing steps in from the edge for modes 1 and 3, a row below the top tile for mode 2.
    * Mode 0 leaves hiddenX and hiddenY as they were.
    */
   public final void addPending(int id) {
      if(!this.hiddenIds.contains(id + "")) {
         this.hiddenIds.addElement(id + "");
      }

      this.hiddenArr = CardMeldRules.toIntArray(this.hiddenIds);
      switch(this.layoutMode) {
      case 1:
         this.hiddenX = GameCanvas.screenWidth - 2 * itemSpacing;
         this.hiddenY = GameCanvas.halfHeight - (CardMetrics.cardHeight + (this.hiddenArr.length - 1) * rowSpacing) / 2;
         break;
      case 2:
         this.hiddenX = GameCanvas.halfWidth - (CardMetrics.cardWidth + (this.hiddenArr.length - 1) * itemSpacing) / 2;
         this.hiddenY = GameCanvas.tileHeight + 2 * rowSpacing - CardMetrics.cardHeight;
         break;
      case 3:
         this.hiddenX = 2 * itemSpacing - CardMetrics.cardWidth;
         this.hiddenY = GameCanvas.halfHeight - (CardMetrics.cardHeight + (this.hiddenArr.length - 1) * rowSpacing) / 2;
         break;
      default:
         return;
      }

   }

   /**
    * Clears the hidden group, adds ids to the pending group without dropping earlier entries,
    * counts rows of three and positions the group; 7 pending cards give rowCount 3. In mode 0 the
    * same ids also leave the hand through removeItems.
    */
   public final void setSelection(int[] ids) {
      this.hiddenArr = null;
      this.hiddenIds.removeAllElements();
      if(ids != null) {
         for(int i = 0; i < ids.length; ++i) {
            if(!this.pendingIds.contains(ids[i] + "")) {
               this.pendingIds.addElement(ids[i] + "");
            }
         }
      }

      this.pendingArr = CardMeldRules.toIntArray(this.pendingIds);
      this.rowCount = this.pendingArr.length / 3;
      if(this.pendingArr.length % 3 != 0) {
         ++this.rowCount;
      }

      switch(this.layoutMode) {
      case 0:
         this.pendingX = GameCanvas.halfWidth - (CardMetrics.cardWidth + (this.pendingArr.length - 1) * itemSpacing) / 2;
         this.pendingY = this.baseY - rowSpacing;
         this.removeItems(ids);
         break;
      case 1:
         this.pendingX = GameCanvas.screenWidth - 2 * itemSpacing;
         this.pendingY = GameCanvas.halfHeight - (CardMetrics.cardHeight + (this.pendingArr.length - 1) * rowSpacing) / 2;
         break;
      case 2:
         this.pendingX = GameCanvas.halfWidth - (CardMetrics.cardWidth + (this.pendingArr.length - 1) * itemSpacing) / 2;
         this.pendingY = this.baseY - rowSpacing;
         break;
      case 3:
         this.pendingX = 2 * itemSpacing - CardMetrics.cardWidth;
         this.pendingY = GameCanvas.halfHeight - (CardMetrics.cardHeight + (this.pendingArr.length - 1) * rowSpacing) / 2;
      }

   }

   /**
    * Adds id to the selected group and recentres it along selectedStartX in modes 0 and 2, or down
    * bottomY in modes 1 and 3. With halfHeight 160, cardHeight 40, 3 cards and rowSpacing 20:
    * bottomY = 160 - (40 + 40) / 2 = 120.
    */
   public final void takeChips(int id) {
      if(!this.selectedIds.contains(id + "")) {
         this.selectedIds.addElement(id + "");
      }

      this.selectedArr = CardMeldRules.toIntArray(this.selectedIds);
      switch(this.layoutMode) {
      case 0:
         this.selectedStartX = GameCanvas.halfWidth - (CardMetrics.cardWidth + (this.selectedArr.length - 1) * itemSpacing) / 2;
         break;
      case 1:
         this.bottomY = GameCanvas.halfHeight - (CardMetrics.cardHeight + (this.selectedArr.length - 1) * rowSpacing) / 2;
         break;
      case 2:
         this.selectedStartX = GameCanvas.halfWidth - (CardMetrics.cardWidth + (this.selectedArr.length - 1) * itemSpacing) / 2;
         break;
      case 3:
         this.bottomY = GameCanvas.halfHeight - (CardMetrics.cardHeight + (this.selectedArr.length - 1) * rowSpacing) / 2;
         break;
      default:
         return;
      }

   }

   /**
    * drawLabels shows this one row below the money line.
    */
   public final void setCountText(int count) {
      this.countLabel = count + "";
   }
}
