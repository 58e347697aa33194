/*
 * Draws and drives one seat at the card table: the avatar, the name, the money and extra text, a
 * timed speech bubble, the countdown badges, and the cards. configure and layout place the seat by
 * layoutMode. Mode 0 is the own hand fanned along the bottom, modes 1 and 3 show rows of three
 * cards at the right and left edges, and mode 2 shows a row across the top. Together these two
 * methods compute the anchors that paint, drawBody, drawExtras and the message box read. setValues
 * and addCard fill the hand, handleKey moves the cursor and lifts cards, getValueArray collects
 * the lifted cards, and removeItems takes cards out. update ticks both countdowns and the message
 * timer, and reset returns the seat to its starting state.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import main.GameCanvas;

public final class CardTable extends Widget2 {

    /**
     * Cursor bob state for drawCursor. blinkStep runs between 0 and 5, and blinkDirection flips
     * between 1 and -1 at each end.
     */
    private int blinkStep = 0;
    private int blinkDirection = 1;
    /**
     * These sizes are chosen once by screen size in the static block. itemWidth also enters the
     * vertical positions of the avatar and rows, and itemGap spaces the side-seat rows.
     */
    private static int itemWidth;
    private static int itemHeight;
    private static int itemGap;
    // The seat's own hand, layout and message state; the base keeps the name, money, avatar row,
    // both countdowns and the played pile.
    private Image cardImage;
    /**
     * Hand values. A slot holding -1 is empty: drawing stops there, and addCard fills the first
     * such slot.
     */
    int[] cards;
    /**
     * Count used for centring, lifting and removal. setValues sets it from the array length,
     * removeItems lowers it, and reset sets it to 13 for the own seat.
     */
    int cardCount;
    /**
     * How many pixels each card is raised, either 0 or 15, indexed like cards. There are 13 slots,
     * so hand positions past 12 have no entry.
     */
    int[] cardLifts = new int[13];
    /**
     * Index of the card under the cursor. handleKey wraps it over cards.length.
     */
    int selectedIndex;
    /**
     * startX and startY anchor the hand. homeX and homeY keep the position set by configure so
     * that reset can restore it.
     */
    int startX;
    int startY;
    private int homeX;
    private int homeY;
    /**
     * Number of rows of three that drawExtras draws, equal to cardCount / 3 rounded up.
     */
    private int rowCount;
    /**
     * textAlign and anchorFlags follow the side: left for modes 0 and 3, right for modes 1 and 2.
     */
    private int textAlign;
    private int anchorFlags;
    /**
     * rightX and topY anchor the avatar. The score, total and hint lines stack below the label in
     * steps of margin - 6.
     */
    private int rightX;
    private int topY;
    private int scoreX;
    private int scoreY;
    private int totalX;
    private int totalY;
    private int hintX;
    private int hintY;
    /**
     * Centre of the coin badge that shows this seat's countdown.
     */
    private int timerX;
    private int timerY;
    /**
     * X of the pile arrow. layout sets it only for modes 1 and 3 and copies it into
     * gameTable.counters.
     */
    private int markerX;
    /**
     * Bottom-left anchor of the emptyImage that paint lays over a locked seat.
     */
    private int avatarX;
    private int avatarY;
    private int limitX;
    private int limitY;
    private int labelOffset;
    /**
     * Wrapped lines of the speech bubble; null hides it. messageTimer counts down from 10 in
     * update and clears the lines when it reaches zero.
     */
    private String[] messageLines;
    private int messageTimer;
    private int messageX;
    private int messageY;
    /**
     * Recomputed in drawForeground: true when any line is not blank.
     */
    private boolean hasMessage;
    /**
     * In drawBody only mode 2 uses this flag. In drawExtras it shows one card back per row.
     */
    private boolean faceDown;
    /**
     * Card values outlined in two colours on the own hand. -1 matches no drawn card, because
     * drawing stops at -1 slots.
     */
    private int highlightA = -1;
    private int highlightB = -1;
    /**
     * Last code passed to setStatus; reset sets it to -1.
     */
    private int statusCode;
    /**
     * Text of the first coin change since reset, or empty if there has been none. betIndex holds
     * measureDigits of that text.
     */
    private String tooltipText = "";
    private int betIndex;


    static {
        // For example, a 176x208 screen gets itemWidth 35, itemHeight 30 and itemGap 20, while a
        // 128x160 screen drops to itemGap 10 and itemWidth 10.
        if (GameCanvas.screenWidth >= 240) {
            itemWidth = 63;
            itemHeight = 45;
            itemGap = 20;
        } else {
            itemWidth = 35;
            itemHeight = 30;
            itemGap = 20;
            if (GameCanvas.screenHeight < 180) {
                itemGap = 10;
                itemWidth = 10;
            }

        }

    }

    public CardTable(String name, String title, String avatarPath, String smiley) {
        super(name, title, avatarPath, smiley);
        // Starts from the avatar the base cut (or its fallback) until setImage or setImageIndex.
        cardImage = image;
    }

    /**
     * Draws the base, then the avatar, then the lock overlay, then the name, then the money text
     * (formattedTime, set by addCoins), then extra. All are placed at the anchors set by configure
     * or layout.
     */
    public final void paint(Graphics g) {
        super.paint(g);
        drawAvatar(g);
        if (locked) {
            g.drawImage(emptyImage, avatarX, avatarY, 36);
        }

        TextUtil.drawArialText(g, name, labelX, labelY, textAlign);
        TextUtil.drawNormalWithColor(g, formattedTime, scoreX, scoreY, 16776960, textAlign);
        TextUtil.drawArialMetrics(g, extra, totalX, totalY, 253951, 0, textAlign);
    }

    /**
     * Draws straight from the avatar sheet instead of from cardImage, cutting the 36x46 cell at
     * row frame. cardImage only decides whether anything is drawn. Any exception, such as an
     * imageIndex beyond the loaded sheets, falls back to defaultAvatar at the same anchor.
     */
    public final void drawAvatar(Graphics g) {
        if (this.cardImage != null) {
            try {
                g.drawRegion(CasinoImages.avatarSheets[imageIndex], 0, frame * 46, 36, 46, 0, rightX, topY, anchorFlags);
            } catch(Exception e) {
                g.drawImage(CasinoImages.defaultAvatar, rightX, topY, anchorFlags);
            }

        }
    }

    public final void drawForeground(Graphics g) {
        // The first non-blank line sets hasMessage to true and stops the scan; if every line is
        // blank it is false. When the lines are null, hasMessage keeps its last value, but the
        // check below also requires non-null lines.
        if (this.messageLines != null) {
            for (int i = 0; i < this.messageLines.length; i++) {
                String s = this.messageLines[i];
                if (!s.trim().equals("")) {
                    this.hasMessage = true;
                    break;
                } else {
                    this.hasMessage = false;
                }
            }
        }

        if (this.hasMessage
                && this.messageLines != null && this.messageTimer > 0) {
            int i;
            // If the first line equals a smiley code, that cell of the smiley sheet is drawn
            // instead of a text box, and nothing else is drawn.
            for (i = 0; i < ChatPanel.SMILEY_CODES.length; i++) {
                if (this.messageLines[0].equals(ChatPanel.SMILEY_CODES[i])) {
                    g.drawRegion(CasinoImages.smileySheet, i * MenuPanel.cellSize, 0,
                            MenuPanel.cellSize, MenuPanel.rowHeight, 0,
                            this.messageX + 2, this.messageY, 20);
                    return;
                }
            }

            // i is reused here to hold the width of the widest line, which sizes the box.
            i = 0;

            int tooltipWidth;
            for (int j = 0; j < this.messageLines.length; j++) {
                tooltipWidth = TextUtil.measureArial(this.messageLines[j]);
                if (i < tooltipWidth) {
                    i = tooltipWidth;
                }
            }

            // The box starts 2 px left of messageX. It is the widest line + 1 wide and 15 px per
            // line + 1 tall, so two lines give 31 px.
            g.setColor(4260097);
            g.fillRect(this.messageX - 2, this.messageY, i + 1,
                    this.messageLines.length * 15 + 1);
            g.setColor(16747520);
            g.drawRect(this.messageX - 2, this.messageY, i + 1,
                    this.messageLines.length * 15 + 1);

            // Lines are drawn 15 px apart with left anchor 4, starting 2 px below the box top.
            // Null lines are skipped.
            for (int j = 0; j < this.messageLines.length; j++) {
                if (this.messageLines[j] != null) {
                    TextUtil.drawNormalWithColor(g, this.messageLines[j], this.messageX,
                            this.messageY + j * 15 + 2, 16766720, 4);
                }
            }
        }

        this.tooltipText.equals("");

    }


    public final void drawMarker(Graphics g) {
        // The arrow sits over the last entry of pending. Entries step fontSize*2 to the right of
        // markerX, so with 3 entries and fontSize 6 it lands at markerX + 24 + cardWidth/2.
        if (this.pending != null) {
            int x = this.markerX + (this.pending.length - 1) * (LayoutUtil.fontSize * 2) + (CardMetrics.cardWidth >> 1);
            int y = this.rowY + (CardMetrics.cardWidth >> 1);

            // Side seats (modes 1 and 3) step downward by fontSize*2 + 5 instead.
            if (this.layoutMode == 1 || this.layoutMode == 3) {
                x = this.markerX + (CardMetrics.cardWidth >> 1);
                y = this.rowY + (this.pending.length - 1) * (LayoutUtil.fontSize * 2 + 5)
                        + (CardMetrics.cardWidth >> 1);
            }


            // Transform 1 is Sprite.TRANS_MIRROR_ROT180, so the 12x12 arrow is flipped vertically.
            // Anchor 3 centres it, and sequenceNumber % 2 makes it bob by one pixel.
            g.drawRegion(CasinoImages.arrowImage, 0, 0, 12, 12, 1, x,
                    y + (GameController.sequenceNumber % 2), 3);
        }
    }

    /**
     * Returns the lifted cards in hand order, built up from null through CardMeldRules.withCard.
     * With nothing lifted it returns null, not an empty array.
     */
    public final int[] getValueArray() {
        int[] selected = null;
        for (int i = 0; i < this.cardCount; i++) {
            if (this.cardLifts[i] != 0) {
                selected = CardMeldRules.withCard(selected, this.cards[i]);
            }
        }
        return selected;
    }


    private void drawTimers(Graphics g) {
        // Each badge shows only while its countdown runs and is above zero. The seat countdown
        // sits beside the score, and the alternate one sits at the screen centre.
        if (running && countdown > 0) {
            g.drawImage(CasinoImages.coinIcon, timerX, timerY, 3);
            TextUtil.drawArialMetrics(g, countdownText, timerX, timerY, 253951, 0, 3);
        }

        if (countdownActive && countdownAlt > 0) {
            g.drawImage(CasinoImages.coinIcon, GameCanvas.halfWidth, GameCanvas.halfHeight, 3);
            TextUtil.drawArialMetrics(g, countdownAltText, GameCanvas.screenWidth/2, GameCanvas.screenHeight/2, 253951, 0, 3);
        }
    }


    public final void drawExtras(Graphics g) {


        // drawTimer is drawn before the cards once more than 5 s have passed since timerStart, and
        // after them before that. It covers the cards only during its first 5 s.
        if (this.timerActive && System.currentTimeMillis() - timerStart > 5000) {
            drawTimer(g);
        }


            if (this.cards != null) {
                // Row i holds cards[i*3] to cards[i*3+2]. Rows are 20 px apart and centred on the
                // avatar's middle by half of contentWidth. Mode 1 puts them left of the right-edge
                // avatar, mode 3 at x = 2, and other modes at x = 0 from startY.
                for (int i = 0; i < this.rowCount; i++) {
                    int rowStartX = 0;
                    int rowStartY = this.startY;
                    if (this.layoutMode == 1) {
                        rowStartX = GameCanvas.screenWidth - LayoutUtil.fontSize * 3 - 2 - this.cardImage.getWidth() / 2 - CardMetrics.cardWidth;
                        rowStartY = this.startY + (this.cardImage.getHeight() >> 1)
                                - (this.contentWidth >> 1) + i * 20;
                        // Screens under 170 px tall raise the rows by one card width.
                        if (GameCanvas.screenHeight < 170) {
                            rowStartY = rowStartY - CardMetrics.cardWidth;
                        }
                    } else if (this.layoutMode == 3) {
                        rowStartX = 2;
                        rowStartY = this.startY + (this.cardImage.getHeight() >> 1)
                                - (this.contentWidth >> 1) + i * 20;
                        if (GameCanvas.screenHeight < 170) {
                            rowStartY = rowStartY - CardMetrics.cardWidth;
                        }
                    }
                    for (int j = 0; j < 3; j++) {
                        if (j + i * 3 < this.cards.length) {
                            // An empty -1 slot ends the row.
                            if (this.cards[j + i * 3] == -1) {
                                break;
                            }
                            // A face-down seat shows a single card back per row and skips the rest
                            // of that row.
                            if (this.faceDown) {
                                g.drawImage(CasinoImages.cardBack, rowStartX
                                        + j * (LayoutUtil.fontSize * 2), rowStartY, 20);
                                break;
                            }
                            CardMetrics.drawCard(g, this.cards[j + i * 3], rowStartX
                                    + j * (LayoutUtil.fontSize * 2), rowStartY);
                        }
                    }
                }
            }

        if (this.timerActive && System.currentTimeMillis() - timerStart <= 5000) {
            drawTimer(g);
        }

        drawTimers(g);

    }

    /**
     * Fans the hand around the screen centre. With cardWidth 20, fontSize 6 and 13 cards the fan
     * spans 20 + 12*12 = 164 px, so on a 240-wide screen the first card is at 120 - 82 = 38 and
     * each next card is 12 px to the right.
     */
    public final void drawBody(Graphics g) {
        if (this.visible) {
            drawMarker(g);
        }
        if (this.timerActive && System.currentTimeMillis() - timerStart > 5000) {
            drawTimer(g);
        }

            if (this.cards != null) {
                // Because of shift precedence this is (cardWidth - fontSize*2) >> 1. It is added
                // only on screens 128 px wide or less.
                int leftOffset = CardMetrics.cardWidth - (LayoutUtil.fontSize * 2) >> 1;
                int x;

                // Stops at cardCount or at the first empty -1 slot.
                for (int i = 0; i < this.cardCount && this.cards[i] != -1; i++) {
                    if (GameCanvas.screenWidth <= 128) {
                        x = GameCanvas.halfWidth + leftOffset
                                - (CardMetrics.cardWidth
                                + ((this.cardCount - 1) * LayoutUtil.fontSize * 2) >> 1)
                                + i * LayoutUtil.fontSize * 2;
                    } else {
                        x = GameCanvas.halfWidth
                                - (CardMetrics.cardWidth
                                + ((this.cardCount - 1) * LayoutUtil.fontSize * 2) >> 1)
                                + i * LayoutUtil.fontSize * 2;
                    }


                    // A lifted card is drawn 15 px above startY.
                    int y = this.startY - this.cardLifts[i];
                    // The top seat ignores startY and the lifts, and draws its row just under the
                    // top margin.
                    if (this.layoutMode == 2) {
                        x = GameCanvas.halfWidth
                                - (CardMetrics.cardWidth
                                + ((this.cardCount - 1) * LayoutUtil.fontSize * 2) >> 1)
                                + i * LayoutUtil.fontSize * 2;
                        y = LayoutUtil.margin + 3;
                    }

                    // Face-down applies only in mode 2, so the own hand is always face up.
                    if (this.faceDown && this.layoutMode == 2) {
                        g.drawImage(CasinoImages.cardBack, x, y, 20);
                    } else {
                        CardMetrics.drawCard(g, this.cards[i], x, y);
                        // The highlightA and highlightB outlines are drawn only on the own hand.
                        if (this.layoutMode == 0) {
                            if (this.cards[i] == this.highlightA) {
                                g.setColor(14645504);
                                g.drawRect(x, y, CardMetrics.cardWidth,
                                        CardMetrics.cardHeight);
                            }

                            if (this.cards[i] == this.highlightB) {
                                g.setColor(15015907);
                                g.drawRect(x, y, CardMetrics.cardWidth,
                                        CardMetrics.cardHeight);
                            }
                        }

                        // The cursor is drawn after its card so it appears on top, and only on an
                        // active seat.
                        if (this.selectedIndex == i && this.active) {
                            drawCursor(g);
                        }
                    }
                }
            }

        if (this.timerActive && System.currentTimeMillis() - timerStart <= 5000) {
            drawTimer(g);
        }

        drawTimers(g);

    }

    public final void drawCursor(Graphics g) {
        // blinkStep climbs from 0 to 5 with direction 1. The direction then turns to -1 and the
        // step falls back to 0, where the direction turns to 1 again, so one cycle takes 10 calls.
        // Only the direction moves the arrow, which sits either 4 or 2 px above the card top.
        if (this.blinkStep < 5 && this.blinkDirection == 1) {
            this.blinkStep++;
        } else {
            if (this.blinkDirection == 1) {
                this.blinkDirection = -1;
            }

            this.blinkStep--;
            if (this.blinkStep == 0) {
                this.blinkDirection = 1;
            }
        }

        int leftOffset = CardMetrics.cardWidth - (LayoutUtil.fontSize * 2) >> 1;
        int x;
        int y;
        // Same x that drawBody uses for this card, so change both together.
        if (GameCanvas.screenWidth <= 128) {
            x = GameCanvas.halfWidth + leftOffset
                    - (CardMetrics.cardWidth
                    + ((this.cardCount - 1) * LayoutUtil.fontSize * 2) >> 1)
                    + this.selectedIndex * LayoutUtil.fontSize * 2;
        } else {
            x = GameCanvas.halfWidth
                    - (CardMetrics.cardWidth
                    + ((this.cardCount - 1) * LayoutUtil.fontSize * 2) >> 1)
                    + this.selectedIndex * LayoutUtil.fontSize * 2;
        }


        y = this.startY - this.cardLifts[this.selectedIndex];
        // Anchor 33 is HCENTER|BOTTOM. x + fontSize is the middle of the fontSize*2 step each card
        // occupies.
        g.drawImage(CasinoImages.arrowImage, x + LayoutUtil.fontSize,
                y - this.blinkDirection - 3, 33);
    }

    public final void paintAt(Graphics g, int x, int y) {
        super.paintAt(g, x, y);
    }

    /**
     * Keeps the given array itself, so later addCard writes land in the caller's array.
     */
    public final void setValues(int[] cards) {
        this.cards = cards;
        this.cardCount = this.cards.length;
        // rowCount is cardCount / 3 rounded up, so 7 cards give 2 + 1 = 3 rows.
        this.rowCount = this.cardCount / 3;
        if (this.cardCount % 3 != 0) {
            this.rowCount++;
        }

        // Only modes 0 and 2 recompute geometry here. Mode 0 centres the hand and keeps startX at
        // 4 or more: 13 cards with cardWidth 20 and fontSize 6 on a 240 screen give 120 - 164/2 =
        // 38.
        switch (this.layoutMode) {
            case 0:
                this.startX = GameCanvas.halfWidth
                        - (CardMetrics.cardWidth + (this.cards.length - 1 << 1) * LayoutUtil.fontSize) / 2;
                if (this.startX < 4) {
                    this.startX = 4;
                }

                this.contentWidth = this.cardCount * (LayoutUtil.fontSize << 1);
                break;
            case 1:
                break;
            case 2:
                this.contentWidth = this.cards.length * (LayoutUtil.fontSize << 1);
        }

    }

    /**
     * Fills the first empty -1 slot. With no free slot, or no array, the card is dropped.
     * cardCount does not change.
     */
    public final void addCard(int card) {
        if (this.cards != null) {
            for (int i = 0; i < this.cards.length; i++) {
                if (this.cards[i] == -1) {
                    this.cards[i] = card;
                    break;
                }
            }
        }
    }

    /**
     * Every card equal to any value in removed is dropped; a value not held is skipped.
     */
    public final void removeItems(int[] removed) {
        super.removeItems(removed);
        if (removed != null) {
            // countHeld sizes the new array before the copy.
            int removeCount = countHeld(this.cards, this.cardCount, removed);
            int[] newCards = new int[this.cardCount - removeCount];
            int index = 0;

            // Copies the cards not listed in removed, keeping their order.
            for (int i = 0; i < this.cardCount; i++) {
                int[] removed2 = removed;
                int i1 = this.cards[i];
                int i2 = i1;
                boolean isRemoved = false;

                if (removed2 != null) {
                    int len = removed2.length;
                    if (removed2 != null && len > 0) {
                        for (int j = 0; j < len; j++) {
                            if (i2 == removed2[j]) {
                                isRemoved = true;
                                break;
                            }
                        }
                    }
                }

                if (!isRemoved) {
                    newCards[index++] = this.cards[i];
                }
            }

            // Lifted cards come down and the cursor returns to the first card. Then the smaller
            // hand is recentred.
            for (int i = 0; i < 13; i++) {
                this.cardLifts[i] = 0;
            }

            this.cards = newCards;
            this.cardCount -= removeCount;
            this.selectedIndex = 0;
            this.startX = GameCanvas.halfWidth
                    - (CardMetrics.cardWidth + (this.cardCount - 1 << 1) * LayoutUtil.fontSize) / 2;
            this.contentWidth = this.cardCount * (LayoutUtil.fontSize << 1);
        }
    }

    public final void reset() {
        super.reset();
        // For the own (active) seat, restores the home position, drops the cards and items, lowers
        // the lifts, and recentres for a full hand of 13.
        if (this.active) {
            this.startX = this.homeX;
            this.startY = this.homeY;
            if (this.cards != null) {
                this.cards = null;
            }

            if (this.items.size() > 0) {
                this.items.removeAllElements();
            }

            this.resetSelection();
            this.cardCount = 13;
            this.startX = GameCanvas.halfWidth
                    - (CardMetrics.cardWidth + (this.cardCount - 1 << 1) * LayoutUtil.fontSize) / 2;
            this.contentWidth = this.cardCount * (LayoutUtil.fontSize << 1);
        }

        // Every seat then loses its cards, has both countdowns set back to 30 and stopped, gets
        // status -1, and loses its coin text, face-down flag and highlights.
        if (this.cards != null) {
            this.cards = null;
        }

        this.countdown = 30;
        this.countdownText = this.countdown + "";
        this.countdownAlt = 30;
        this.countdownAltText = this.countdownAlt + "";
        this.running = false;
        this.countdownActive = false;
        this.statusCode = -1;
        this.tooltipText = "";
        this.faceDown = false;
        this.highlightA = -1;
        this.highlightB = -1;
    }

    /**
     * Clears the hand like reset but leaves the countdowns, status and highlights untouched.
     */
    public final void clear() {
        super.clear();
        if (this.active) {
            if (this.cards != null) {
                this.cards = null;
            }

            if (this.items.size() > 0) {
                this.items.removeAllElements();
            }

            this.resetSelection();
        }

        if (this.cards != null) {
            this.cards = null;
        }
    }

    public final void update() {
        super.update();

        // Each countdown drops by one once 1000 ms have passed since its last tick, then restarts
        // its clock from now. A slow frame therefore delays later ticks rather than being caught
        // up.
        if (this.running && this.countdown > 0) {
            if (System.currentTimeMillis() - this.startTime >= 1000L && this.countdown > 0) {
                this.countdown--;
                this.countdownText = this.countdown + "";
                this.startTime = System.currentTimeMillis();
            }
        }

        if (this.countdownActive && this.countdownAlt > 0) {
            if (System.currentTimeMillis() - this.holdStart >= 1000L && this.countdownAlt > 0) {
                this.countdownAlt--;
                this.countdownAltText = this.countdownAlt + "";
                this.holdStart = System.currentTimeMillis();
            }
        }

        // messageTimer drops once per call that sees a sequenceNumber divisible by 20. Starting
        // from the 10 that showMessage sets, the bubble clears after ten such calls.
        if (this.messageTimer > 0) {
            if (GameController.sequenceNumber % 20 == 0) {
                this.messageTimer--;
            }
            if (this.messageTimer <= 0) {
                this.messageLines = null;
            }
        }
    }

    /**
     * Cuts the 36x46 avatar cell at the given row from sheet index. On any failure it falls back
     * to the first cell of defaultAvatar.
     */
    public final void setImageIndex(int row, byte index) {
        this.frame = row;
        this.imageIndex = index;

        try {
            this.cardImage = Image.createImage(CasinoImages.avatarSheets[this.imageIndex],
                    0, row * 46, 36, 46, Sprite.TRANS_NONE);
        } catch (Exception e) {
            this.cardImage = Image.createImage(CasinoImages.defaultAvatar, 0, 0,
                    36, 46, Sprite.TRANS_NONE);
        }

        // Places the lock overlay for modes 1 to 3. These values replace the ones layout set, so
        // calling this after layout moves the overlay. Mode 0 keeps its position.
        switch (this.layoutMode) {
            case 1:
                this.avatarX = GameCanvas.screenWidth - 28 - this.cardImage.getWidth();
                this.avatarY = this.topY + 8;
                break;
            case 2:
                this.avatarX = GameCanvas.screenWidth - 28 - this.cardImage.getWidth();
                this.avatarY = this.topY + 8;
                break;
            case 3:
                this.avatarX = this.cardImage.getWidth() + 4;
                this.avatarY = this.topY + 8;
        }

    }

    /**
     * Same overlay placement as setImageIndex, but with the image supplied directly. A null image
     * throws on getWidth in modes 1 to 3.
     */
    public final void setImage(Image image) {
        this.cardImage = image;
        switch (this.layoutMode) {
            case 1:
                this.avatarX = GameCanvas.screenWidth - 28 - this.cardImage.getWidth();
                this.avatarY = this.topY + 8;
                break;
            case 2:
                this.avatarX = GameCanvas.screenWidth - 28 - this.cardImage.getWidth();
                this.avatarY = this.topY + 8;
                break;
            case 3:
                this.avatarX = this.cardImage.getWidth() + 4;
                this.avatarY = this.topY + 8;
        }

    }

    /**
     * Keys 14 and 15 step the cursor back and forward, wrapping over cards.length. Key 12 lifts
     * the card at the cursor by 15 px and key 13 lowers it. An empty array ignores all keys.
     */
    public final void handleKey(int key) {
        super.handleKey(key);
        if (this.cards != null) {
            if (this.cards.length == 0) {
                return;
            }

            if (key == 14) {
                --this.selectedIndex;
                if (this.selectedIndex < 0) {
                    this.selectedIndex = this.cards.length - 1;
                }
            } else if (key == 15) {
                this.selectedIndex = (this.selectedIndex + 1) % this.cards.length;
            } else if (key == 12) {
                if (this.cardLifts[this.selectedIndex] == 0) {
                    this.cardLifts[this.selectedIndex] = 15;
                }
            } else if (key == 13 && this.cardLifts[this.selectedIndex] != 0) {
                this.cardLifts[this.selectedIndex] = 0;
            }
        }

    }

    /**
     * Computes every anchor for modes 1 to 3 from the screen size and the avatar width. It reads
     * cardImage, so an avatar must be set first. Mode 0 does nothing here; configure handles it.
     */
    public final void layout() {
        switch (this.layoutMode) {
            case 1:
                this.textAlign = Graphics.RIGHT;
                this.labelOffset = 10;
                this.anchorFlags = Graphics.RIGHT | Graphics.TOP;
                this.markerX = GameCanvas.halfWidth + CardMetrics.cardWidth;
                this.topY = GameCanvas.screenHeight - LayoutUtil.margin - 5 - 46 - itemWidth;
                this.rightX = GameCanvas.screenWidth;
                this.labelX = this.rightX - this.cardImage.getWidth() - 3;
                this.labelY = this.topY;
                this.scoreX = this.labelX;
                this.scoreY = this.labelY
                        + LayoutUtil.margin - 6;
                this.totalX = this.labelX;
                this.totalY = this.scoreY + LayoutUtil.margin
                        - 6;
                this.hintX = this.labelX;
                this.hintY = this.scoreY + LayoutUtil.margin - 6;
                this.timerX = this.scoreX - CasinoImages.coinIcon.getWidth() / 2 - 12;
                this.timerY = this.scoreY + LayoutUtil.margin - 6 + CasinoImages.coinIcon.getHeight() / 2;
                // Each side stores its pile marker x (modes 1 and 3) or its row y (mode 2) in
                // gameTable.counters at the index of its mode.
                GameController.gameTable.counters[1] = this.markerX;
                this.avatarX = GameCanvas.screenWidth - 1 - this.cardImage.getWidth()
                        / 2 - 8;
                this.avatarY = this.topY - 1;
                this.iconX = GameCanvas.screenWidth - 1 - this.cardImage.getWidth()
                        / 2 + 8;
                this.iconY = this.topY - 7;
                this.limitX = GameCanvas.screenWidth;
                this.limitY = GameCanvas.halfHeight;
                // Centres the card rows vertically using rowCount from setValues. Calling layout
                // before setValues centres as if for zero rows. With itemGap 20, three rows sit 20
                // px higher than one row.
                this.startY = GameCanvas.halfHeight - CardMetrics.cardHeight / 2
                        - (this.rowCount - 1) * itemGap / 2
                        - (CardMetrics.cardHeight + 1+ itemWidth) / 2 - 18
                        + itemGap;
                break;
            case 2:
                this.textAlign = Graphics.RIGHT;
                this.labelOffset = 3;
                this.anchorFlags = Graphics.RIGHT | Graphics.TOP;
                // The top seat keeps its row y in rowY, just under the top margin.
                this.rowY = LayoutUtil.margin + 5
                        + this.baseHeight / 2;
                this.rightX = GameCanvas.screenWidth;
                this.topY = (LayoutUtil.margin << 1) + 2;
                this.labelX = this.rightX - this.cardImage.getWidth() - 3;
                this.labelY = this.topY;
                this.scoreX = this.labelX;
                this.scoreY = this.labelY + LayoutUtil.margin - 6;
                this.totalX = this.labelX;
                this.totalY = this.scoreY + LayoutUtil.margin - 6;
                this.hintX = this.labelX;
                this.hintY = this.scoreY + LayoutUtil.margin - 6;
                this.timerX = this.scoreX - CasinoImages.coinIcon.getWidth() / 2 - 12;
                this.timerY = this.scoreY + LayoutUtil.margin - 6 + CasinoImages.coinIcon.getHeight() / 2;
                GameController.gameTable.counters[2] = this.rowY;
                this.limitX = GameCanvas.halfWidth;
                this.limitY = itemHeight;
                TextUtil.arialMetrics.reset();
                this.avatarX = GameCanvas.screenWidth
                        - this.cardImage.getWidth() / 2 - 8 - 1;
                this.avatarY = this.topY - 1;
                this.iconX = GameCanvas.screenWidth - 1 - this.cardImage.getWidth() / 2;
                this.iconY = this.topY - 7;
                break;
            case 3:
                this.textAlign = Graphics.LEFT;
                this.labelOffset = 6;
                this.anchorFlags = Graphics.LEFT | Graphics.TOP;
                this.markerX = GameCanvas.halfWidth - (CardMetrics.cardWidth << 1);
                this.rightX = 0;
                this.topY = (LayoutUtil.margin << 1) + 2;
                this.labelX = this.rightX + this.cardImage.getWidth() + 2;
                this.labelY = this.topY;
                this.scoreX = this.labelX;
                this.scoreY = this.labelY + LayoutUtil.margin - 6;
                this.totalX = this.labelX;
                this.totalY = this.scoreY + LayoutUtil.margin - 6;
                this.hintX = this.labelX;
                this.hintY = this.scoreY + LayoutUtil.margin - 6;
                this.timerX = this.labelX
                        + CasinoImages.coinIcon.getWidth() / 2 + 12;
                this.timerY = this.scoreY + LayoutUtil.margin - 6 + CasinoImages.coinIcon.getHeight() / 2;
                GameController.gameTable.counters[3] = this.markerX;
                this.limitX = 0;
                this.limitY = GameCanvas.halfHeight;
                this.cardImage.getWidth();
                this.cardImage.getHeight();
                this.avatarX = 1 + this.cardImage.getWidth()
                        / 2 - 8;
                this.avatarY = this.topY - 1;
                this.startY = GameCanvas.halfHeight - CardMetrics.cardHeight / 2
                        - (this.rowCount - 1) * itemGap / 2
                        - (CardMetrics.cardHeight + 1+ itemWidth) / 2 - 18
                        + itemGap;
                this.iconX = 1 + this.cardImage.getWidth()
                        / 2 - 8;
                this.iconY = this.topY - 7;
                break;
            default:
                break;
        }
    }
    /**
     * Reconfigures with the current mode and active flag, then moves the message box to the new
     * label position. onUpdate runs only for an active seat.
     */
    public final void setPosition(int x, int y) {
        this.configure(x, y, this.layoutMode, this.active);
        this.updateTooltipPosition();
        if (this.active) {
            this.onUpdate();
        }

    }

    /**
     * Mode 0 lays out the own seat at the bottom left, ignores x and y, and always marks the seat
     * active. Other modes store x and y as both the current and home position, then call layout.
     */
    public final void configure(int x, int y, int mode, boolean active) {
        if (mode == 0) {
            this.textAlign = Graphics.LEFT;
            if (this.cards != null) {
                this.startX = GameCanvas.halfWidth
                        - (CardMetrics.cardWidth
                        + (this.cards.length - 1 << 1) * LayoutUtil.fontSize)
                        / 2;
            } else {
                this.startX = 4;
            }

            // Non-compact screens put the hand 1.5 card heights above the bottom, plus 5: a
            // 320-high screen with cardHeight 40 gives 265. Compact screens use 1.5 card widths
            // instead.
            if (!CardMetrics.compact) {
                this.startY = GameCanvas.screenHeight
                        - CardMetrics.cardHeight * 3 / 2 + 5;
            } else {
                this.startY = GameCanvas.screenHeight - CardMetrics.cardWidth
                        * 3 / 2;
            }

            // reset restores startX and startY from these values.
            this.homeX = this.startX;
            this.homeY = this.startY;
            this.active = true;
            this.rowY = GameCanvas.screenHeight / 2;
            this.rightX = 0;
            this.topY = GameCanvas.screenHeight
                    - LayoutUtil.margin - 4 - 46 - itemWidth;
            this.labelX = this.rightX + this.cardImage.getWidth() + 2;
            this.labelY = this.topY;
            this.scoreX = this.labelX;
            this.scoreY = this.labelY + LayoutUtil.margin - 6;
            this.totalX = this.labelX;
            this.totalY = this.scoreY + LayoutUtil.margin - 6;
            this.hintX = this.labelX;
            this.hintY = this.scoreY + LayoutUtil.margin - 6;
            this.anchorFlags = Graphics.LEFT | Graphics.TOP;
            this.timerX = this.labelX + CasinoImages.coinIcon.getWidth() / 2 + 12;
            this.timerY = this.scoreY + LayoutUtil.margin - 6 + CasinoImages.coinIcon.getHeight() / 2;
            this.limitX = GameCanvas.halfWidth;
            this.limitY = GameCanvas.screenHeight - itemHeight;
            this.labelOffset = 33;
            this.avatarX = 1 + this.cardImage.getWidth()
                    / 2 - 8;
            this.avatarY = this.topY - 2;
            this.iconX = 1 + this.cardImage.getWidth() / 2;
            this.iconY = this.topY - 2;
        } else {
            this.startX = x;
            this.startY = y;
            this.homeX = this.startX;
            this.homeY = this.startY;
            this.active = active;
            this.layoutMode = mode;
            this.layout();
        }

    }

    /**
     * Wraps the text to half the screen width and shows it for ten timer steps. setLines must run
     * before updateTooltipPosition, which does nothing while the lines are null.
     */
    public final void showMessage(String message) {
        String[] lines = TextUtil.wrapText(message, GameCanvas.halfWidth);
        setLines(lines);
        messageTimer = 10;
        this.updateTooltipPosition();
    }

    /**
     * The box sits one margin above the label. Right-aligned seats (modes 1 and 2) also shift left
     * by the width that measureLabels returns, so the box extends leftward from the label.
     */
    public final void updateTooltipPosition() {
        if (this.messageLines != null) {
            switch (this.layoutMode) {
                case 0:
                    this.messageX = this.labelX;
                    this.messageY = this.labelY
                            - LayoutUtil.margin;
                    break;
                case 1:
                    this.messageX = this.labelX
                            - this.measureLabels(this.messageLines);
                    this.messageY = this.labelY
                            - LayoutUtil.margin;
                    break;
                case 2:
                    this.messageX = this.labelX
                            - this.measureLabels(this.messageLines);
                    this.messageY = this.labelY
                            - LayoutUtil.margin;
                    break;
                case 3:
                    this.messageX = this.labelX;
                    this.messageY = this.labelY
                            - LayoutUtil.margin;
            }
        }

    }

    /**
     * Codes 5 and 6 show a bubble; other codes are only stored.
     */
    public final void setStatus(int status) {
        this.statusCode = status;
        if (this.statusCode == 5) {
            this.showMessage("Bị cháy rồi, hu hu");
        } else if (this.statusCode == 6) {
            this.showMessage("ăn trắng rồi, he he");
        }

    }


    /**
     * Only the first change after reset is kept as tooltipText; later changes leave it as it is.
     */
    public final void addCoins(long amount) {
        if (this.tooltipText.equals("")) {
            this.tooltipText = amount + "";
            this.betIndex = this.measureDigits(amount + "");
        }

        long newScore;
        // amount must hold a decimal long, or parseLong throws. The sum is floored at 0, so 500
        // plus -800 stores 0. formattedTime, which paint draws under the name, is then rebuilt
        // from the new value.
        if ((newScore = Long.parseLong(this.amount) + amount) < 0L) {
            newScore = 0L;
        }

        this.amount = newScore + "";
        this.formattedTime = MenuPanel.formatNumber(newScore);
    }


    private void setLines(String[] lines) {
        messageLines = lines;
    }

    /**
     * Lowers every lifted card and puts the selection back on the first card.
     */
    private void resetSelection() {
        for (int i = 0; i < this.cardLifts.length; i++) {
            this.cardLifts[i] = 0;
        }
        this.selectedIndex = 0;
    }

    /**
     * Stores the number as the extra text that paint draws at totalX, totalY.
     */
    public final void setValue(int amount) {
        this.extra = amount + "";
    }


}
