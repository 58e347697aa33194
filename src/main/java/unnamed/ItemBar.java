/*
 * Draws and runs one seat at a card table on a phone screen: an avatar crop, three text lines, a
 * hand of card values, a countdown badge, a timed message bubble and selection arrows. configure
 * picks a layout mode: mode 0 pins the seat to the screen bottom and marks it active, and modes
 * 1–3 store the given position and call layout, which fills the shared coordinate fields the draw
 * methods read. The hand arrives through setValues or addItem and leaves through removeItems,
 * reset or onTimeout. handleKey moves the selection and lifts or lowers cards in slotLifts, and
 * getValueArray reports the lifted ones. update must be called repeatedly to tick the countdown
 * and expire the message.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import main.GameCanvas;

public final class ItemBar extends Widget2 {
    /**
     * Vertical size reserved under the avatar block; layout and configure subtract it when placing
     * baseY, and the side-row posY formulas use it too.
     */
    private static int slotSize;
    /**
     * Copied into clipY only for layout mode 2.
     */
    private static int bottomY;
    /**
     * Vertical step between rows of a side hand in the posY formulas.
     */
    private static int slotGap;
    /**
     * animStep runs 0 to 5 and back in drawSelectionCursor, while animDirection flips between 1
     * and -1; only the direction moves the arrow.
     */
    private int animStep = 0;
    private int animDirection = 1;
    // The seat's own layout and hand state; the base keeps the name, money, avatar row, timers and
    // the played pile.
    private Image slotImage;
    /**
     * Card values of the hand; -1 marks an empty slot, which addItem fills and at which the draw
     * loops stop.
     */
    int[] items;
    /**
     * Entries the draw, lift and remove loops cover; reset sets it to 13 to size the layout even
     * while the array is null.
     */
    int itemCount;
    /**
     * Upward pixel offset per hand position: 0 when lowered, 15 when lifted by key 12; cleared
     * whenever positions shift.
     */
    int[] slotLifts = new int[13];
    /**
     * Hand position under the bouncing arrow; it wraps over items.length in handleKey and returns
     * to 0 after a removal.
     */
    int selectedIndex;
    /**
     * posX is the hand's left x in layout 0; posY is the hand's top y, and the base y of the first
     * row in the side layouts.
     */
    int posX;
    int posY;
    /**
     * Position saved by configure and restored by reset for the active seat.
     */
    private int originX;
    private int originY;
    /**
     * Base point for the played-pile arrow in drawCursor; layout also writes it into
     * GameController.gameTable.counters at the mode's index.
     */
    private int gridX;
    private int gridY;
    /**
     * Wrapped message lines, shown as a bubble by drawForeground and dropped by update when
     * messageTimer reaches 0.
     */
    private String[] tooltipLines;
    /**
     * Set to 10 by showMessage and lowered in update on each sequence number divisible by 20.
     */
    private int messageTimer;
    private int tooltipX;
    private int tooltipY;
    private boolean hasTooltipText;
    /**
     * Text of the first coin change addCoins saw since reset; the empty string means none yet.
     */
    private String lastValue = "";
    private int labelWidth;
    private int statusCode;
    /**
     * Rows of three for the side layouts: ceil(itemCount / 3), so 13 cards give 4 full rows plus
     * 1, that is 5.
     */
    private int rowCount;
    /**
     * When true, side rows show one card back each and the top layout shows backs instead of
     * faces; reset clears it.
     */
    private boolean useSprite;
    /**
     * Card values outlined in orange (first) and magenta (second) in layout 0; -1 matches no card.
     */
    private int highlightFirst = -1;
    private int highlightSecond = -1;
    /**
     * Text anchor for the three labels: 8 (Graphics.RIGHT) in modes 1 and 2, 4 (Graphics.LEFT)
     * otherwise.
     */
    private int align;
    private int labelSpacing;
    private int line1X;
    private int line1Y;
    private int line2X;
    private int line2Y;
    private int line3X;
    private int line3Y;
    private int subX;
    private int subY;
    /**
     * Centre of the coin icon and countdown text drawn by drawBadge.
     */
    private int badgeX;
    private int badgeY;
    private int secondIconX;
    private int secondIconY;
    private int clipX;
    private int clipY;

    // Layout sizes depend on the screen resolution
    static {
        // Screens 240 px wide or wider get large spacing, narrower ones smaller, and narrow
        // screens under 180 px high the tightest.
        if (GameCanvas.screenWidth >= 240) {
            slotSize = 63;
            bottomY = 98;
            slotGap = 20;
        } else {
            slotSize = 35;
            bottomY = 64;
            slotGap = 20;
            if (GameCanvas.screenHeight < 180) {
                slotGap = 10;
                slotSize = 10;
            }
        }
    }

    public ItemBar(String firstLine, String secondLine, String thirdLine, String coin) {
        super(firstLine, secondLine, thirdLine, coin);
        // Starts from the avatar the base cut (or its fallback) until setImage or setImageIndex.
        slotImage = image;
    }

    /**
     * The avatar is drawn after the base, so it sits on top. When locked, emptyImage covers the
     * icon spot. Then come the name, the formatted amount from addCoins, and the extra text from
     * setValue.
     */
    public final void paint(Graphics g) {
        super.paint(g);
        drawAvatar(g);

        if (locked) {
            g.drawImage(emptyImage, iconX, iconY, Graphics.BOTTOM | Graphics.LEFT);
        }

        TextUtil.drawArialText(g, name, line1X, line1Y, align);
        TextUtil.drawNormalWithColor(g, formattedTime, line2X, line2Y, 0xFFFF00, align);
        TextUtil.drawArialMetrics(g, extra, line3X, line3Y, 0x03DFFF, 0, align);
    }

    /**
     * Cuts a 36x46 cell from the chosen avatar sheet, in row frame (y = frame * 46). Any
     * exception, such as a bad sheet index, falls back to the whole default avatar at the same
     * anchor.
     */
    public final void drawAvatar(Graphics g) {
        if (slotImage == null) return;
        try {
            g.drawRegion(CasinoImages.avatarSheets[imageIndex], 0, frame * 46,
                    36, 46, 0, baseX, baseY, anchor);
        } catch (Exception ignored) {
            g.drawImage(CasinoImages.defaultAvatar, baseX, baseY, anchor);
        }
    }

    /**
     * Each pass overwrites hasTooltipText, so the flag ends up telling whether the last line is
     * non-blank.
     */
    public final void drawForeground(Graphics g) {
        int maxWidth = 0;

        if (tooltipLines != null)
            for (int i = 0; i < tooltipLines.length; i++) {
                String str = tooltipLines[i].trim();
                hasTooltipText = !str.equals("");
            }

        // A first line equal to a smiley code draws only that smiley cell, taken from column i of
        // the sheet, and returns without a box.
        if (hasTooltipText && tooltipLines != null && messageTimer > 0) {
            for (int i = 0; i < ChatPanel.SMILEY_CODES.length; i++) {
                if (tooltipLines[0].equals(ChatPanel.SMILEY_CODES[i])) {
                    g.drawRegion(CasinoImages.smileySheet, i * MenuPanel.cellSize, 0, MenuPanel.cellSize, MenuPanel.rowHeight,
                            0, tooltipX + 2, tooltipY, Graphics.TOP | Graphics.LEFT);
                    return;
                }
            }

            // The box width is the widest line measured in Arial. Each line takes 15 px, so two
            // lines give a box 31 px high.
            for (int i = 0; i < tooltipLines.length; i++) {
                int w = TextUtil.measureArial(tooltipLines[i]);
                if (maxWidth < w) maxWidth = w;
            }

            g.setColor(0x410101);
            g.fillRect(tooltipX - 2, tooltipY, maxWidth + 1, tooltipLines.length * 15 + 1);
            g.setColor(0xFF8C00);
            g.drawRect(tooltipX - 2, tooltipY, maxWidth + 1, tooltipLines.length * 15 + 1);

            for (int i = 0; i < tooltipLines.length; i++) {
                if (tooltipLines[i] == null) continue;
                TextUtil.drawNormalWithColor(g, tooltipLines[i], tooltipX, tooltipY + i * 15 + 2, 0xFFD700, 4);
            }
        }

        lastValue.equals("");
    }

    /**
     * Points at the slot after the last card in the base's pending pile. Cards step 2 * fontSize
     * across in the horizontal layouts, or 2 * fontSize + 5 down in modes 1 and 3. Nothing is
     * drawn while pending is null.
     */
    public final void drawCursor(Graphics g) {
        if (pending == null) return;

        int cursorX = gridX + (pending.length - 1) * 2 * LayoutUtil.fontSize + (CardMetrics.cardWidth >> 1);
        int cursorY = gridY + (CardMetrics.cardWidth >> 1);
        if (layoutMode == 1 || layoutMode == 3) {
            cursorX = gridX + (CardMetrics.cardWidth >> 1);
            cursorY = gridY + (pending.length - 1) * (2 * LayoutUtil.fontSize + 5) + (CardMetrics.cardWidth >> 1);
        }
        // Transform 1 is Sprite.TRANS_MIRROR_ROT180, a vertical flip. The y offset bobs by one
        // pixel as sequenceNumber alternates between even and odd.
        g.drawRegion(CasinoImages.arrowImage, 0, 0, 12, 12, 1, cursorX, cursorY + GameController.sequenceNumber % 2,
                Graphics.HCENTER | Graphics.VCENTER);
    }

    /**
     * Collects the card values at every lifted position through CardMeldRules.withCard, starting
     * from null. If no card is lifted, null comes back.
     */
    public final int[] getValueArray() {
        int[] indices = null;

        for (int i = 0; i < itemCount; i++)
            if (slotLifts[i] != 0) indices = CardMeldRules.withCard(indices, items[i]);

        return indices;
    }

    /**
     * Shows the coin icon with the remaining seconds over it, only while the countdown runs and is
     * above 0.
     */
    private void drawBadge(Graphics g) {
        if (!running || countdown <= 0) return;
        g.drawImage(CasinoImages.coinIcon, badgeX, badgeY, Graphics.HCENTER | Graphics.VCENTER);
        TextUtil.drawArialMetrics(g, countdownText, badgeX, badgeY, 0x03DFFF, 0, Graphics.HCENTER | Graphics.VCENTER);
    }

    /**
     * Draws a side or top seat's hand in rows of three. A timer started more than 5 s ago is drawn
     * before the cards, so they cover it; a newer one is drawn after them, on top.
     */
    public final void drawExtras(Graphics g) {
        int xPos = 0, yPos = posY;

        if (timerActive && System.currentTimeMillis() - timerStart > 5000L) {
            drawTimer(g);
        }

        if (items != null) {
            for (int row = 0; row < rowCount; row++) {
                xPos = 0;
                yPos = posY;

                // Mode 1 right-aligns the rows left of the avatar and mode 3 starts them at x = 2.
                // Both centre the row block on the avatar's height, step 20 px per row, and move
                // up one card width on screens under 170 px high.
                if (layoutMode == 1) {
                    xPos = GameCanvas.screenWidth - LayoutUtil.fontSize * 3 - 2 - slotImage.getWidth() / 2 - CardMetrics.cardWidth;
                    yPos = posY + (slotImage.getHeight() >> 1) - (contentWidth >> 1) + row * 20;
                    if (GameCanvas.screenHeight < 170) yPos -= CardMetrics.cardWidth;
                } else if (layoutMode == 3) {
                    xPos = 2;
                    yPos = posY + (slotImage.getHeight() >> 1) - (contentWidth >> 1) + row * 20;
                    if (GameCanvas.screenHeight < 170) yPos -= CardMetrics.cardWidth;
                }

                for (int col = 0; col < 3; col++) {
                    // A short last row skips its missing columns, while a -1 entry ends the row.
                    if (col + row * 3 >= items.length) continue;
                    if (items[col + row * 3] == -1) break;

                    // Hidden hands show a single card back per row.
                    if (useSprite) {
                        g.drawImage(CasinoImages.cardBack, xPos + col * 2 * LayoutUtil.fontSize, yPos, Graphics.TOP | Graphics.LEFT);
                        break;
                    }
                    CardMetrics.drawCard(g, items[col + row * 3], xPos + col * 2 * LayoutUtil.fontSize, yPos);
                }
            }
        }

        if (timerActive && System.currentTimeMillis() - timerStart <= 5000L) {
            drawTimer(g);
        }
        drawBadge(g);
    }

    /**
     * Draws the hand as a fan centred on halfWidth. Cards step 2 * fontSize apart, so the spread
     * is cardWidth + (itemCount - 1) * 2 * fontSize. The timer order matches drawExtras.
     */
    public final void drawBody(Graphics g) {
        int xPos = 0, yPos;
        if (visible) drawCursor(g);

        if (timerActive && System.currentTimeMillis() - timerStart > 5000L) {
            drawTimer(g);
        }

        if (items != null) {
            // Extra shift used on screens 128 px wide or less. For example, cardWidth 20 and
            // fontSize 5 give (20 - 10) >> 1 = 5.
            int off = CardMetrics.cardWidth - 2 * LayoutUtil.fontSize >> 1;

            for (int i = 0; i < itemCount; i++) {
                if (items[i] == -1) { break; }

                if (GameCanvas.screenWidth <= 128) {
                    // With halfWidth 64 and 13 cards, the spread is 20 + 12 * 10 = 140, so card 0
                    // sits at 64 + 5 - 70 = -1.
                    xPos = GameCanvas.halfWidth + off - (CardMetrics.cardWidth + ((itemCount - 1) * 2 * LayoutUtil.fontSize) >> 1) + (i * 2 * LayoutUtil.fontSize);
                } else {
                    xPos = GameCanvas.halfWidth - (CardMetrics.cardWidth + ((itemCount - 1) * 2 * LayoutUtil.fontSize) >> 1) + (i * 2 * LayoutUtil.fontSize);
                }
                // A lifted card rises 15 px above the rest.
                yPos = posY - slotLifts[i];

                // The top layout uses a fixed y near the margin, with no lift or shift.
                if (layoutMode == 2) {
                    xPos = GameCanvas.halfWidth - (CardMetrics.cardWidth + ((itemCount - 1) * 2 * LayoutUtil.fontSize) >> 1) + (i * 2 * LayoutUtil.fontSize);
                    yPos = LayoutUtil.margin + 3;
                }

                if (useSprite && layoutMode == 2) {
                    g.drawImage(CasinoImages.cardBack, xPos, yPos, Graphics.TOP | Graphics.LEFT);
                } else {
                    CardMetrics.drawCard(g, items[i], xPos, yPos);

                    if (layoutMode == 0) {
                        if (items[i] == highlightFirst) {
                            g.setColor(0xDF7900);
                            g.drawRect(xPos, yPos, CardMetrics.cardWidth, CardMetrics.cardHeight);
                        }
                        if (items[i] == highlightSecond) {
                            g.setColor(0xE51FE3);
                            g.drawRect(xPos, yPos, CardMetrics.cardWidth, CardMetrics.cardHeight);
                        }
                    }
                    // The arrow is drawn right after the selected card so it lands on top of it.
                    if (selectedIndex == i && active) drawSelectionCursor(g);
                }
            }
        }

        if (timerActive && System.currentTimeMillis() - timerStart <= 5000L) {
            drawTimer(g);
        }
        drawBadge(g);
    }

    /**
     * animDirection stays 1 for five calls while animStep climbs to 5, then -1 for five calls
     * while it falls back to 0. The arrow therefore sits 4 px, then 2 px, above the card, a 2 px
     * bob over ten frames.
     */
    public final void drawSelectionCursor(Graphics g) {
        int xPos = 0, yPos;

        if (animStep < 5 && animDirection == 1) {
            animStep++;
        } else {
            if (animDirection == 1) {
                animDirection = -1;
            }
            animStep -= 1;
            if (animStep == 0) {
                animDirection = 1;
            }
        }

        // Repeats drawBody's x formula so that the arrow stays centred over the selected card, and
        // includes the selected card's lift.
        int off = CardMetrics.cardWidth - 2 * LayoutUtil.fontSize >> 1;

        if (GameCanvas.screenWidth <= 128) {
            xPos = GameCanvas.halfWidth + off - (CardMetrics.cardWidth + ((itemCount - 1) * 2 * LayoutUtil.fontSize) >> 1) + (selectedIndex * 2 * LayoutUtil.fontSize);
        } else {
            xPos = GameCanvas.halfWidth - (CardMetrics.cardWidth + ((itemCount - 1) * 2 * LayoutUtil.fontSize) >> 1) + (selectedIndex * 2 * LayoutUtil.fontSize);
        }
        yPos = posY - slotLifts[selectedIndex];
        g.drawImage(CasinoImages.arrowImage, xPos + LayoutUtil.fontSize, yPos - animDirection - 3,
                Graphics.BOTTOM | Graphics.HCENTER);
    }

    public final void paintAt(Graphics g, int anchorX, int anchorY) {
        super.paintAt(g, anchorX, anchorY);
    }

    /**
     * Adopts the array as the hand and derives the row count. Layout 0 centres the fan and clamps
     * its left edge at 4 px. Modes 1 and 3 leave posX alone; their posY from layout uses rowCount,
     * so layout must run again for a new row count to count.
     */
    public final void setValues(int[] indices) {
        items = indices;
        itemCount = items.length;
        rowCount = itemCount / 3;
        if (itemCount % 3 != 0) rowCount++;

        switch (layoutMode) {
            case 0: {
                // Here the shift binds after the subtraction: (length - 1) << 1.
                posX = GameCanvas.halfWidth - (CardMetrics.cardWidth + (items.length - 1 << 1) * LayoutUtil.fontSize) / 2;
                if (posX < 4) posX = 4;
                contentWidth = itemCount * 2 * LayoutUtil.fontSize;
                break;
            }
            case 2: {
                contentWidth = items.length * 2 * LayoutUtil.fontSize;
                break;
            }
        }
    }

    /**
     * Fills the first -1 slot. The call is ignored when there is no hand or no free slot, and
     * itemCount does not change.
     */
    public final void addItem(int item) {
        if (items == null) return;

        for (int i = 0; i < items.length; i++) {
            if (items[i] == -1) {
                items[i] = item;
                break;
            }
        }
    }

    /**
     * Removes by value, not position; a value not held is skipped.
     */
    public final void removeItems(int[] indices) {
        // The base clears its own part first, and null stops here, after that.
        super.removeItems(indices);

        if (indices == null) return;

        // The new array's size depends on countHeld agreeing with the number of entries the loop
        // below drops.
        int removeCount = countHeld(items, itemCount, indices);
        int[] tmp = new int[itemCount - removeCount];
        int idx = 0;

        for (int i = 0; i < itemCount; i++) {
            boolean removed = false;
            for (int j = 0; j < indices.length; j++) {
                if (items[i] == indices[j]) {
                    removed = true;
                    break;
                }
            }
            if (!removed) tmp[idx++] = items[i];
        }

        // Lifts are per position, and removal shifts positions, so all 13 are cleared and the
        // selection returns to the first card.
        for (int i = 0; i < 13; i++) slotLifts[i] = 0;

        items = tmp;
        itemCount -= removeCount;
        selectedIndex = 0;
        // The fan is centred again for the smaller count, without layout 0's clamp at 4.
        posX = GameCanvas.halfWidth - (CardMetrics.cardWidth + ((itemCount - 1) * 2 * LayoutUtil.fontSize)) / 2;
        contentWidth = itemCount * 2 * LayoutUtil.fontSize;
    }

    public final void reset() {
        super.reset();

        // Only the active seat moves back to its saved origin and clears its hand, the base's item
        // vector and the lifts. It then sizes the fan for a full 13 cards.
        if (active) {
            posX = originX;
            posY = originY;

            if (items != null) items = null;

            if (super.items.size() > 0) super.items.removeAllElements();
            clearSlots();

            itemCount = 13;
            posX = GameCanvas.halfWidth - (CardMetrics.cardWidth + ((itemCount - 1) * 2 * LayoutUtil.fontSize)) / 2;
            contentWidth = itemCount * 2 * LayoutUtil.fontSize;
        }

        if (items != null) items = null;

        // The countdown returns to 30 seconds but stays stopped until running is set again.
        countdown = 30;
        countdownText = new StringBuffer().append(countdown).append("").toString();
        running = false;
        statusCode = -1;
        lastValue = "";
        useSprite = false;
        highlightFirst = -1;
        highlightSecond = -1;
    }

    /**
     * Drops the hand, and for the active seat also the base's item vector and all lifts, after the
     * base clears its items.
     */
    public final void onTimeout() {
        super.clearItems();

        if (active) {
            if (items != null) items = null;

            if (super.items.size() > 0) super.items.removeAllElements();
            clearSlots();
        }

        if (items != null) items = null;
    }

    public final void update() {
        super.update();

        // Takes one second off each time at least 1000 ms have passed since startTime, then
        // restarts the interval from now.
        if (running && countdown > 0) {
            if (System.currentTimeMillis() - startTime >= 1000L && countdown > 0) {
                countdown -= 1;
                countdownText = new StringBuffer().append(countdown).append("").toString();
                startTime = System.currentTimeMillis();
            }
        }

        // With messageTimer at 10, the bubble lasts through ten sequence numbers divisible by 20
        // that update sees.
        if (messageTimer > 0) {
            if (GameController.sequenceNumber % 20 == 0) {
                messageTimer -= 1;
            }
            if (messageTimer <= 0) {
                tooltipLines = null;
            }
        }
    }

    /**
     * Crops the same 36x46 cell that drawAvatar draws (row * 46 down the sheet), falling back to
     * the default avatar's top-left cell. It then moves the icon beside the avatar for modes 1–3;
     * mode 0 keeps its icon spot.
     */
    public final void setImageIndex(int row, byte index) {
        frame = row;
        imageIndex = (byte) index;
        try {
            slotImage = Image.createImage(CasinoImages.avatarSheets[imageIndex], 0, row * 46, 36, 46, 0);
        } catch (Exception ignored) {
            slotImage = Image.createImage(CasinoImages.defaultAvatar, 0, 0, 36, 46, 0);
        }

        switch (layoutMode) {
            case 1:
            case 2: {
                iconX = GameCanvas.screenWidth - 28 - slotImage.getWidth();
                iconY = baseY + 8;
                break;
            }
            case 3: {
                iconX = slotImage.getWidth() + 4;
                iconY = baseY + 8;
                break;
            }
        }
    }

    /**
     * Same icon placement as setImageIndex, but it uses the given image's width and leaves frame
     * and imageIndex unchanged.
     */
    public final void setImage(Image img) {
        slotImage = img;

        switch (layoutMode) {
            case 1:
            case 2: {
                iconX = GameCanvas.screenWidth - 28 - slotImage.getWidth();
                iconY = baseY + 8;
                break;
            }
            case 3: {
                iconX = slotImage.getWidth() + 4;
                iconY = baseY + 8;
                break;
            }
        }
    }

    /**
     * Keys 14 and 15 step the selection left and right and wrap at both ends. Key 12 lifts the
     * selected card to 15 px and key 13 lowers it; no other key changes anything.
     */
    public final void handleKey(int keyCode) {
        super.handleKey(keyCode);
        if (items == null || items.length == 0) return;
        if (items != null) {
            if (keyCode == 14) {
                selectedIndex--;
                if (selectedIndex < 0) selectedIndex = items.length - 1;
                return;
            }
            if (keyCode == 15) {
                selectedIndex = (selectedIndex + 1) % items.length;
                return;
            }

            if (keyCode == 12) {
                if (slotLifts[selectedIndex] == 0) slotLifts[selectedIndex] = 15;
            } else if (keyCode == 13 && slotLifts[selectedIndex] != 0) {
                slotLifts[selectedIndex] = 0;
            }
        }
    }

    /**
     * Fills the coordinates for the three non-bottom seats. Modes 1 and 2 anchor the avatar at the
     * right edge with TOP|RIGHT (24); mode 3 anchors it at x = 0 with TOP|LEFT (20). The labels
     * stack beside the avatar.
     */
    public final void layout() {
        switch (layoutMode) {
            case 1: {
                align = 8;
                labelSpacing = 10;
                anchor = 24;
                gridX = GameCanvas.halfWidth + CardMetrics.cardWidth;
                baseY = GameCanvas.screenHeight - LayoutUtil.margin - 5 - 46 - slotSize;
                baseX = GameCanvas.screenWidth;
                line1X = baseX - slotImage.getWidth() - 3;
                line1Y = baseY;
                line2X = line1X;
                line2Y = line1Y + LayoutUtil.margin - 6;
                line3X = line1X;
                line3Y = line2Y + LayoutUtil.margin - 6;
                subX = line1X;
                subY = line2Y + LayoutUtil.margin - 6;
                badgeX = line2X - CasinoImages.coinIcon.getWidth() / 2 - 12;
                badgeY = line2Y + LayoutUtil.margin - 6 + CasinoImages.coinIcon.getHeight() / 2;
                // Publishes this seat's pile x so code holding gameTable can read it.
                GameController.gameTable.counters[1] = gridX;

                iconX = -1 + GameCanvas.screenWidth - slotImage.getWidth() / 2 - 8;
                iconY = baseY - 1;

                secondIconX = -1 + GameCanvas.screenWidth - slotImage.getWidth() / 2 + 8;
                secondIconY = baseY - 7;

                clipX = GameCanvas.screenWidth;
                clipY = GameCanvas.halfHeight;
                // Centres the row block vertically. It subtracts half the card height, half the
                // gaps between rows, and half of the card plus slotSize, then adjusts by 18 and
                // slotGap.
                posY = GameCanvas.halfHeight - CardMetrics.cardHeight / 2 - (rowCount - 1) * slotGap / 2 - (CardMetrics.cardHeight + 1 + slotSize) / 2 - 18 + slotGap;
                break;
            }
            case 2: {
                align = 8;
                labelSpacing = 3;
                anchor = 24;
                gridY = LayoutUtil.margin + 5 + baseHeight / 2;
                baseX = GameCanvas.screenWidth;
                baseY = 2 * LayoutUtil.margin + 2;
                line1X = baseX - slotImage.getWidth() - 3;
                line1Y = baseY;

                line2X = line1X;
                line2Y = line1Y + LayoutUtil.margin - 6;

                line3X = line1X;
                line3Y = line2Y + LayoutUtil.margin - 6;
                subX = line1X;
                subY = line2Y + LayoutUtil.margin - 6;
                badgeX = line2X - CasinoImages.coinIcon.getWidth() / 2 - 12;
                badgeY = line2Y + LayoutUtil.margin - 6 + CasinoImages.coinIcon.getHeight() / 2;
                GameController.gameTable.counters[2] = gridY;

                clipX = GameCanvas.halfWidth;
                clipY = bottomY;
                // Resets the shared Arial metrics state before any text is drawn for this layout.
                TextUtil.arialMetrics.reset();

                iconX = GameCanvas.screenWidth - slotImage.getWidth() / 2 - 8 - 1;
                iconY = baseY - 1;

                secondIconX = -1 + GameCanvas.screenWidth - slotImage.getWidth() / 2;
                secondIconY = baseY - 7;
                break;
            }
            case 3: {
                align = 4;
                labelSpacing = 6;
                anchor = 20;
                gridX = GameCanvas.halfWidth - (CardMetrics.cardWidth << 1);
                baseX = 0;
                baseY = 2 * LayoutUtil.margin + 2;
                line1X = baseX + slotImage.getWidth() + 2;
                line1Y = baseY;
                line2X = line1X;
                line2Y = line1Y + LayoutUtil.margin - 6;
                line3X = line1X;
                line3Y = line2Y + LayoutUtil.margin - 6;
                subX = line1X;
                subY = line2Y + LayoutUtil.margin - 6;
                badgeX = line1X + CasinoImages.coinIcon.getWidth() / 2 + 12;
                badgeY = line2Y + LayoutUtil.margin - 6 + CasinoImages.coinIcon.getHeight() / 2;
                GameController.gameTable.counters[3] = gridX;

                clipX = 0;
                clipY = GameCanvas.halfHeight;
                slotImage.getWidth();
                slotImage.getHeight();

                iconX = 1 + slotImage.getWidth() / 2 - 8;
                iconY = baseY - 1;

                posY = GameCanvas.halfHeight - CardMetrics.cardHeight / 2 - (rowCount - 1) * slotGap / 2 - (CardMetrics.cardHeight + 1 + slotSize) / 2 - 18 + slotGap;

                secondIconX = 1 + slotImage.getWidth() / 2 - 8;
                secondIconY = baseY - 7;
            }
        }
    }

    /**
     * Reapplies the current layout and active flag at the new point, then moves any message bubble
     * to match.
     */
    public final void setPosition(int x, int y) {
        configure(x, y, layoutMode, active);
        updateTextPosition();
        if (active) onUpdate();
    }

    /**
     * Layout 0 ignores newX and newY. It computes the bottom-seat positions itself, forces active
     * to true and does not set layoutMode. Other modes store the point as both position and origin
     * before layout runs.
     */
    public final void configure(int newX, int newY, int layout, boolean isActive) {
        if (layout == 0) {
            align = 4;
            if (items != null) posX = GameCanvas.halfWidth - (CardMetrics.cardWidth + ((items.length - 1) << 1) * LayoutUtil.fontSize) / 2;
            else posX = 4;
            // Compact cards are placed by one and a half card widths instead of heights.
            if (!CardMetrics.compact) posY = GameCanvas.screenHeight - CardMetrics.cardHeight * 3 / 2 + 5;
            else posY = GameCanvas.screenHeight - CardMetrics.cardWidth * 3 / 2;

            originX = posX;
            originY = posY;
            active = true;
            gridY = GameCanvas.screenHeight / 2;
            baseX = 0;
            baseY = GameCanvas.screenHeight - LayoutUtil.margin - 4 - 46 - slotSize;
            line1X = baseX + slotImage.getWidth() + 2;
            line1Y = baseY;
            line2X = line1X;
            line2Y = line1Y + LayoutUtil.margin - 6;
            line3X = line1X;
            line3Y = line2Y + LayoutUtil.margin - 6;
            subX = line1X;
            subY = line2Y + LayoutUtil.margin - 6;
            anchor = 20;
            badgeX = line1X + CasinoImages.coinIcon.getWidth() / 2 + 12;
            badgeY = line2Y + LayoutUtil.margin - 6 + CasinoImages.coinIcon.getHeight() / 2;
            clipX = GameCanvas.halfWidth;
            clipY = GameCanvas.screenHeight - LayoutUtil.margin - slotSize - 1;
            labelSpacing = 33;

            iconX = 1 + slotImage.getWidth() / 2 - 8;
            iconY = baseY - 2;

            secondIconX = 1 + slotImage.getWidth() / 2;
            secondIconY = baseY - 2;

        } else {
            posX = newX;
            posY = newY;
            originX = posX;
            originY = posY;
            active = isActive;
            layoutMode = layout;
            layout();
        }
    }

    /**
     * Wraps the text to half the screen width and shows it for 10 timer steps.
     */
    public final void showMessage(String msg) {
        setText(TextUtil.wrapText(msg, GameCanvas.halfWidth));
        messageTimer = 10;
        updateTextPosition();
    }

    /**
     * Right-anchored seats put the bubble's right end at line1X by subtracting the label width.
     * Left-anchored ones start it at line1X. Both sit one margin above the first label.
     */
    public final void updateTextPosition() {
        if (tooltipLines != null) {
            switch (layoutMode) {
                case 1:
                case 2: {
                    tooltipX = line1X - measureLabels(tooltipLines);
                    tooltipY = line1Y - LayoutUtil.margin;
                    break;
                }
                case 0:
                case 3: {
                    tooltipX = line1X;
                    tooltipY = line1Y - LayoutUtil.margin;
                    break;
                }
            }
        }
    }

    /**
     * Codes 5 and 6 each show a fixed message; any other code is only stored.
     */
    public final void setStatus(int code) {
        statusCode = code;
        if (statusCode == 5) showMessage("B\u1ecb ch\u00e1y r\u1ed3i, hu hu");
        else if (statusCode == 6) showMessage("\u0102n tr\u1eafng r\u1ed3i, he he");
    }

    /**
     * Adds a signed change to the stored amount, floors the result at 0 and refreshes the
     * formatted text that paint draws. For example, amount 100 with a change of -250 gives -150,
     * which becomes 0.
     */
    public final void addCoins(long amount) {
        // Only the first change since reset is kept, together with its digit width.
        if (lastValue.equals("")) {
            lastValue = (new StringBuffer().append(amount).append("")).toString();
            labelWidth = measureDigits((new StringBuffer().append(amount).append("")).toString());
        }

        long newVal = Long.parseLong(this.amount) + amount;
        if (newVal < 0L) newVal = 0L;
        this.amount = (new StringBuffer()).append(newVal).append("").toString();
        formattedTime = MenuPanel.formatNumber(newVal);
    }

    private void setText(String[] lines) {
        tooltipLines = lines;
    }

    private void clearSlots() {
        for (int i = 0; i < slotLifts.length; i++) {
            slotLifts[i] = 0;
        }
    }

    /**
     * The count becomes the third label's text.
     */
    public final void setValue(int count) {
        extra = (new StringBuffer().append(count).append("")).toString();
    }
}
