/*
 * Draws one player's seat at a card table: an avatar cut from a sprite sheet, the name, amount,
 * score and either a money line or a lock image, plus that player's cards and a timed popup for
 * chat text or a smiley. configure picks the layout; mode 0 computes bottom-of-screen positions
 * directly, and the other modes store the given origin and let layoutByMode place every text line
 * relative to baseX and baseY. Cards are drawn either as one centred overlapping row with lift and
 * a cursor (drawItems) or as rows of three (drawSlots). setValues must run before either, because
 * it sizes slotEnabled and rowCount. update ticks the seconds countdown and ages the popup until
 * its lines are dropped, while reset and clear discard the hand.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import main.GameCanvas;

public final class GameScreen2 extends Widget2 {
    /**
     * Vertical step between rows in drawSlots; mode 3 also places its hand two steps above
     * mid-screen. It is 20 on both screen sizes.
     */
    private static int cellPadding;
    /**
     * Only used for mode 0's bottomY: 63 on screens at least 240 wide, else 35.
     */
    private static int thumbWidthLarge;
    
    /**
     * Pointer bounce state for drawPointer: the step climbs 0..5 while the direction is 1, then
     * falls back to 0 with direction -1, so one cycle takes ten calls.
     */
    private int pulseStep = 0;
    private int pulseDirection = 1;
    
    /**
     * Only used as mode 2's bottomY: 98 on wide screens, else 64.
     */
    private static int thumbHeightLarge;
    /**
     * Horizontal step between overlapping cards, static but read through this; 18 or 12 pixels.
     */
    private static int cellWidth;
    /**
     * The 36x46 avatar frame. Its width places the labels, so it must be non-null before
     * configure, layoutByMode or setImage run.
     */
    private Image icon;
    /**
     * Card ids in hand order; -1 marks an empty slot. Both draw loops stop at the first -1, and
     * addItem fills it.
     */
    int[] slotIds;
    int slotCount;
    /**
     * Rows of three needed by drawSlots, rounded up: 7 cards give 3 rows.
     */
    private int rowCount;
    /**
     * True means the card is drawn face down while GameController.soundEnabled is false; false
     * shows its face. It is created only on the first setValues call.
     */
    boolean[] slotEnabled;
    // Per-slot lift, 15 while a card is raised; 13 entries like the widest hand.
    int[] slotOffsets = new int[13];
    /**
     * Cursor index into the hand; handleKey wraps it at both ends, and removeItems, reset and
     * clear return it to 0.
     */
    int selectedSlot;
    /**
     * -1 when unset; setStatus stores other codes, turning 5 into 9 and 6 into 8.
     */
    private int state = -1;
    /**
     * Wrapped popup lines; null means no popup, and update sets it to null when messageTime runs
     * out.
     */
    private String[] messageLines;
    /**
     * Remaining popup life: showMessage sets 10, and update takes one off on each frame whose
     * sequence number is a multiple of 20.
     */
    private int messageTime;
    private boolean hasPopupText;
    /**
     * Text of the first amount passed to addCoins since the last reset; empty means none yet.
     */
    private String pendingAmount = "";
    /**
     * Pixel width of pendingAmount as drawn, from findItem.
     */
    private int pendingId;
    private boolean changed;
    /**
     * Card ids outlined in mode 0 only; -1 never matches a drawn card because drawing stops at an
     * id of -1.
     */
    private int highlightIdA = -1;
    private int highlightIdB = -1;
    private String scoreText;
    /**
     * Last signed change, such as "+50" or "-50", shown by showDelta.
     */
    private String deltaText = "";
    /**
     * Graphics anchor for the avatar: 20 is TOP|LEFT for the left-edge seats, and 24 is TOP|RIGHT
     * for the seats drawn from the right edge.
     */
    private int baseAnchor;
    /**
     * Hand position saved by configure; reset moves an active seat's hand back here.
     */
    private int originX;
    private int originY;
    private int rightAlignX;
    private int stripY;
    /**
     * Mode 1 places the lock icon 8 pixels below this in setImageIndex and setImage, so
     * layoutByMode must set it first.
     */
    private int bottomY;
    private int rightX;
    private int altX;
    private int altY;
    /**
     * Amount line, one row (margin - 6) below the label.
     */
    private int amountX;
    private int amountY;
    /**
     * Score line, one row below the amount.
     */
    private int scoreX;
    private int scoreY;
    /**
     * Money or price line, one row below the score; the lock image replaces it while locked.
     */
    private int moneyX;
    private int moneyY;
    /**
     * Where showDelta floats its text, on the money line's row.
     */
    private int deltaX;
    private int deltaY;
    private int statusX;
    private int statusY;
    /**
     * Top-left of the popup box, recomputed by updateTextPosition whenever lines exist.
     */
    private int popupX;
    private int popupY;
    /**
     * Hands the four strings to Widget2 and then adopts the avatar and text the base class
     * prepared, so icon is non-null before any layout call.
     */
    public GameScreen2(String leftIcon, String rightIcon,final String panelImage, final String panelAlt) {
        super(leftIcon, rightIcon, panelImage, panelAlt);
        boolean[] changedA = new boolean[13];
        // Starts from the avatar the base widget cut (or its fallback) until setImageIndex runs,
        // and from the count the table passed (the third string) until setScore.
        this.icon = this.image;
        this.scoreText = this.extra;
    }
    
    static {
        // Screens at least 240 pixels wide get larger card steps and bottom offsets. These static
        // values are shared by every seat and fixed when the class loads.
        if (GameCanvas.screenWidth >= 240) {
            thumbWidthLarge = 63;
            thumbHeightLarge = 98;
            cellWidth = 18;
            cellPadding = 20;
        } else {
            thumbWidthLarge = 35;
            thumbHeightLarge = 64;
            cellWidth = 12;
            cellPadding = 20;
        }
    }
    
    /**
     * Layers the seat over the base widget: avatar first, then the lock image anchored BOTTOM|LEFT
     * (36) or the money text, and last the name, the yellow amount and the score, so text lies
     * above the avatar.
     */
    public final void paint(final Graphics g) {
        super.paint(g);
        this.drawImage(g);
        if (this.locked) {
            g.drawImage(this.image, this.iconX, this.iconY, 36);
        } else {
            TextUtil.drawArialText(g, this.priceText, this.moneyX, this.moneyY, this.anchor);
        }
        TextUtil.drawArialText(g, this.name, this.labelX, this.labelY, this.anchor);
        TextUtil.drawNormalWithColor(g, this.formattedTime, this.amountX, this.amountY, 16776960, this.anchor);
        TextUtil.drawArialMetrics(g, this.scoreText, this.scoreX, this.scoreY, 253951, 0, this.anchor);
    }
    
    /**
     * Cuts frame row `frame` (46 pixels tall) from sheet imageIndex at the seat's base point. For
     * example, frame 2 reads source y 92. A missing sheet or a bad index throws, and the default
     * avatar is drawn instead.
     */
    public final void drawImage(Graphics graphics) {
        if (icon != null) {
            try {
                graphics.drawRegion(CasinoImages.avatarSheets[imageIndex], 0, frame * 46, 36, 46, 0, baseX, baseY, baseAnchor);
            } catch (Exception e) {
                graphics.drawImage(CasinoImages.defaultAvatar, baseX, baseY, baseAnchor);
            }
        }
    }
    
    
    
    /**
     * Draws the chat popup at popupX/popupY while lines exist and time is left. A first line that
     * equals a smiley code is drawn as that smiley's cell instead, and the method returns early.
     */
    public final void drawTooltip(final Graphics g) {
        if (this.messageLines != null && this.messageTime > 0) {
            // The smiley's position in SMILEY_CODES picks its column: code j is read at x = j *
            // cellSize on the sheet.
            for (int j = 0; j < ChatPanel.SMILEY_CODES.length; ++j) {
                if (this.messageLines[0].equals(ChatPanel.SMILEY_CODES[j])) {
                    g.drawRegion(CasinoImages.smileySheet, j * MenuPanel.cellSize, 0, MenuPanel.cellSize, MenuPanel.rowHeight, 0, this.popupX + 2, this.popupY, 20);
                    return;
                }
            }
            // The box is as wide as the widest line and 15 pixels per line tall; two lines, the
            // wider 80 pixels, give an 81x31 box.
            int maxWidth = 0;
            for (int i = 0; i < this.messageLines.length; ++i) {
                final int stringWidth = TextUtil.measureArial(this.messageLines[i]);
                if (maxWidth < stringWidth) {
                    maxWidth = stringWidth;
                }
            }
            g.setColor(4260097);
            g.fillRect(this.popupX - 2, this.popupY + 2, maxWidth + 1, this.messageLines.length * 15 + 1);
            g.setColor(16747520);
            g.drawRect(this.popupX - 2, this.popupY + 2, maxWidth + 1, this.messageLines.length * 15 + 1);
            for (int i = 0; i < this.messageLines.length; ++i) {
                if (this.messageLines[i] != null) {
                    TextUtil.drawNormalWithColor(g, this.messageLines[i], this.popupX, this.popupY + i * 15 + 2, 16766720, 4);
                }
            }
        }
        if (this.pendingAmount.equals("")) {}
    }
    
    /**
     * Points an arrow at the last card in the base widget's pending list. Horizontal layouts step
     * 2*fontSize per card, so 3 cards with fontSize 6, cardWidth 30 and boxX 100 give x = 100 + 24
     * + 15 = 139.
     */
    public final void drawCursor(Graphics graphics) {
        if (pending != null) {
            int centerX = boxX + (pending.length - 1) * (LayoutUtil.fontSize << 1) + (CardMetrics.cardWidth >> 1);
            int centerY = panelY + CardMetrics.cardHeight / 2;
            // Modes 1 and 3 stack pending cards vertically, each 2*fontSize + 5 lower, so the
            // arrow moves down the column instead of along the row.
            if (layoutMode == 1 || layoutMode == 3) {
                centerX = boxX + CardMetrics.cardWidth / 2;
                centerY = panelY + (pending.length - 1) * ((LayoutUtil.fontSize << 1) + 5) + CardMetrics.cardHeight / 2;
            }
			// Transform 1 is TRANS_MIRROR_ROT180, and anchor 3 centres the 12x12 arrow. The
			// sequence number's parity bobs it by one pixel on alternate frames.
			graphics.drawRegion(CasinoImages.arrowImage, 0, 0, 12, 12, 1, centerX, centerY + GameController.sequenceNumber % 2, 3);
        }
    }
   
    /**
     * Draws the hand as rows of three, with slot index = column + row * 3. The timed message goes
     * under the cards once it is over five seconds old and on top of them before that.
     */
    public final void drawSlots(Graphics graphics) {
        int rowIndex;
        if (this.timerActive && System.currentTimeMillis() - this.timerStart > 5000L) {
            this.drawMessage(graphics);
        }
        if (this.slotIds != null) {
            for (rowIndex = 0; rowIndex < this.rowCount; ++rowIndex) {
                int startX = 0;
                int startY = this.slotY;
                // Mode 1 puts the grid two cells plus one card width left of the right edge, and
                // mode 3 at x = 2. Both centre the first row on half height; other modes start at
                // slotY.
                if (this.layoutMode == 1) {
                    startX = GameCanvas.screenWidth - (cellWidth << 1) - CardMetrics.cardWidth - 2;
                    startY = GameCanvas.halfHeight - CardMetrics.cardHeight / 2;
                } else if (this.layoutMode == 3) {
                    startX = 2;
                    startY = GameCanvas.halfHeight - CardMetrics.cardHeight / 2;
                }
                startY += rowIndex * cellPadding;
                for (int colIndex = 0; colIndex < 3; ++colIndex) {
                    if (colIndex + rowIndex * 3 < this.slotIds.length) {
                        if (this.slotIds[colIndex + rowIndex * 3] == -1) {
                            // An empty slot ends only the current row; the outer loop still visits
                            // the next row.
                            break;
                        }
                        if (this.slotEnabled[colIndex + rowIndex * 3] && !GameController.soundEnabled) {
                            graphics.drawImage(CasinoImages.cardBack, startX + colIndex * this.cellWidth, startY, 20);
                        } else {
                            // Face-up cards are reported through onCardSelected before CardMetrics
                            // draws them.
                            this.onCardSelected(this.slotIds[colIndex + rowIndex * 3]);
                            CardMetrics.drawCard(graphics, this.slotIds[colIndex + rowIndex * 3], startX + colIndex * this.cellWidth, startY);
                        }
                    }
                }
            }
        }
        if (this.timerActive && System.currentTimeMillis() - this.timerStart <= 5000L) {
            this.drawMessage(graphics);
        }
    }
    /**
     * Draws the hand as one overlapping row centred on the screen, lifted per slotOffsets, with
     * the cursor on the selected card when the seat is active. The message is layered the same way
     * as in drawSlots.
     */
    public final void drawItems(final Graphics g) {
        if (visible) {
            this.drawCursor(g);
        }
        if (this.timerActive && System.currentTimeMillis() - this.timerStart > 5000L) {
            this.drawMessage(g);
        }
        if (this.slotIds != null) {
            for (int i = 0; i < this.slotCount; ++i) {
                if (this.slotIds[i] == -1) {
                    break;
                }
                // Centres the visible span, one full card plus cellWidth for each further card: 5
                // cards, cardWidth 30 and cellWidth 18 give 120 - 102/2 = 69 on a 240-wide screen.
                this.slotX = GameCanvas.halfWidth - (CardMetrics.cardWidth + (this.slotIds.length - 1) * this.cellWidth) / 2;
                int ofsX = this.slotX + i * this.cellWidth;
                int ofsY = this.slotY - this.slotOffsets[i];
                // Mode 2 draws its cards 3 pixels lower.
                if (this.layoutMode == 2) {
                    ofsY += 3;
                }
                if (this.slotEnabled[i] && !GameController.soundEnabled) {
                    g.drawImage(CasinoImages.cardBack, ofsX, ofsY, 20);
                    if (this.selectedSlot == i && this.active) {
                        this.drawPointer(g);
                    }
                } else {
                    this.onCardSelected(this.slotIds[i]);
                    CardMetrics.drawCard(g, this.slotIds[i], ofsX, ofsY);
                    // Highlight outlines appear only in mode 0 and only around face-up cards. Two
                    // colours mark highlightIdA and highlightIdB, and the second is drawn last.
                    if (this.layoutMode == 0) {
                        if (this.slotIds[i] == this.highlightIdA) {
                            g.setColor(14645504);
                            g.drawRect(ofsX, ofsY, CardMetrics.cardWidth, CardMetrics.cardHeight);
                        }
                        if (this.slotIds[i] == this.highlightIdB) {
                            g.setColor(15015907);
                            g.drawRect(ofsX, ofsY, CardMetrics.cardWidth, CardMetrics.cardHeight);
                        }
                    }
                    if (this.selectedSlot == i && this.active) {
                        this.drawPointer(g);
                    }
                }
            }
        }
        if (this.timerActive && System.currentTimeMillis() - this.timerStart <= 5000L) {
            this.drawMessage(g);
        }
    }
    
    /**
     * Advances the bounce one step per call, so it animates only while drawItems keeps calling it
     * for the selected card.
     */
    public final void drawPointer(final Graphics g) {
        if (this.pulseStep < 5 && this.pulseDirection == 1) {
            ++this.pulseStep;
        } else {
            if (this.pulseDirection == 1) {
                this.pulseDirection = -1;
            }
            --this.pulseStep;
            if (this.pulseStep == 0) {
                this.pulseDirection = 1;
            }
        }
        // Recomputes the same centred slot x as drawItems but from slotCount. The arrow lands on
        // the right card only while slotCount equals slotIds.length, which setValues and
        // removeItems keep.
        final int k = GameCanvas.halfWidth - (CardMetrics.cardWidth + (this.slotCount - 1) * this.cellWidth >> 1) + this.selectedSlot * this.cellWidth;
        final int arrowY = this.slotY - this.slotOffsets[this.selectedSlot];
        // Anchor 33 (BOTTOM|HCENTER) rests the arrow above the lifted card. The offset follows the
        // direction rather than the step, so the arrow sits 4 pixels up while climbing and 2 while
        // falling.
        g.drawImage(CasinoImages.arrowImage, k + this.cellWidth / 2, arrowY - this.pulseDirection - 3, 33);
    }

    
    /**
     * Like drawTooltip, but at a caller-given point with its own colours and no smiley lookup. It
     * stays hidden when every line is blank.
     */
    public final void drawTextBox(Graphics g, int x, int y) {
        if (this.messageLines != null) {
            for (int i = 0; i < this.messageLines.length; i++) {
                // Any non-blank line sets the flag.
                if (!this.messageLines[i].trim().equals("")) {
                    this.hasPopupText = true;
                    break;
                } else {
                    this.hasPopupText = false;
                }
            }
        }
        if (this.hasPopupText && this.messageLines != null && this.messageTime > 0) {
            int maxWidth = 0;
            for (int i = 0; i < this.messageLines.length; i++) {
                int width = TextUtil.measureArial(this.messageLines[i]);
                if (maxWidth < width) {
                    maxWidth = width;
                }
            }
            g.setColor(0x410101);
            g.fillRect(x - 2, y + 2, maxWidth + 1, this.messageLines.length * 15 + 1);
            g.setColor(0xffffff);
            g.drawRect(x - 2, y + 2, maxWidth + 1, this.messageLines.length * 15 + 1);
            for (int i = 0; i < this.messageLines.length; i++) {
                if (this.messageLines[i] != null) {
                    TextUtil.drawNormalWithColor(g, this.messageLines[i], x, y + i * 15 + 2, 0xffd700, 0);
                }
            }
        }
    }
    
    /**
     * Puts the id in the first empty (-1) slot; a full hand drops it. slotCount is not changed.
     */
    public final void addItem(final int id) {
        if (this.slotIds != null) {
            for (int slotIndex = 0; slotIndex < this.slotIds.length; ++slotIndex) {
                if (this.slotIds[slotIndex] == -1) {
                    this.slotIds[slotIndex] = id;
                    break;
                }
            }
        }

    }
    
    /**
     * Drops every slot whose id is in removeIds; an id not held is skipped.
     */
    public final void removeItems(final int[] removeIds) {
        super.removeItems(removeIds);
        if (removeIds != null) {
            // The new array is sized by this count, so it must equal the number of slots the loop
            // below skips. Holding [4, 9, 12, 20] and removing [9, 20, 33] gives 2, leaving [4,
            // 12].
            final int slotCountRemovedBy = countHeld(this.slotIds, this.slotCount, removeIds);
            int[] newSlotIds = new int[this.slotCount - slotCountRemovedBy];
            int newSlotsIndex = 0;

            for (int i = 0; i < this.slotCount; ++i) {
                int removing = 0;
                for (int j = 0; j < removeIds.length; ++j) {
                    if (this.slotIds[i] == removeIds[j]) {
                        removing = 1;
                        break;
                    }
                }
                if (removing == 0) {
                    newSlotIds[newSlotsIndex++] = this.slotIds[i];
                }
            }
            // Surviving cards shift to lower indexes, so all 13 lifts are zeroed rather than left
            // on the wrong cards.
            for (int i = 0; i < 13; ++i) {
                this.slotOffsets[i] = 0;
            }
            this.slotIds = newSlotIds;
            this.slotCount -= slotCountRemovedBy;
            this.selectedSlot = 0;
            // Centres on the table's item width plus 2*fontSize per extra card. With 2 cards,
            // fontSize 6, itemWidth 30 and halfWidth 120: 120 - (12 + 30)/2 = 99.
            this.slotX = GameCanvas.halfWidth - (((this.slotCount - 1) * LayoutUtil.fontSize << 1) + GameController.gameTable.itemWidth >> 1);
            this.contentWidth = this.slotCount * (LayoutUtil.fontSize << 1);
        }
    }
    
    /**
     * For an active seat, moves the hand back to its origin, empties items and lifts, and sets
     * slotCount to 13 before re-centring. Every seat then drops its hand, sets the countdown back
     * to 20 and clears the status, pending amount and highlights.
     */
    public final void reset() {
        super.reset();
        if (this.active) {
            this.slotX = this.originX;
            this.slotY = this.originY;
            if (this.slotIds != null) {
                this.slotIds = null;
            }
            if (this.items.size() > 0) {
                this.items.removeAllElements();
            }
            this.clearSlots();
            this.slotCount = 13;
            this.slotX = GameCanvas.halfWidth - (((this.slotCount - 1) * LayoutUtil.fontSize << 1) + GameController.gameTable.itemWidth >> 1);
            this.contentWidth = this.slotCount * (LayoutUtil.fontSize << 1);
        }
        if (this.slotIds != null) {
            this.slotIds = null;
        }
        this.countdown = 20;
        this.countdownText = new StringBuffer().append(this.countdown).append("").toString();
        this.running = false;
        this.state = -1;
        this.pendingAmount = "";
        this.changed = false;
        this.highlightIdA = -1;
        this.highlightIdB = -1;
    }
    
    /**
     * Drops the hand like reset, but keeps the countdown, status, amount and origin unchanged.
     */
    public final void clear() {
        super.clear();
        if (this.active) {
            if (this.slotIds != null) {
                this.slotIds = null;
            }
            if (this.items.size() > 0) {
                this.items.removeAllElements();
            }
            this.clearSlots();
        }
        if (this.slotIds != null) {
            this.slotIds = null;
        }
    }
    
    public final void update() {
        super.update();
        // Takes one second off the countdown at most once per call. It restarts the clock from
        // now, so a late frame does not catch up missed seconds.
        if (this.running && this.countdown > 0 && System.currentTimeMillis() - this.startTime >= 1000L && this.countdown > 0) {
            --this.countdown;
            this.countdownText = new StringBuffer().append(this.countdown).append("").toString();
            this.startTime = System.currentTimeMillis();
        }
        if (this.messageTime > 0) {
            // The popup ages only on frames whose sequence number is a multiple of 20; when it
            // reaches 0 the lines are dropped, and both popup painters stop.
            if (GameController.sequenceNumber % 20 == 0) {
                --this.messageTime;
            }
            if (this.messageTime <= 0) {
                this.messageLines = null;
            }
        }
    }
    
    /**
     * Cuts the 36x46 frame at y = row * 46 from the chosen sheet, or the default avatar's corner
     * when that fails. It then places the lock icon for modes 1-3 and leaves mode 0's position
     * unchanged.
     */
    public final void setImageIndex(int row, byte sheet) {
        this.frame = row;
        this.imageIndex = sheet;
        try {
            this.icon = Image.createImage(CasinoImages.avatarSheets[this.imageIndex], 0, row * 46, 36, 46, 0);
        } catch (Exception e) {
            this.icon = Image.createImage(CasinoImages.defaultAvatar, 0, 0, 36, 46, 0);
        }
        switch (this.layoutMode) {
            case 1: {
                // Mode 1 puts the lock icon 28 pixels plus the icon width from the right edge: a
                // 36-wide icon on a 240 screen gives x = 176.
                this.iconX = GameCanvas.screenWidth - 28 - this.icon.getWidth();
                this.iconY = this.bottomY + 8;
                break;
            }
            case 2: {
                this.iconX = GameCanvas.screenWidth - 28 - this.icon.getWidth();
                this.iconY = this.baseY + 8;
                break;
            }
            case 3: {
                this.iconX = this.icon.getWidth() + 4;
                this.iconY = this.baseY + 8;
                break;
            }
        }
    }
    
    /**
     * Same icon placement as setImageIndex, but for a supplied image; in modes 1-3 that image must
     * be non-null for getWidth.
     */
    public final void setImage(final Image image) {
        this.icon = image;
        switch (this.layoutMode) {
            case 1: {
                this.iconX = GameCanvas.screenWidth - 28 - this.icon.getWidth();
                this.iconY = this.bottomY + 8;
                break;
            }
            case 2: {
                this.iconX = GameCanvas.screenWidth - 28 - this.icon.getWidth();
                this.iconY = this.baseY + 8;
                break;
            }
            case 3: {
                this.iconX = this.icon.getWidth() + 4;
                this.iconY = this.baseY + 8;
                break;
            }
        }
    }
    
    /**
     * Adopts the caller's array itself, so later addItem writes land in it. On the first call it
     * also marks every slot face down and works out the rows of three.
     */
    public final void setValues(int[] iconIds) {
        this.slotIds = iconIds;
        this.slotCount = this.slotIds.length;
        if (this.slotEnabled == null) {
            this.slotEnabled = new boolean[this.slotCount];
            for (int i = 0; i < this.slotCount; ++i) {
                this.slotEnabled[i] = true;
            }
        }
        this.rowCount = this.slotCount / 3;
        if (this.slotCount % 3 != 0) {
            ++this.rowCount;
        }
        // Mode 0 centres the hand and sets its width; mode 2 only sets the width, and modes 1 and
        // 3 keep their slot positions.
        switch (this.layoutMode) {
            case 0: {
                this.slotX = GameCanvas.halfWidth - (((this.slotCount - 1) * LayoutUtil.fontSize << 1) + GameController.gameTable.itemWidth >> 1);
                this.contentWidth = this.slotCount * (LayoutUtil.fontSize << 1);
                break;
            }
            case 1: {
                break;
            }
            case 2: {
                this.contentWidth = this.slotIds.length * (LayoutUtil.fontSize << 1);
                break;
            }
        }
    }
    
    /**
     * The flag argument is ignored. It turns up every card in use; enableAll below turns them all
     * face down.
     */
    public final void disableAll(boolean b) {
        for (int i = 0; i < this.slotCount; i++) {
            this.slotEnabled[i] = false;
        }
    }
    public final void enableAll(boolean b) {
        for (int i = 0; i < this.slotCount; i++) {
            this.slotEnabled[i] = true;
        }
    }
    /**
     * Reveals one card, or every card when slotIndex is -1; nothing happens with no hand or with
     * slotCount 0.
     */
    public final void disableSlot(int slotIndex) {
        if (this.slotIds != null && this.slotCount > 0) {
            if (slotIndex == -1) {
                for (int i = 0; i < this.slotCount; i++) {
                    this.slotEnabled[i] = false;
                }
            } else {
                this.slotEnabled[slotIndex] = false;
            }
        }
    }
    
    public final void handleKey(int keyCode) {
        super.handleKey(keyCode);
        if (this.slotIds != null) {
            if (this.slotIds.length == 0) {
                return;
            }
    		// Key 14 moves the cursor left and wraps to the last card, and key 15 moves right with
    		// modulo wrap: with 5 cards, slot 4 goes to 0.
    		if (keyCode == 14) {
                --this.selectedSlot;
                if (this.selectedSlot < 0) {
                    this.selectedSlot = this.slotIds.length - 1;
                }
            }else if (keyCode == 15) {
                this.selectedSlot = (this.selectedSlot + 1) % this.slotIds.length;
            }
        }
    }
    
    /**
     * Re-applies the current mode and active flag at the new point, then re-anchors the popup. An
     * active seat's hand is re-centred last.
     */
    public final void setPosition(int x, int y) {
        this.configure(x, y, this.layoutMode, this.active);
        this.updateTextPosition();
        if (this.active) {
            this.updateScroll();
        }
    }
    
    /**
     * Lays out side seats. Mode 2 hangs from the top-right corner and mode 3 from the top-left,
     * with text right- or left-anchored beside the avatar. Mode 1 hangs from the bottom-right, 56
     * pixels plus margin above the screen bottom.
     */
    public final void layoutByMode() {
        switch (this.layoutMode) {
            case 2: {
                this.baseAnchor = 24;
                this.anchor = 8;
                this.spacing = 3;
                this.rightAlignX = GameCanvas.screenWidth - Widget2.baseWidth / 2;
                this.panelY = LayoutUtil.margin + 5 + Widget2.baseHeight / 2;
                this.baseX = GameCanvas.screenWidth;
                // Text rows step margin - 6 from baseY: with margin 16, the label is at 34, the
                // amount at 44, the score at 54 and the money at 64. The delta shares the money
                // row, and the status shares the score row.
                this.baseY = (LayoutUtil.margin << 1) + 2;
                this.labelX = this.baseX - this.icon.getWidth() - 3;
                this.labelY = this.baseY;
                this.amountX = this.labelX;
                this.amountY = this.labelY + LayoutUtil.margin - 6;
                this.scoreX = this.labelX;
                this.scoreY = this.amountY + LayoutUtil.margin - 6;
                this.moneyX = this.labelX;
                this.moneyY = this.scoreY + LayoutUtil.margin - 6;
                this.deltaX = this.labelX;
                this.deltaY = this.scoreY + LayoutUtil.margin - 6;
                this.statusX = this.labelX;
                this.statusY = this.amountY + LayoutUtil.margin - 6;
                this.stripY = 3;
                // Records this seat's panel anchor in the table's counters slot for its mode:
                // panelY for mode 2, and boxX for modes 3 and 1.
                GameController.gameTable.counters[2] = this.panelY;
                this.rightX = GameCanvas.halfWidth;
                this.bottomY = thumbHeightLarge;
                TextUtil.arialMetrics.reset();
                this.iconX = GameCanvas.screenWidth - this.icon.getWidth() / 2 - 8 - 1;
                this.iconY = this.baseY - 1;
                this.altX = GameCanvas.screenWidth - 1 - this.icon.getWidth() / 2;
                this.altY = this.baseY - 7;
                break;
            }
            case 3: {
                this.baseAnchor = 20;
                this.anchor = 4;
                this.spacing = 6;
                this.rightAlignX = Widget2.baseWidth / 2;
                this.boxX = GameCanvas.halfWidth - (CardMetrics.cardWidth << 1);
                this.baseX = 0;
                this.baseY = (LayoutUtil.margin << 1) + 2;
                this.labelX = this.baseX + this.icon.getWidth() + 2;
                this.labelY = this.baseY;
                this.amountX = this.labelX;
                this.amountY = this.labelY + LayoutUtil.margin - 6;
                this.scoreX = this.labelX;
                this.scoreY = this.amountY + LayoutUtil.margin - 6;
                this.moneyX = this.labelX;
                this.moneyY = this.scoreY + LayoutUtil.margin - 6;
                this.deltaX = this.labelX;
                this.deltaY = this.scoreY + LayoutUtil.margin - 6;
                this.statusX = this.labelX;
                this.statusY = this.amountY + LayoutUtil.margin - 6;
                this.stripY = 3;
                GameController.gameTable.counters[3] = this.boxX;
                this.rightX = 0;
                this.bottomY = GameCanvas.halfHeight;
                this.icon.getWidth();
                this.icon.getHeight();
                this.iconX = 1 + this.icon.getWidth() / 2 - 8;
                this.iconY = this.baseY - 1;
                this.slotY = GameCanvas.halfHeight - 2 * GameScreen2.cellPadding;
                this.altX = 1 + this.icon.getWidth() / 2 - 8;
                this.altY = this.baseY - 7;
                break;
            }
            case 1: {
                this.baseAnchor = 24;
                this.anchor = 8;
                this.spacing = 10;
                this.rightAlignX = GameCanvas.screenWidth - Widget2.baseWidth / 2;
                this.boxX = GameCanvas.halfWidth + CardMetrics.cardWidth;
                this.baseX = GameCanvas.screenWidth;
                this.baseY = GameCanvas.screenHeight - LayoutUtil.margin - 10 - 46;
                this.labelX = this.baseX - this.icon.getWidth() - 3;
                this.labelY = this.baseY;
                this.amountX = this.labelX;
                this.amountY = this.labelY + LayoutUtil.margin - 6;
                this.scoreX = this.labelX;
                this.scoreY = this.amountY + LayoutUtil.margin - 6;
                this.moneyX = this.labelX;
                this.moneyY = this.scoreY + LayoutUtil.margin - 6;
                this.deltaX = this.labelX;
                this.deltaY = this.scoreY + LayoutUtil.margin - 6;
                this.statusX = this.labelX;
                this.statusY = this.amountY + LayoutUtil.margin - 6;
                this.stripY = this.baseY - Widget2.baseHeight - 17;
                GameController.gameTable.counters[1] = this.boxX;
                this.iconX = GameCanvas.screenWidth - 1 - this.icon.getWidth() / 2 - 8;
                this.iconY = this.baseY - 1;
                this.altX = GameCanvas.screenWidth - 1 - this.icon.getWidth() / 2 + 8;
                this.altY = this.baseY - 7;
                this.rightX = GameCanvas.screenWidth;
                this.bottomY = GameCanvas.halfHeight;
                this.slotY = LayoutUtil.margin + this.icon.getHeight() + 5;
                break;
            }
        }
    }
    
    /**
     * Mode 0 is the local seat at the bottom: x, y and the active argument are ignored, and active
     * is forced true. Other modes store the given origin and mode, then call layoutByMode.
     */
    public final void configure(int x, int y, final int mode, final boolean active) {
        if (mode == 0) {
            this.anchor = 0;
            // Steps of 2*fontSize centre the hand, so 5 cards with fontSize 6 start 30 pixels left
            // of centre. With no hand, it starts 10 pixels right of the avatar.
            if (this.slotIds != null) {
                this.slotX = GameCanvas.halfWidth - this.slotIds.length * LayoutUtil.fontSize;
            } else {
                this.slotX = this.icon.getWidth() + 10;
            }
            // A normal card row sits 22 pixels above the bottom. A compact one subtracts the card
            // width and 17 instead, so a 320-tall screen with 40-high cards gives 258.
            if (!CardMetrics.compact) {
                this.slotY = GameCanvas.screenHeight - CardMetrics.cardHeight - 22;
            } else {
                this.slotY = GameCanvas.screenHeight - CardMetrics.cardWidth - 17;
            }
            this.rightAlignX = Widget2.baseWidth / 2;
            this.originX = this.slotX;
            this.originY = this.slotY;
            this.active = true;
            this.panelY = this.slotY - CardMetrics.cardHeight;
            this.baseX = 0;
            this.baseY = GameCanvas.screenHeight - LayoutUtil.margin - 10 - 46;
            this.labelX = this.baseX + this.icon.getWidth() + 2;
            this.labelY = this.baseY;
            this.amountX = this.labelX;
            this.amountY = this.labelY + LayoutUtil.margin - 6;
            this.scoreX = this.labelX;
            this.scoreY = this.amountY + LayoutUtil.margin - 6;
            this.moneyX = this.labelX;
            this.moneyY = this.scoreY + LayoutUtil.margin - 6;
            this.deltaX = this.labelX;
            this.deltaY = this.scoreY + LayoutUtil.margin - 6;
            this.statusX = this.labelX;
            this.statusY = this.amountY + LayoutUtil.margin - 6;
            this.baseAnchor = 20;
            this.stripY = this.baseY - Widget2.baseHeight - 17;
            this.rightX = GameCanvas.halfWidth;
            this.bottomY = GameCanvas.screenHeight - LayoutUtil.margin - GameScreen2.thumbWidthLarge - 1;
            this.spacing = 33;
            this.iconX = 1 + this.icon.getWidth() / 2 - 8;
            this.iconY = this.baseY - 2;
            this.altX = 1 + this.icon.getWidth() / 2;
            this.altY = this.baseY - 2;
        } else {
            this.slotX = x;
            this.slotY = y;
            this.originX = this.slotX;
            this.originY = this.slotY;
            this.active = active;
            this.layoutMode = mode;
            this.layoutByMode();
        }
    }
    
    /**
     * Wraps the text to half the screen width, shows it for 10 ageing ticks, and places the box
     * above the label.
     */
    public final void showMessage(final String text) {
        this.setLines(TextUtil.wrapText(text, GameCanvas.halfWidth));
        this.messageTime = 10;
        this.updateTextPosition();
    }
    
    public final void updateTextPosition() {
        if (this.messageLines != null) {
            switch (this.layoutMode) {
                case 0: {
                    this.popupX = this.labelX;
                    this.popupY = this.labelY - LayoutUtil.margin;
                    break;
                }
                case 1: {
                    // Right-anchored seats (modes 1 and 2) move the box left by measureLabels of
                    // the lines so it grows away from the screen edge. Modes 0 and 3 start it at
                    // the label.
                    this.popupX = this.labelX - measureLabels(this.messageLines);
                    this.popupY = this.labelY - LayoutUtil.margin;
                    break;
                }
                case 2: {
                    this.popupX = this.labelX - measureLabels(this.messageLines);
                    this.popupY = this.labelY - LayoutUtil.margin;
                    break;
                }
                case 3: {
                    this.popupX = this.labelX;
                    this.popupY = this.labelY - LayoutUtil.margin;
                    break;
                }
            }
        }
    }
    
    /**
     * Codes 5 and 6 each show a fixed message and are stored as 9 and 8 instead. Any other code is
     * stored as given.
     */
    public final void setStatus(int equalStatus) {
        this.state = equalStatus;
        if (this.state == 5) {
            this.showMessage("B\u1ecb ch\u00e1y r\u1ed3i, hu hu");
            this.state = 9;
            return;
        }
        if (this.state == 6) {
            this.showMessage("\u0102n tr\u1eafng r\u1ed3i, he he");
            this.state = 8;
        }
    }
    
    public final void addCoins(final long amount) {
        // Only the first amount since reset is recorded, with its drawn width; later calls change
        // only the running total.
        if (this.pendingAmount.equals("")) {
            this.pendingAmount = new StringBuffer().append(amount).append("").toString();
            this.pendingId = this.findItem(new StringBuffer().append(amount).append("").toString());
        }
        // The total is parsed from the amount string, so it must be numeric or Long.parseLong
        // throws. The result is clamped at zero: "500" plus -800 becomes "0".
        long updatedAmount = Long.parseLong(this.amount) + amount;
        if (updatedAmount < 0L) {
            updatedAmount = 0L;
        }
        this.amount = new StringBuffer().append(updatedAmount).append("").toString();
        this.formattedTime = MenuPanel.formatNumber(updatedAmount);
    }
    
    /**
     * Floats the signed change at the delta point. Zero and gains get a "+" prefix and yellow,
     * while losses keep their own minus sign and use the second colour.
     */
    public final void showDelta(final long amountChanged) {
        int color = 16776960;
        if (amountChanged >= 0L) {
            this.deltaText = new StringBuffer().append("+").append(amountChanged).toString();
        } else {
            this.deltaText = new StringBuffer().append("").append(amountChanged).toString();
            color = 14342874;
        }
        int textColor = color;
        FloatingText floatText;
        (floatText = new FloatingText()).show(this.deltaText, this.deltaX, this.deltaY, textColor, 0);
    }
    
    /**
     * Replaces the count text the constructor took from the base widget.
     */
    public final void setScore(final int score) {
        this.scoreText = new StringBuffer().append(score).append("").toString();
    }
    
    /**
     * Money is shown with a "$" prefix; showMoney below fills it from the table's score instead.
     */
    public final void setMoney(final long moneyAmount) {
        this.priceText = new StringBuffer().append("$").append(moneyAmount).append("").toString();
    }
    
    public final void showMoney() {
        this.priceText = new StringBuffer().append("$").append(GameController.gameTable.score).append("").toString();
    }

    /**
     * Draws the base widget's timer; drawSlots and drawItems call this before or after the cards
     * depending on the timer's age.
     */
    private void drawMessage(final Graphics g) {
        this.drawTimer(g);
    }

    private void setLines(final String[] lines) {
        this.messageLines = lines;
    }

    /**
     * Lowers every raised card and puts the selection back on the first slot.
     */
    private void clearSlots() {
        // All 13 lifts are zeroed, not just slotCount, so lifts left by an earlier larger hand are
        // cleared too.
        for (int i = 0; i < this.slotOffsets.length; ++i) {
            this.slotOffsets[i] = 0;
        }
        this.selectedSlot = 0;
    }

    /**
     * Re-centres the local hand after a move, the same way removeItems does.
     */
    private void updateScroll() {
        // Uses the table's item width as the card span, while drawItems uses cardWidth and
        // cellWidth for the same centring.
        this.slotX = GameCanvas.halfWidth - (((this.slotCount - 1) * LayoutUtil.fontSize << 1) + GameController.gameTable.itemWidth >> 1);
        this.contentWidth = this.slotCount * (LayoutUtil.fontSize << 1);
    }

    /**
     * The width of the amount text, as drawn.
     */
    private int findItem(final String text) {
        return TextUtil.measureArial(text);
    }
}
