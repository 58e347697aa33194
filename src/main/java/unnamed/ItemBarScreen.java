/*
 * Draws and tracks one seat of a card table: the base widget's avatar panel, the seat's name,
 * amount and count text, a countdown, a chat bubble and the seat's cards. configure picks the
 * seat: mode 0 is laid out in place along the bottom, while other modes store the mode and call
 * layout, which puts the panel at the right (1), top (2) or left (3). Cards live in itemIds, with
 * -1 as an empty slot; handleKey moves selectedIndex and lifts or drops cards through itemOffsets,
 * and getItemIds collects the lifted ones. update drives the once-a-second countdown and the
 * bubble timer that paintNotes reads.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;

public final class ItemBarScreen extends Widget2 {
    /**
     * Sizes set once by the static block from screen width and shared by every instance.
     */
    private static int topMargin;
    private static int bottomMargin;
    private static int slotWidth;
    private static int rowHeight;
    /**
     * Blink state for the selection arrow: the counter runs 0 to 5 and back, and the direction is
     * 1 while rising and -1 while falling.
     */
    private int blinkCounter;
    private int blinkDirection;
    /**
     * Avatar frame whose width and height place labels and icons; layout, configure and paintItems
     * read its size, so it must be non-null before they run.
     */
    private Image itemImage;
    /**
     * Card ids of this seat; -1 marks an empty slot, and the painters stop a row or the hand at
     * the first one.
     */
    int[] itemIds;
    int itemCount;
    /**
     * Rows of three cards, the ceiling of itemCount / 3, used by the side-seat painting.
     */
    int pageCount;
    /**
     * Column height of itemCount times twice fontSize, used to centre side-seat rows on the
     * avatar.
     */
    private int contentHeight;
    // Per-card lift, 15 while a card is raised; 13 entries like the widest hand.
    private int[] itemOffsets = new int[13];
    int selectedIndex;
    /**
     * Seat slot that layout, paintItems, paintInventory and updateMessagePos branch on: 0 bottom,
     * 1 right, 2 top, 3 left.
     */
    private int mode;
    /**
     * When set, reset and clear also empty the items and lifts, setPosition recentres the hand,
     * and paintInventory draws the blinking arrow.
     */
    private boolean open;
    /**
     * Wrapped bubble text; messageTimer counts the 20-tick steps it stays, and showMessage starts
     * it at 10.
     */
    private String[] messageLines;
    private int messageTimer;
    private boolean hasText;
    private String countText = "";
    /**
     * Text of the first addCoins delta since reset; later calls leave it alone.
     */
    private String lastValue = "";
    private int lastValueWidth;
    /**
     * Last status code: setStatus stores 5 as 9 and 6 as 8 after showing the note, and reset sets
     * -1.
     */
    private int pendingCode;
    boolean useAltImage;
    /**
     * Card ids outlined by paintInventory in mode 0; -1 outlines nothing.
     */
    int highlightA = -1;
    private int highlightB = -1;
    private int textAlign;
    /**
     * Graphics anchor for the avatar: 24 is TOP|RIGHT for seats flush with the right edge, and 20
     * is TOP|LEFT.
     */
    private int panelSize;
    private int gap;
    private int startX;
    private int itemStartX;
    private int itemY;
    /**
     * Hand origin recorded by configure and restored by reset.
     */
    private int homeX;
    private int homeY;
    private int valueX;
    private int valueY;
    private int hintX;
    private int hintY;
    private int subX;
    private int subY;
    private int textX;
    private int textY;
    private int timerIconX;
    private int timerIconY;
    private int altX;
    private int altY;
    private int anchorX;
    private int anchorY;

    public ItemBarScreen(final String totalKey, final String label, final String iconKey, final String countKey) {
        super(totalKey, label, iconKey, countKey);
        blinkCounter = 0;
        blinkDirection = 1;
        // Starts from the avatar the base widget cut (or its fallback) until setImageIndex runs.
        itemImage = image;
    }

    public final void paint(final Graphics g) {
        super.paint(g);
        // The base draws first, then the avatar frame, the lock mark and three text lines, all
        // aligned by textAlign.
        paintSelection(g);
        if (locked) {
            // Anchor 36 is BOTTOM|LEFT, so the mark sits above iconX, iconY.
            g.drawImage(CasinoImages.markImage, iconX, iconY, 36);
        }
        TextUtil.drawArialText(g, name, labelX, labelY, textAlign);
        TextUtil.drawNormalWithColor(g, formattedTime, valueX, valueY, 16776960, textAlign);
        TextUtil.drawArialMetrics(g, countText, hintX, hintY, 253951, 0, textAlign);
    }

    public final void paintSelection(final Graphics g) {
        // No avatar is drawn until an image is set. The 36x46 frame is cut from avatarSheets at
        // row frame; if that throws, for example on a bad imageIndex, the default avatar is drawn
        // instead.
        if (itemImage != null) {
            try {
                g.drawRegion(CasinoImages.avatarSheets[imageIndex], 0, frame * 46, 36, 46, 0, panelX, panelY, panelSize);
            } catch (final Exception e) {
                g.drawImage(CasinoImages.defaultAvatar, panelX, panelY, panelSize);
            }
        }
    }

    /**
     * Any non-blank line sets hasText. The note draws only while messageTimer is above 0.
     */
    public final void paintNotes(final Graphics g) {
        if (messageLines != null) {
            for (int i = 0; i < messageLines.length; ++i) {
                if (!messageLines[i].trim().equals("")) {
                    hasText = true;
                    break;
                } else {
                    hasText = false;
                }
            }
        }
        if (hasText && messageLines != null && messageTimer > 0) {
            // A first line equal to one of ChatPanel.SMILEY_CODES is drawn as cell i of the smiley
            // sheet in place of a bubble, and the method returns.
            for (int i = 0; i < ChatPanel.SMILEY_CODES.length; ++i) {
                if (messageLines[0].equals(ChatPanel.SMILEY_CODES[i])) {
                    g.drawRegion(CasinoImages.smileySheet, i * MenuPanel.cellSize, 0, MenuPanel.cellSize, MenuPanel.rowHeight, 0, textX + 2, textY, 20);
                    return;
                }
            }
            // The box is as wide as the widest line, and each line takes 15 pixels, so three lines
            // give a box 46 pixels high.
            int maxWidth = 0;
            for (int i = 0; i < messageLines.length; ++i) {
                final int measureArial = TextUtil.measureArial(messageLines[i]);
                if (maxWidth < measureArial) {
                    maxWidth = measureArial;
                }
            }
            g.setColor(4260097);
            g.fillRect(textX - 2, textY + 2, maxWidth + 1, messageLines.length * 15 + 1);
            g.setColor(16747520);
            g.drawRect(textX - 2, textY + 2, maxWidth + 1, messageLines.length * 15 + 1);
            for (int i = 0; i < messageLines.length; ++i) {
                if (messageLines[i] != null) {
                    TextUtil.drawNormalWithColor(g, messageLines[i], textX, textY + i * 15 + 2, 16766720, 4);
                }
            }
        }
        lastValue.equals("");
    }

    public final void paintCursor(final Graphics g) {
        if (pending == null) {
            return;
        }
        // Points at the last pending entry. Modes 0 and 2 step across by twice fontSize; modes 1
        // and 3 step down by twice fontSize plus 5. With 3 entries and fontSize 6, the arrow is at
        // startX + 24 + half a card width.
        int x = startX + (pending.length - 1) * (LayoutUtil.fontSize << 1) + (CardMetrics.cardWidth >> 1);
        int y = rowY + (CardMetrics.cardWidth >> 1);
        if (mode == 1 || mode == 3) {
            x = startX + (CardMetrics.cardWidth >> 1);
            y = rowY + (pending.length - 1) * ((LayoutUtil.fontSize << 1) + 5) + (CardMetrics.cardWidth >> 1);
        }
        // Transform 1 is TRANS_MIRROR_ROT180, a vertical flip, and anchor 3 centres the arrow;
        // adding sequenceNumber % 2 bobs it one pixel on alternate ticks.
        g.drawRegion(CasinoImages.arrowImage, 0, 0, 12, 12, 1, x, y + GameController.sequenceNumber % 2, 3);
    }

    public final int[] getItemIds() {
        int[] result = null;
        // Lifted cards are those with a nonzero itemOffsets entry; result stays null when none is
        // lifted.
        for (int i = 0; i < itemCount; ++i) {
            if (itemOffsets[i] != 0) {
                result = CardMeldRules.withCard(result, itemIds[i]);
            }
        }
        return result;
    }

    private void paintSidebar(final Graphics g) {
        if (running && countdown > 0) {
            // Anchor 3 centres both the arrow and the countdown digits on the same point.
            g.drawImage(CasinoImages.arrowImage, timerIconX, timerIconY, 3);
            TextUtil.drawArialMetrics(g, countdownText, timerIconX, timerIconY, 253951, 0, 3);
        }
    }

    public final void paintItems(final Graphics g) {
        // Once the timer is more than 5 seconds old, the message is drawn before the cards so they
        // cover it; in the first 5 seconds the matching call below draws it on top.
        if (timerActive && System.currentTimeMillis() - timerStart > 5000L) {
            drawMessage(g);
        }
        if (itemIds != null) {
            for (int row = 0; row < pageCount; ++row) {
                int x = 0;
                int y = itemY;
                // Side seats stack rows of three, 20 pixels apart, centred on the avatar's middle.
                // Mode 1 ends three slot widths plus 5 from the right edge, mode 3 starts at x 2,
                // and other modes keep x 0 and itemY.
                if (mode == 1) {
                    x = GameCanvas.screenWidth - ItemBarScreen.slotWidth * 3 - 5;
                    y = itemY + (itemImage.getHeight() >> 1) - (contentHeight >> 1) + row * 20 - 10;
                } else if (mode == 3) {
                    x = 2;
                    y = itemY + (itemImage.getHeight() >> 1) - (contentHeight >> 1) + row * 20 - 10;
                }
                for (int col = 0; col < 3; ++col) {
                    // col + row * 3 indexes the flat array; indexes past its end are skipped and a
                    // -1 ends the row.
                    if (col + row * 3 >= itemIds.length) {
                        continue;
                    }
                    if (itemIds[col + row * 3] == -1) {
                        break;
                    }
                    // A hidden hand shows one card back per row, in the first column, and then
                    // leaves the row.
                    if (useAltImage) {
                        if (mode == 3) {
                            g.drawImage(CasinoImages.cardBack, x + col * ItemBarScreen.slotWidth, y, 20);
                            break;
                        }
                        g.drawImage(CasinoImages.cardBack, x + col * ItemBarScreen.slotWidth, y, 20);
                        break;
                    } else {
                        CardMetrics.drawCard(g, itemIds[col + row * 3], x + col * ItemBarScreen.slotWidth, y);
                    }
                }
            }
        }
        if (timerActive && System.currentTimeMillis() - timerStart <= 5000L) {
            drawMessage(g);
        }
        if (running && countdown > 0) {
            paintSidebar(g);
        }
    }

    public final void paintInventory(final Graphics g) {
        if (visible) {
            paintCursor(g);
        }
        if (timerActive && System.currentTimeMillis() - timerStart > 5000L) {
            drawMessage(g);
        }
        if (itemIds != null) {
            // Stops at the first empty slot. itemStartX centres cardWidth plus one slotWidth for
            // each further card, so 13 cards with slotWidth 18 and a 20-pixel card span 236 pixels
            // and start at halfWidth - 118.
            for (int i = 0; i < itemCount && itemIds[i] != -1; ++i) {
                itemStartX = GameCanvas.halfWidth - (CardMetrics.cardWidth + (countItems() - 1) * ItemBarScreen.slotWidth) / 2;
                final int x = itemStartX + i * ItemBarScreen.slotWidth;
                // A lifted card (offset 15) is drawn 15 pixels higher; mode 2 ignores the lift and
                // pins cards just under the top margin.
                int y = itemY - itemOffsets[i];
                if (mode == 2) {
                    y = LayoutUtil.margin + 3;
                }
                if (useAltImage && mode == 2) {
                    g.drawImage(CasinoImages.cardBack, x, y, 20);
                } else {
                    CardMetrics.drawCard(g, itemIds[i], x, y);
                    // The highlight outlines appear only in mode 0, and a card matching both ids
                    // gets both rings.
                    if (mode == 0) {
                        if (itemIds[i] == highlightA) {
                            g.setColor(14645504);
                            g.drawRoundRect(x - 1, y - 2, CardMetrics.cardWidth, CardMetrics.cardHeight + 3, 9, 9);
                        }
                        if (itemIds[i] == highlightB) {
                            g.setColor(15015907);
                            g.drawRoundRect(x - 1, y - 2, CardMetrics.cardWidth, CardMetrics.cardHeight + 3, 9, 9);
                        }
                    }
                    if (selectedIndex == i && open) {
                        paintBlink(g);
                    }
                }
            }
        }
        if (timerActive && System.currentTimeMillis() - timerStart <= 5000L) {
            drawMessage(g);
        }
        if (running && countdown > 0) {
            paintSidebar(g);
        }
    }

    public final void paintBlink(final Graphics g) {
        // The counter climbs 0 to 5 while direction is 1, then direction flips to -1 and it counts
        // back down to 0, where it flips again, a 10-call cycle. The y offset of -direction - 3 is
        // -4 while rising and -2 while falling, a 2-pixel bob, and anchor 36 rests the arrow on
        // the card.
        if (blinkCounter < 5 && blinkDirection == 1) {
            ++blinkCounter;
        } else {
            if (blinkDirection == 1) {
                blinkDirection = -1;
            }
            --blinkCounter;
            if (blinkCounter == 0) {
                blinkDirection = 1;
            }
        }
        g.drawImage(CasinoImages.arrowImage, itemStartX + selectedIndex * ItemBarScreen.slotWidth, itemY - itemOffsets[selectedIndex] - blinkDirection - 3, 36);
    }

    public final void paintAt(final Graphics g, final int x, final int y) {
        super.paintAt(g, x, y);
    }

    public final void setValues(final int[] itemIds) {
        // Keeps the caller's array itself and throws on null. pageCount is the ceiling of length /
        // 3, so 13 ids give 4 and then 5.
        this.itemIds = itemIds;
        itemCount = this.itemIds.length;
        pageCount = itemCount / 3;
        if (itemCount % 3 != 0) {
            ++pageCount;
        }
        // Only modes 0 and 2 recentre. Mode 2 counts two fewer slots, so its hand starts one
        // slotWidth further right than mode 0's.
        switch (mode) {
            case 0: {
                itemStartX = GameCanvas.halfWidth - (CardMetrics.cardWidth + countItems() * ItemBarScreen.slotWidth) / 2;
                contentHeight = itemCount * (LayoutUtil.fontSize << 1);
                break;
            }
            case 2: {
                itemStartX = GameCanvas.halfWidth - (CardMetrics.cardWidth + (countItems() - 2) * ItemBarScreen.slotWidth) / 2;
                contentHeight = this.itemIds.length * (LayoutUtil.fontSize << 1);
                break;
            }
        }
    }

    public final void addItem(final int id) {
        // The id goes into the first -1 slot; with no free slot or no array it is dropped, and
        // itemCount never changes.
        if (itemIds != null) {
            for (int i = 0; i < itemIds.length; ++i) {
                if (itemIds[i] == -1) {
                    itemIds[i] = id;
                    return;
                }
            }
        }
    }

    public final void sortItems() {
        if (itemIds == null) {
            return;
        }
        final int length = itemIds.length;
        // Selection sort in place, largest SlotPanel.splitIndex(id)[1] first. Only a strictly
        // larger key moves the pick, so on ties the earlier-scanned id stays ahead; -1 slots are
        // sorted too.
        for (int i = 0; i < length - 1; ++i) {
            int minIdx = i;
            for (int j = i + 1; j < length; ++j) {
                if (SlotPanel.splitIndex(itemIds[j])[1] > SlotPanel.splitIndex(itemIds[minIdx])[1]) {
                    minIdx = j;
                }
            }
            final int temp = itemIds[i];
            itemIds[i] = itemIds[minIdx];
            itemIds[minIdx] = temp;
        }
    }

    /**
     * Drops every held item whose id is in ids; an id not held is skipped.
     */
    public final void removeItems(final int[] ids) {
        super.removeItems(ids);
        if (ids != null) {
            // len, from countHeld, sizes the kept array and is taken off itemCount, so the two
            // must agree with the matching done below.
            final int len = countHeld(itemIds, itemCount, ids);
            final int[] arr = new int[itemCount - len];
            int w = 0;
            for (int j = 0; j < itemCount; ++j) {
                boolean found = false;
                if (ids != null) {
                    for (int k = 0, l = ids.length; k < l; ++k) {
                        if (itemIds[j] == ids[k]) {
                            found = true;
                            break;
                        }
                    }
                }
                if (!found) {
                    arr[w++] = itemIds[j];
                }
            }
            // Positions shift after removal, so every lift is cleared rather than left on the
            // wrong card, and the selection returns to 0.
            for (int i = 0; i < 13; ++i) {
                itemOffsets[i] = 0;
            }
            itemIds = arr;
            itemCount -= len;
            selectedIndex = 0;
            itemStartX = GameCanvas.halfWidth - ((itemCount - 1) * LayoutUtil.fontSize << 1 >> 1);
            contentHeight = itemCount * (LayoutUtil.fontSize << 1);
        }
    }

    public final void reset() {
        super.reset();
        // Returns the hand to its home position and empties it, then sizes it as a full 13-card
        // hand for centring before the next deal.
        if (open) {
            itemStartX = homeX;
            itemY = homeY;
            if (itemIds != null) {
                itemIds = null;
            }
            if (items.size() > 0) {
                items.removeAllElements();
            }
            resetOffsets();
            itemCount = 13;
            itemStartX = GameCanvas.halfWidth - ((itemCount - 1) * LayoutUtil.fontSize << 1 >> 1);
            contentHeight = itemCount * (LayoutUtil.fontSize << 1);
        }
        if (itemIds != null) {
            itemIds = null;
        }
        // The countdown restarts at 30 but stays stopped until running is set again.
        countdown = 30;
        countdownText = countdown + "";
        running = false;
        pendingCode = -1;
        lastValue = "";
        useAltImage = false;
        highlightA = -1;
        highlightB = -1;
    }

    public final void clear() {
        // Empties like reset but keeps the position, countdown, status and highlights.
        super.clearItems();
        if (open) {
            if (itemIds != null) {
                itemIds = null;
            }
            if (items.size() > 0) {
                items.removeAllElements();
            }
            resetOffsets();
        }
        if (itemIds != null) {
            itemIds = null;
        }
    }

    /**
     * Counts down at most one step per second. startTime is reset on each step, so a late tick does
     * not catch up. messageTimer drops once every 20 sequence numbers, and the lines are cleared
     * when it reaches 0.
     */
    public final void update() {
        super.update();
        if (running && countdown > 0 && System.currentTimeMillis() - startTime >= 1000L && countdown > 0) {
            --countdown;
            countdownText = countdown + "";
            startTime = System.currentTimeMillis();
        }
        if (messageTimer > 0) {
            if (GameController.sequenceNumber % 20 == 0) {
                --messageTimer;
            }
            if (messageTimer <= 0) {
                messageLines = null;
            }
        }
    }

    public final void setImageIndex(final int row, final byte index) {
        // Caches a 36x46 crop of the given row so later layout uses its size; paintSelection still
        // draws from the sheet using the frame and imageIndex set here.
        frame = row;
        imageIndex = index;
        try {
            itemImage = Image.createImage(CasinoImages.avatarSheets[imageIndex], 0, row * 46, 36, 46, 0);
        } catch (final Exception e) {
            itemImage = Image.createImage(CasinoImages.defaultAvatar, 0, 0, 36, 46, 0);
        }
        // Modes 1 and 2 put the icon 28 pixels plus the image width in from the right edge, mode 3
        // just right of the image, and mode 0 leaves it where it is.
        switch (mode) {
            case 1: {
                iconX = GameCanvas.screenWidth - 28 - itemImage.getWidth();
                iconY = panelY + 8;
                break;
            }
            case 2: {
                iconX = GameCanvas.screenWidth - 28 - itemImage.getWidth();
                iconY = panelY + 8;
                break;
            }
            case 3: {
                iconX = itemImage.getWidth() + 4;
                iconY = panelY + 8;
                break;
            }
        }
    }

    public final void setImage(final Image itemImage) {
        // Places the icon as setImageIndex does but leaves frame and imageIndex unchanged, so
        // paintSelection keeps drawing from the sheet.
        this.itemImage = itemImage;
        switch (mode) {
            case 1: {
                iconX = GameCanvas.screenWidth - 28 - itemImage.getWidth();
                iconY = panelY + 8;
                break;
            }
            case 2: {
                iconX = GameCanvas.screenWidth - 28 - itemImage.getWidth();
                iconY = panelY + 8;
                break;
            }
            case 3: {
                iconX = itemImage.getWidth() + 4;
                iconY = panelY + 8;
                break;
            }
        }
    }

    public final void handleKey(final int commandIndex) {
        // The base handles the key first, even when the hand is null or empty.
        super.handleKey(commandIndex);
        if (itemIds == null) {
            return;
        }
        if (itemIds.length == 0) {
            return;
        }
        // Codes 14 and 15 move the selection left and right with wrap-around (14 from 0 goes to
        // length - 1), 12 lifts the selected card by 15 and 13 drops it.
        if (commandIndex == 14) {
            --selectedIndex;
            if (selectedIndex < 0) {
                selectedIndex = itemIds.length - 1;
            }
        } else if (commandIndex == 15) {
            selectedIndex = (selectedIndex + 1) % itemIds.length;
        } else if (commandIndex == 12) {
            if (itemOffsets[selectedIndex] == 0) {
                itemOffsets[selectedIndex] = 15;
            }
        } else if (commandIndex == 13 && itemOffsets[selectedIndex] != 0) {
            itemOffsets[selectedIndex] = 0;
        }
    }

    public final void layout() {
        // Places the side seats; mode 0 is handled in configure and falls through with nothing
        // changed. Name, amount and count stack downward by margin - 6 each, and sub matches hint.
        switch (mode) {
            case 1: {
                textAlign = 8;
                gap = 10;
                panelSize = 24;
                startX = GameCanvas.halfWidth + CardMetrics.cardWidth;
                // Right seat: the avatar hangs from the right edge (panelX is screenWidth with
                // TOP|RIGHT), with labels to its left, aligned by 8 (RIGHT).
                panelY = GameCanvas.screenHeight - LayoutUtil.margin - 1 - 46 - ItemBarScreen.topMargin;
                panelX = GameCanvas.screenWidth;
                labelX = panelX - itemImage.getWidth() - 3;
                labelY = panelY;
                valueX = labelX;
                valueY = labelY + LayoutUtil.margin - 6;
                hintX = labelX;
                hintY = valueY + LayoutUtil.margin - 6;
                subX = labelX;
                subY = valueY + LayoutUtil.margin - 6;
                timerIconX = valueX - CasinoImages.arrowImage.getWidth() / 2 - 12;
                timerIconY = valueY + LayoutUtil.margin - 6 + CasinoImages.arrowImage.getHeight() / 2;
                // Publishes this seat's card start or row to gameTable.counters at the index
                // matching its mode.
                GameController.gameTable.counters[1] = startX;
                iconX = GameCanvas.screenWidth - 1 - itemImage.getWidth() / 2 - 8;
                iconY = panelY - 1;
                altX = GameCanvas.screenWidth - 1 - itemImage.getWidth() / 2 + 8;
                altY = panelY - 7;
                anchorX = GameCanvas.screenWidth;
                anchorY = GameCanvas.screenHeight;
                itemY = GameCanvas.screenHeight - 3 * ItemBarScreen.rowHeight;
                break;
            }
            case 2: {
                textAlign = 8;
                gap = 3;
                panelSize = 24;
                // Top seat: its card row sits half a base height below the top margin.
                rowY = LayoutUtil.margin + 5 + baseHeight / 2;
                panelX = GameCanvas.screenWidth;
                panelY = 2 * LayoutUtil.margin + 2;
                labelX = panelX - itemImage.getWidth() - 3;
                labelY = panelY;
                valueX = labelX;
                valueY = labelY + LayoutUtil.margin - 6;
                hintX = labelX;
                hintY = valueY + LayoutUtil.margin - 6;
                subX = labelX;
                subY = valueY + LayoutUtil.margin - 6;
                timerIconX = valueX - CasinoImages.arrowImage.getWidth() / 2 - 12;
                timerIconY = valueY + LayoutUtil.margin - 6 + CasinoImages.arrowImage.getHeight() / 2;
                GameController.gameTable.counters[2] = rowY;
                anchorX = GameCanvas.halfWidth;
                anchorY = ItemBarScreen.bottomMargin;
                TextUtil.arialMetrics.reset();
                iconX = GameCanvas.screenWidth - itemImage.getWidth() / 2 - 8 - 1;
                iconY = panelY - 1;
                altX = GameCanvas.screenWidth - 1 - itemImage.getWidth() / 2;
                altY = panelY - 7;
                break;
            }
            case 3: {
                textAlign = 4;
                gap = 6;
                panelSize = 20;
                // Left seat: cards start two card widths left of centre, with the avatar at x 0
                // and labels to its right.
                startX = GameCanvas.halfWidth - (CardMetrics.cardWidth << 1);
                panelX = 0;
                panelY = 2 * LayoutUtil.margin + 2;
                labelX = panelX + itemImage.getWidth() + 2;
                labelY = panelY;
                valueX = labelX;
                valueY = labelY + LayoutUtil.margin - 6;
                hintX = labelX;
                hintY = valueY + LayoutUtil.margin - 6;
                subX = labelX;
                subY = valueY + LayoutUtil.margin - 6;
                timerIconX = labelX + CasinoImages.arrowImage.getWidth() / 2 + 12;
                timerIconY = valueY + LayoutUtil.margin - 6 + CasinoImages.arrowImage.getHeight() / 2;
                GameController.gameTable.counters[3] = startX;
                anchorX = 0;
                anchorY = GameCanvas.screenHeight;
                final int width = itemImage.getWidth();
                final int height = itemImage.getHeight();
                iconX = 1 + itemImage.getWidth() / 2 - 8;
                iconY = panelY - 1;
                itemY = GameCanvas.screenHeight - 3 * ItemBarScreen.rowHeight;
                altX = 1 + itemImage.getWidth() / 2 - 8;
                altY = panelY - 7;
                break;
            }
        }
    }

    public final void setPosition(final int x, final int y) {
        // Reapplies the current mode and open flag at the new point, then moves the bubble; an
        // open hand is also recentred.
        configure(x, y, mode, open);
        updateMessagePos();
        if (open) {
            refreshLayout();
        }
    }

    public final void configure(final int x, final int y, final int newMode, final boolean visible) {
        // The base keeps the seat's screen slot in layoutMode, which indexOfWindow returns.
        super.configure(x, y, newMode, visible);
        // Mode 0 is the bottom seat: its hand is centred on the ids length, open is forced true,
        // homeX and homeY record the start for reset, and the avatar sits bottom-left.
        if (newMode == 0) {
            textAlign = 4;
            if (itemIds != null) {
                itemStartX = GameCanvas.halfWidth - itemIds.length * LayoutUtil.fontSize;
            } else {
                itemStartX = 4;
            }
            // With compact cards the hand's lift from the bottom uses cardWidth instead of
            // cardHeight.
            if (!CardMetrics.compact) {
                itemY = GameCanvas.screenHeight - CardMetrics.cardHeight * 3 / 2 + 5;
            } else {
                itemY = GameCanvas.screenHeight - CardMetrics.cardWidth * 3 / 2;
            }
            homeX = itemStartX;
            homeY = itemY;
            open = true;
            rowY = GameCanvas.screenHeight / 2;
            panelX = 0;
            panelY = GameCanvas.screenHeight - LayoutUtil.margin - 1 - 46 - ItemBarScreen.topMargin;
            labelX = panelX + itemImage.getWidth() + 2;
            labelY = panelY;
            valueX = labelX;
            valueY = labelY + LayoutUtil.margin - 6;
            hintX = labelX;
            hintY = valueY + LayoutUtil.margin - 6;
            subX = labelX;
            subY = valueY + LayoutUtil.margin - 6;
            panelSize = 20;
            timerIconX = labelX + CasinoImages.arrowImage.getWidth() / 2 + 12;
            timerIconY = valueY + LayoutUtil.margin - 6 + CasinoImages.arrowImage.getHeight() / 2;
            anchorX = GameCanvas.halfWidth;
            anchorY = GameCanvas.screenHeight - 2 - ItemBarScreen.bottomMargin;
            gap = 33;
            iconX = 1 + itemImage.getWidth() / 2 - 8;
            iconY = panelY - 2;
            altX = 1 + itemImage.getWidth() / 2;
            altY = panelY - 2;
        } else {
            // Other modes take x, y as the hand origin, store the mode, and let layout place
            // everything else.
            itemStartX = x;
            itemY = y;
            homeX = itemStartX;
            homeY = itemY;
            open = visible;
            mode = newMode;
            layout();
        }
    }

    public final void showMessage(final String message) {
        // Wraps to half the screen width, keeps the text for 10 timer steps and repositions it at
        // once.
        final int width = GameCanvas.halfWidth;
        final String[] wrapped = TextUtil.wrapText(message, width);
        setLines(wrapped);
        messageTimer = 10;
        updateMessagePos();
    }

    public final void updateMessagePos() {
        if (messageLines != null) {
            switch (mode) {
                case 0: {
                    textX = labelX;
                    textY = labelY - LayoutUtil.margin;
                    break;
                }
                case 1: {
                    // Right-hand seats shift the bubble left by measureLabels of the lines so it
                    // ends at the label; the others start at the label.
                    textX = labelX - measureLabels(messageLines);
                    textY = labelY - LayoutUtil.margin;
                    break;
                }
                case 2: {
                    textX = labelX - measureLabels(messageLines);
                    textY = labelY - LayoutUtil.margin;
                    break;
                }
                case 3: {
                    textX = labelX;
                    textY = labelY - LayoutUtil.margin;
                    break;
                }
            }
        }
    }

    public final void setStatus(final int code) {
        pendingCode = code;
        // Codes 5 and 6 show their note and are stored as 9 and 8; any other code is kept as
        // given, so setStatus(6) leaves 8.
        if (pendingCode == 5) {
            showMessage("Bị cháy rồi, hu hu");
            pendingCode = 9;
        } else if (pendingCode == 6) {
            showMessage("ăn trắng rồi, he he");
            pendingCode = 8;
        }
    }

    public final void addCoins(final long count) {
        // Only the first delta since lastValue was cleared is kept, together with its width.
        if (lastValue.equals("")) {
            lastValue = count + "";
            lastValueWidth = measureArial(count + "");
        }
        // amount must parse as a long, or Long.parseLong throws. The total is floored at 0, so
        // "100" plus -250 stores "0" and formats it.
        long newTotal = Long.parseLong(amount) + count;
        if (newTotal < 0L) {
            newTotal = 0L;
        }
        amount = newTotal + "";
        formattedTime = MenuPanel.formatNumber(newTotal);
    }

    private int countItems() {
        // Counts non-empty slots among the first itemCount and, unlike paintInventory, does not
        // stop at the first -1.
        int count = 0;
        for (int i = 0; i < itemCount; ++i) {
            if (itemIds[i] != -1) {
                ++count;
            }
        }
        return count;
    }

    public final void setCountText(final int count) {
        countText = count + "";
    }

    /**
     * Re-centres the local hand after a move, the same way removeItems does.
     */
    private void refreshLayout() {
        // (n - 1) * fontSize << 1 >> 1 equals (n - 1) * fontSize, so 13 cards with fontSize 6
        // start 72 pixels left of centre.
        itemStartX = GameCanvas.halfWidth - ((itemCount - 1) * LayoutUtil.fontSize << 1 >> 1);
        contentHeight = itemCount * (LayoutUtil.fontSize << 1);
    }

    private void drawMessage(final Graphics g) {
        // Delegates to the base drawTimer; the painters call it before or after the cards
        // depending on the timer's age.
        drawTimer(g);
    }

    private void setLines(final String[] lines) {
        messageLines = lines;
    }

    private void resetOffsets() {
        for (int i = 0; i < itemOffsets.length; ++i) {
            itemOffsets[i] = 0;
        }
    }

    private static int measureArial(final String s) {
        return TextUtil.measureArial(s);
    }

    static {
        // Screens 240 or more wide get the larger margins, slot width and row height. They are
        // chosen once at class load, so GameCanvas.screenWidth must be set before this class is
        // first used.
        if (GameCanvas.screenWidth >= 240) {
            ItemBarScreen.topMargin = 63;
            ItemBarScreen.bottomMargin = 49;
            ItemBarScreen.slotWidth = 18;
            ItemBarScreen.rowHeight = 20;
        } else {
            ItemBarScreen.topMargin = 35;
            ItemBarScreen.bottomMargin = 32;
            ItemBarScreen.slotWidth = 12;
            ItemBarScreen.rowHeight = 10;
        }
    }
}
