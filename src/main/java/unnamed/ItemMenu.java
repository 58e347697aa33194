/*
 * Draws and drives one seat's hand of card values at a table: the avatar and its texts, a wrapped
 * speech box, a once-a-second countdown, and the cards, either as one centered fan (drawGrid) or
 * in rows of three (drawSlots). Where things go depends on layoutMode. configure with mode 0 lays
 * out the bottom seat directly. Any other mode stores the list origin and calls layoutByMode,
 * after which updateTextPosition places the speech box from the resulting name position. Keys 12
 * to 15 move selectedIndex and raise or lower cards through itemFlags, which getValueArray reads
 * back. removeItems, reset and onTimeout shrink or clear the hand.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import main.GameCanvas;

public final class ItemMenu extends Widget2 {
    /**
     * Chosen once by the static block from screen size: itemWidth is subtracted when placing
     * baseY, panelOffset sets maxY, and rowSpacing spaces card rows in the listY formula.
     */
    private static int itemWidth;
    private static int panelOffset;
    private static int rowSpacing;
    /**
     * bobFrame climbs to 5 and falls back to 0 while bobDirection flips between 1 and -1; only
     * bobDirection moves the arrow drawn by drawBobbingArrow.
     */
    private int bobFrame = 0;
    private int bobDirection = 1;
    // The seat's own layout and hand state; the base keeps the name, money, avatar row, timers and
    // the played pile.
    private Image itemImage;
    /**
     * Card values; -1 marks an empty slot that addItem fills and that stops drawGrid and drawSlots
     * early.
     */
    int[] items;
    int itemCount;
    /**
     * Per-card lift in pixels, 15 when raised and 0 otherwise, subtracted from listY when drawing;
     * it has 13 entries, so card indices must stay below 13.
     */
    int[] itemFlags = new int[13];
    int selectedIndex;
    int listX;
    int listY;
    int listWidth;
    /**
     * List origin saved by configure and restored by reset for the active seat.
     */
    private int initialX;
    private int initialY;
    /**
     * Origin of the pending-card arrow in drawSelectionIcon, also published to gameTable.counters
     * by layoutByMode.
     */
    private int startX;
    private int startY;
    private String[] messageLines;
    /**
     * Set to 10 by showMessage and lowered by update once every 20 sequence steps, so a message
     * lasts about 200 steps.
     */
    private int messageTimer;
    private int messageX;
    private int messageY;
    private String messageText = "";
    private boolean hasMessage;
    private int statusCode;
    /**
     * Number of three-card rows, the count rounded up, set by setValues.
     */
    private int rowCount;
    private boolean faceDown;
    /**
     * Card values outlined in mode 0 by drawGrid; -1 means no highlight.
     */
    private int highlightA = -1;
    private int highlightB = -1;
    private int labelImage;
    private int textAnchor;
    private int nameX;
    private int nameY;
    private int valueX;
    private int valueY;
    private int subX;
    private int subY;
    private int coinX;
    private int coinY;
    private int rightX;
    private int rightY;
    private int maxX;
    private int maxY;
    private int maxRows;

    static {
        // Example: a 176 by 176 screen is narrower than 240 and shorter than 180, so it ends with
        // itemWidth 10 and rowSpacing 10.
        if (GameCanvas.screenWidth >= 240) {
            itemWidth = 63;
            panelOffset = 45;
            rowSpacing = 20;
        } else {
            itemWidth = 35;
            panelOffset = 30;
            rowSpacing = 20;
            if (GameCanvas.screenHeight < 180) {
                rowSpacing = 10;
                itemWidth = 10;
            }
        }
    }

    public ItemMenu(String nameText, String formattedText, String valueText, String levelText) {
        super(nameText, formattedText, valueText, levelText);
        // Starts from the avatar the base cut (or its fallback) until setImage or setImageIndex.
        itemImage = image;
    }

    public void paint(Graphics graphics) {
        super.paint(graphics);
        drawAvatar(graphics);
        // Drawn bottom-left anchored (BOTTOM|LEFT = 36) over the icon spot.
        if (locked) {
            graphics.drawImage(emptyImage, iconX, iconY, 36);
        }
        // The three texts use positions and textAnchor set by configure or layoutByMode, so
        // painting before layout draws them at zero.
        TextUtil.drawArialText(graphics, name, nameX, nameY, textAnchor);
        TextUtil.drawNormalWithColor(graphics, formattedTime, valueX, valueY, 16776960, textAnchor);
        TextUtil.drawNormalText(graphics, extra, labelX, labelY, 253951, 0, textAnchor);
    }

    public void drawAvatar(Graphics graphics) {
        // itemImage only gates drawing; the actual region is row frame of
        // avatarSheets[imageIndex], 36 by 46, and any failure, such as a bad index, falls back to
        // the default avatar.
        if (itemImage != null) {
            try {
                graphics.drawRegion(CasinoImages.avatarSheets[imageIndex], 0, frame * 46, 36, 46, 0, baseX, baseY, anchor);
            } catch (Exception e) {
                graphics.drawImage(CasinoImages.defaultAvatar, baseX, baseY, anchor);
            }
        }
    }

    public void drawTextBox(Graphics graphics) {
        int i;
        if (messageLines != null) {
            // hasMessage ends up true only if some line is non-blank.
            for (i = 0; i < messageLines.length; i++) {
                if (!messageLines[i].trim().equals("")) {
                    hasMessage = true;
                    break;
                } else
                    hasMessage = false;
            }
        }


        if (hasMessage && messageLines != null && messageTimer > 0) {
            // A first line equal to a smiley code is drawn as one cell of the smiley sheet instead
            // of a text box.
            for (i = 0; i < ChatPanel.SMILEY_CODES.length; i++) {
                if (messageLines[0].equals(ChatPanel.SMILEY_CODES[i])) {
                    graphics.drawRegion(CasinoImages.smileySheet, i * MenuPanel.cellSize, 0, MenuPanel.cellSize,
                            MenuPanel.rowHeight, 0, messageX + 2, messageY, 20);
                    return;
                }
            }

            // The box is as wide as the widest line and 15 px per line plus 1 high; two lines give
            // a 31 px tall box.
            int maxWidth = 0;

            for (i = 0; i < messageLines.length; ++i) {
                int lineWidth;
                if (maxWidth < (lineWidth = TextUtil.measureArial(messageLines[i]))) {
                    maxWidth = lineWidth;
                }
            }

            graphics.setColor(4260097);
            graphics.fillRect(messageX - 2, messageY, maxWidth + 1, messageLines.length * 15 + 1);
            graphics.setColor(16747520);
            graphics.drawRect(messageX - 2, messageY, maxWidth + 1, messageLines.length * 15 + 1);

            for (i = 0; i < messageLines.length; ++i) {
                if (messageLines[i] != null) {
                    TextUtil.drawNormalWithColor(graphics, messageLines[i], messageX, messageY + i * 15 + 2, 16766720, 4);
                }
            }
        }

        messageText.equals("");
    }

    public void drawSelectionIcon(Graphics graphics) {
        if (pending != null) {
            // Points past the last pending card, one fan step of 2 * fontSize per card; modes 1
            // and 3 stack vertically with a step of 2 * fontSize + 5 instead.
            int x = startX + (pending.length - 1) * (LayoutUtil.fontSize << 1) + (CardMetrics.cardWidth >> 1);
            int y = startY + (CardMetrics.cardWidth >> 1);

            if (layoutMode == 1 || layoutMode == 3) {
                x = startX + (CardMetrics.cardWidth >> 1);
                y = startY + (pending.length - 1) * ((LayoutUtil.fontSize << 1) + 5) + (CardMetrics.cardWidth >> 1);
            }

            // Adding sequenceNumber % 2 shifts the arrow 1 px on alternate steps.
            graphics.drawRegion(CasinoImages.arrowImage, 0, 0, 12, 12, 1, x, y + GameController.sequenceNumber % 2, 3);
        }
    }

    /**
     * Walks raised cards in hand order and folds each value in through CardMeldRules.withCard,
     * starting from null, so it returns null when nothing is raised.
     */
    public int[] getValueArray() {
        int[] selected = null;

        for (int i = 0; i < itemCount; i++) {
            if (itemFlags[i] != 0) {
                selected = CardMeldRules.withCard(selected, items[i]);
            }
        }

        return selected;
    }

    private void drawCountdown(Graphics graphics) {
        // The count is centered on the coin icon (anchor 3 = HCENTER|VCENTER).
        if (running && countdown > 0) {
            graphics.drawImage(CasinoImages.coinIcon, coinX, coinY, 3);
            TextUtil.drawNormalText(graphics, countdownText, coinX, coinY, 253951, 0, 3);
        }
    }

    public void drawSlots(Graphics graphics) {
        // Timers older than 5 seconds are drawn before the cards and newer ones after, so only a
        // fresh timer sits on top.
        if (timerActive && System.currentTimeMillis() - timerStart > 5000L) {
            drawTimer(graphics);
        }

        int row;
        int x;
        int y;
        if (items != null) {
            // Example: 7 cards give rowCount 3; row 2 draws index 6, then stops at index 7, which
            // is outside the array.
            for (row = 0; row < rowCount; ++row) {
                x = 0;
                y = listY;
                // Modes 1 and 3 center the rows on the avatar height and step 20 px per row,
                // lifting by one card width on screens under 170 px tall; other modes start at x 0
                // and listY.
                if (layoutMode == 1) {
                    x = GameCanvas.screenWidth - LayoutUtil.fontSize * 3 - 2 - itemImage.getWidth() / 2 - CardMetrics.cardWidth;
                    y = listY + (itemImage.getHeight() >> 1) - (listWidth >> 1) + row * 20;
                    if (GameCanvas.screenHeight < 170) {
                        y -= CardMetrics.cardWidth;
                    }
                } else if (layoutMode == 3) {
                    x = 2;
                    y = listY + (itemImage.getHeight() >> 1) - (listWidth >> 1) + row * 20;
                    if (GameCanvas.screenHeight < 170) {
                        y -= CardMetrics.cardWidth;
                    }
                }

                for (int col = 0; col < 3; ++col) {
                    if (col + row * 3 < items.length) {
                        if (items[col + row * 3] == -1) {
                            break;
                        }

                        // A face-down hand draws one card back per row and skips the rest of that
                        // row.
                        if (faceDown) {
                            graphics.drawImage(CasinoImages.cardBack, x + col * (LayoutUtil.fontSize << 1), y, 20);
                            break;
                        }

                        CardMetrics.drawCard(graphics, items[col + row * 3], x + col * (LayoutUtil.fontSize << 1), y);
                    }
                }
            }
        }

        if (timerActive && System.currentTimeMillis() - timerStart <= 5000L) {
            drawTimer(graphics);
        }

        drawCountdown(graphics);
    }

    public void drawGrid(Graphics graphics) {
        if (visible) {
            drawSelectionIcon(graphics);
        }

        if (timerActive && System.currentTimeMillis() - timerStart > 5000L) {
            drawTimer(graphics);
        }
        if (items != null) {
            // Drawing stops at the first -1, even if filled cards follow.
            for (int index = 0; index < itemCount && items[index] != -1; ++index) {

                int x;
                if (GameCanvas.screenWidth <= 128) {
                    // The fan is centered on halfWidth: with halfWidth 120, cardWidth 30, fontSize
                    // 8 and 5 cards, the span is 30 + 4 * 16 = 94, so cards start at 73 and step
                    // 16. Screens 128 px wide or less add (cardWidth - 2 * fontSize) / 2.
                    x = GameCanvas.halfWidth + (CardMetrics.cardWidth - (LayoutUtil.fontSize << 1) >> 1) - (CardMetrics.cardWidth + ((itemCount - 1) * LayoutUtil.fontSize << 1) >> 1) + (index * LayoutUtil.fontSize << 1);
                } else {
                    x = GameCanvas.halfWidth - (CardMetrics.cardWidth + ((itemCount - 1) * LayoutUtil.fontSize << 1) >> 1) + (index * LayoutUtil.fontSize << 1);
                }
                // Raised cards are drawn itemFlags pixels higher.
                int y = listY - itemFlags[index];
                // Mode 2 is a top seat: same centering without the small-screen shift, at a fixed
                // y just below the margin, and the only mode where faceDown shows card backs here.
                if (layoutMode == 2) {
                    x = GameCanvas.halfWidth - (CardMetrics.cardWidth + ((itemCount - 1) * LayoutUtil.fontSize << 1) >> 1) + (index * LayoutUtil.fontSize << 1);
                    y = LayoutUtil.margin + 3;
                }

                if (faceDown && layoutMode == 2) {
                    graphics.drawImage(CasinoImages.cardBack, x, y, 20);
                } else {
                    CardMetrics.drawCard(graphics, items[index], x, y);
                    if (layoutMode == 0) {
                        if (items[index] == highlightA) {
                            graphics.setColor(14645504);
                            graphics.drawRect(x, y, CardMetrics.cardWidth, CardMetrics.cardHeight);
                        }

                        if (items[index] == highlightB) {
                            graphics.setColor(15015907);
                            graphics.drawRect(x, y, CardMetrics.cardWidth, CardMetrics.cardHeight);
                        }
                    }

                    // The bobbing arrow appears only for the active seat over the selected card.
                    if (selectedIndex == index && active) {
                        drawBobbingArrow(graphics);
                    }
                }
            }
        }

        if (timerActive && System.currentTimeMillis() - timerStart <= 5000L) {
            drawTimer(graphics);
        }

        drawCountdown(graphics);
    }

    public void drawBobbingArrow(Graphics graphics) {
        // bobFrame runs 1 to 5, then down to 0, where the direction turns back to 1.
        if (bobFrame < 5 && bobDirection == 1) {
            ++bobFrame;
        } else {
            if (bobDirection == 1) {
                bobDirection = -1;
            }

            --bobFrame;
            if (bobFrame == 0) {
                bobDirection = 1;
            }
        }

        int x;
        if (GameCanvas.screenWidth <= 128) {
            // Repeats drawGrid's x formula, so the arrow stays over the card only while both
            // formulas match.
            x = GameCanvas.halfWidth + (CardMetrics.cardWidth - (LayoutUtil.fontSize << 1) >> 1) - (CardMetrics.cardWidth + ((itemCount - 1) * LayoutUtil.fontSize << 1) >> 1) + (selectedIndex * LayoutUtil.fontSize << 1);
        } else {
            x = GameCanvas.halfWidth - (CardMetrics.cardWidth + ((itemCount - 1) * LayoutUtil.fontSize << 1) >> 1) + (selectedIndex * LayoutUtil.fontSize << 1);
        }

        int y = listY - itemFlags[selectedIndex];
        // bobDirection of 1 or -1 puts the arrow bottom at y - 4 or y - 2; anchor 33 is
        // BOTTOM|HCENTER and fontSize centers it on the exposed card strip.
        graphics.drawImage(CasinoImages.arrowImage, x + LayoutUtil.fontSize, y - bobDirection - 3, 33);
    }

    public void paintAt(Graphics graphics, int x, int y) {
        super.paintAt(graphics, x, y);
    }

    public void setValues(int[] newItems) {
        // The array is stored as given, and its length becomes itemCount.
        items = newItems;
        itemCount = items.length;
        // Rounds up: 13 cards give 4 full rows plus 1, so 5.
        rowCount = itemCount / 3;
        if (itemCount % 3 != 0) {
            ++rowCount;
        }

        switch (layoutMode) {
            case 0:
                // Mode 0 centers the fan like drawGrid and keeps it at least 4 px from the left
                // edge; modes 1 and 3 leave listX and listWidth alone.
                listX = GameCanvas.halfWidth - (CardMetrics.cardWidth + ((items.length - 1) << 1) * LayoutUtil.fontSize) / 2;
                if (listX < 4) {
                    listX = 4;
                }

                listWidth = itemCount * (LayoutUtil.fontSize << 1);
                break;
            case 1:
                break;
            case 2:
                listWidth = items.length * (LayoutUtil.fontSize << 1);
        }
    }

    /**
     * Fills the first -1 slot; with no hand or no free slot the value is dropped.
     */
    public void addItem(int item) {
        if (items != null) {
            for (int i = 0; i < items.length; ++i) {
                if (items[i] == -1) {
                    items[i] = item;
                    return;
                }
            }
        }
    }

    public void removeItems(int[] indicesToRemove) {
        // The base class handles its own removal first.
        super.removeItems(indicesToRemove);
        if (indicesToRemove != null) {
            // indicesToRemove holds card values matched against items; the new array's size
            // depends on countHeld returning exactly how many items the filter below drops.
            int removeCount = countHeld(items, itemCount, indicesToRemove);
            int[] updatedItems = new int[itemCount - removeCount];
            int updatedIndex = 0;
            for (int i = 0; i < itemCount; i++) {
                int itemID = items[i];
                // keep only the items that are not listed for removal
                boolean found = false;
                if (indicesToRemove != null && indicesToRemove.length > 0) {
                    int counter = indicesToRemove.length;
                    for (int j = 0; j < counter; j++) {
                        if (itemID == indicesToRemove[j]) {
                            found = true;
                            break;
                        }
                    }
                }
                if (found) {
                    continue;
                }

                updatedItems[updatedIndex++] = items[i];
            }

            // All raises are cleared because positions shift after removal.
            for (int i = 0; i < 13; i++) {
                itemFlags[i] = 0;
            }

            items = updatedItems;
            itemCount = itemCount - removeCount;
            selectedIndex = 0;
            // Recenters the fan for the smaller hand, without the 4 px clamp used by setValues.
            listX = GameCanvas.halfWidth - (CardMetrics.cardWidth + (itemCount - 1 << 1) * LayoutUtil.fontSize) / 2;
            listWidth = itemCount * (LayoutUtil.fontSize << 1);
        }
    }

    public void reset() {
        super.reset();
        // The active seat gets its saved origin back and a centered layout sized for a full
        // 13-card fan until setValues supplies a real hand.
        if (active) {
            listX = initialX;
            listY = initialY;
            if (items != null) {
                items = null;
            }

            if (super.items.size() > 0) {
                super.items.removeAllElements();
            }

            resetLists();

            itemCount = 13;
            listX = GameCanvas.halfWidth - (CardMetrics.cardWidth + (itemCount - 1 << 1) * LayoutUtil.fontSize) / 2;
            listWidth = itemCount * (LayoutUtil.fontSize << 1);
        }

        if (items != null) {
            items = null;
        }

        // Every seat then restarts the countdown at 30, stopped, and clears status, coin text,
        // face-down state and highlights; clearing messageText lets the next addCoins record its
        // amount.
        countdown = 30;
        countdownText = new StringBuffer().append(countdown).append("").toString();
        running = false;
        statusCode = -1;
        messageText = "";
        faceDown = false;
        highlightA = -1;
        highlightB = -1;
    }

    public void onTimeout() {
        // Clears like reset, but keeps layout, countdown and message state.
        super.clearItems();
        if (active) {
            if (items != null) {
                items = null;
            }

            if (super.items.size() > 0) {
                super.items.removeAllElements();
            }

            resetLists();
        }

        if (items != null) {
            items = null;
        }
    }

    public void update() {
        super.update();
        // Ticks at most once per update: after 1000 ms the count drops by one and startTime
        // restarts from now, so a slow frame never skips several seconds.
        if (running && countdown > 0 && System.currentTimeMillis() - startTime >= 1000L) {
            if (countdown > 0) {
                --countdown;
                countdownText = new StringBuffer().append(countdown).append("").toString();
            }

            startTime = System.currentTimeMillis();
        }
        if (messageTimer > 0) {
            // Only steps whose sequence number is a multiple of 20 count down.
            if (GameController.sequenceNumber % 20 == 0) {
                --messageTimer;
            }

            if (messageTimer <= 0) {
                // Dropping the lines stops drawTextBox from showing the box.
                messageLines = null;
            }
        }

    }

    public void setImageIndex(int row, byte set) {
        frame = row;
        imageIndex = set;

        try {
            // Cuts frame row, 46 px tall, from sheet set; any failure, such as a bad set index,
            // falls back to the default avatar's first frame.
            itemImage = Image.createImage(CasinoImages.avatarSheets[imageIndex], 0, row * 46, 36, 46, 0);
        } catch (Exception e) {
            itemImage = Image.createImage(CasinoImages.defaultAvatar, 0, 0, 36, 46, 0);
        }

        // Modes 1 and 2 put the icon right of center near the right edge, mode 3 to the right of
        // the avatar on the left side; mode 0 keeps its icon position.
        switch (layoutMode) {
            case 1:
            case 2:
                iconX = GameCanvas.screenWidth - 28 - itemImage.getWidth();
                iconY = baseY + 8;
                break;
            case 3:
                iconX = itemImage.getWidth() + 4;
                iconY = baseY + 8;
        }
    }

    public void setImage(Image image) {
        itemImage = image;
        switch (layoutMode) {
            case 1:
            case 2:
                // The image must not be null in modes 1 to 3, since its width sets the icon
                // position.
                iconX = GameCanvas.screenWidth - 28 - image.getWidth();
                iconY = baseY + 8;
                break;
            case 3:
                iconX = image.getWidth() + 4;
                iconY = baseY + 8;
        }
    }

    public void handleKey(int key) {
        super.handleKey(key);
        if (items != null) {
            if (items.length == 0) {
                return;
            }

            // Keys 14 and 15 move the cursor and wrap: with 5 cards, 15 from index 4 gives 0, and
            // 14 from 0 gives 4.
            if (key == 14) {
                --selectedIndex;
                if (selectedIndex < 0) {
                    selectedIndex = items.length - 1;
                }

            } else if (key == 15) {
                selectedIndex = (selectedIndex + 1) % items.length;
            } else if (key == 12) {
                // Key 12 raises the selected card by 15 px, and key 13 lowers it.
                if (itemFlags[selectedIndex] == 0) {
                    itemFlags[selectedIndex] = 15;
                }
            } else if (key == 13 && itemFlags[selectedIndex] != 0) {
                itemFlags[selectedIndex] = 0;
            }

        }
    }

    public void layoutByMode() {
        // Mode 0 is laid out by configure, so it is left alone here.
        switch (layoutMode) {
            case 0:
            default:
                break;
            case 1:
                // Mode 1 is a right-side seat: text right-anchored (8) and avatar TOP|RIGHT (24)
                // at the screen edge, with name, value and label stacked margin - 6 apart to its
                // left.
                textAnchor = 8;
                maxRows = 10;
                anchor = 24;
                startX = GameCanvas.halfWidth + CardMetrics.cardWidth;
                baseY = GameCanvas.screenHeight - LayoutUtil.margin - 5 - 46 - itemWidth;
                baseX = GameCanvas.screenWidth;
                nameX = baseX - itemImage.getWidth() - 3;
                nameY = baseY;
                valueX = nameX;
                valueY = nameY + LayoutUtil.margin - 6;
                labelX = nameX;
                labelY = valueY + LayoutUtil.margin - 6;
                subX = nameX;
                subY = valueY + LayoutUtil.margin - 6;
                coinX = valueX - CasinoImages.coinIcon.getWidth() / 2 - 12;
                coinY = valueY + LayoutUtil.margin - 6 + CasinoImages.coinIcon.getHeight() / 2;
                GameController.gameTable.counters[1] = startX;
                iconX = GameCanvas.screenWidth - 1 - itemImage.getWidth() / 2 - 8;
                iconY = baseY - 1;
                rightX = GameCanvas.screenWidth - 1 - itemImage.getWidth() / 2 + 8;
                rightY = baseY - 7;
                maxX = GameCanvas.screenWidth;
                maxY = GameCanvas.halfHeight;
                // rowCount comes from the last setValues; before any hand it is 0, which moves
                // listY down by half a rowSpacing.
                listY = GameCanvas.halfHeight - CardMetrics.cardHeight / 2 - (rowCount - 1) * rowSpacing / 2 - (CardMetrics.cardHeight + 1 + itemWidth) / 2 - 18 + rowSpacing;
                break;
            case 2:
                // Mode 2 is a top-right seat, with the same stacking as mode 1 but placed from the
                // top margin.
                textAnchor = 8;
                maxRows = 3;
                anchor = 24;
                startY = LayoutUtil.margin + 5 + baseHeight / 2;
                baseX = GameCanvas.screenWidth;
                baseY = 2 * LayoutUtil.margin + 2;
                nameX = baseX - itemImage.getWidth() - 3;
                nameY = baseY;
                valueX = nameX;
                valueY = nameY + LayoutUtil.margin - 6;
                labelX = nameX;
                labelY = valueY + LayoutUtil.margin - 6;
                subX = nameX;
                subY = valueY + LayoutUtil.margin - 6;
                coinX = valueX - CasinoImages.coinIcon.getWidth() / 2 - 12;
                coinY = valueY + LayoutUtil.margin - 6 + CasinoImages.coinIcon.getHeight() / 2;
                GameController.gameTable.counters[2] = startY;
                maxX = GameCanvas.halfWidth;
                maxY = panelOffset;
                TextUtil.arialMetrics.reset();
                iconX = GameCanvas.screenWidth - itemImage.getWidth() / 2 - 8 - 1;
                iconY = baseY - 1;
                rightX = GameCanvas.screenWidth - 1 - itemImage.getWidth() / 2;
                rightY = baseY - 7;
                break;
            case 3:
                // Mode 3 is a left-side seat: text left-anchored, avatar LEFT|TOP at x 0, texts to
                // its right, coin to the right of the name.
                textAnchor = 4;
                maxRows = 6;
                anchor = 4 | 16;
                startX = GameCanvas.halfWidth - (CardMetrics.cardWidth << 1);
                baseX = 0;
                baseY = 2 * LayoutUtil.margin + 2;
                nameX = baseX + itemImage.getWidth() + 2;
                nameY = baseY;
                valueX = nameX;
                valueY = nameY + LayoutUtil.margin - 6;
                labelX = nameX;
                labelY = valueY + LayoutUtil.margin - 6;
                subX = nameX;
                subY = valueY + LayoutUtil.margin - 6;
                coinX = nameX + CasinoImages.coinIcon.getWidth() / 2 + 12;
                coinY = valueY + LayoutUtil.margin - 6 + CasinoImages.coinIcon.getHeight() / 2;
                GameController.gameTable.counters[3] = startX;
                maxX = 0;
                maxY = GameCanvas.halfHeight;
                itemImage.getWidth();
                itemImage.getHeight();
                iconX = 1 + itemImage.getWidth() / 2 - 8;
                iconY = baseY - 1;
                listY = GameCanvas.halfHeight - CardMetrics.cardHeight / 2 - (rowCount - 1) * rowSpacing / 2 - (CardMetrics.cardHeight + 1 + itemWidth) / 2 - 18 + rowSpacing;
                rightX = 1 + itemImage.getWidth() / 2 - 8;
                rightY = baseY - 7;
        }

    }

    public void setPosition(int x, int y) {
        // Re-runs configure with the current mode and active flag, then moves the speech box to
        // match.
        configure(x, y, layoutMode, active);
        updateTextPosition();
        if (active) {
            onUpdate();
        }
    }

    public void configure(int x, int y, int newMode, boolean isActive) {
        // Mode 0 lays out the bottom seat itself: it ignores x, y and isActive, always marks the
        // seat active, and leaves layoutMode unchanged.
        if (newMode == 0) {
            textAnchor = 4;
            if (items != null) {
                // Centers the fan on the current hand, or starts at 4 when there is none.
                listX = GameCanvas.halfWidth - (CardMetrics.cardWidth + (items.length - 1 << 1) * LayoutUtil.fontSize) / 2;
            } else {
                listX = 4;
            }

            // listY is measured from the bottom using card height, or card width in compact mode.
            if (!CardMetrics.compact) {
                listY = GameCanvas.screenHeight - CardMetrics.cardHeight * 3 / 2 + 5;
            } else {
                listY = GameCanvas.screenHeight - CardMetrics.cardWidth * 3 / 2;
            }

            initialX = listX;
            initialY = listY;
            active = true;
            startY = GameCanvas.screenHeight / 2;
            baseX = 0;
            baseY = GameCanvas.screenHeight - LayoutUtil.margin - 4 - 46 - itemWidth;
            nameX = baseX + itemImage.getWidth() + 2;
            nameY = baseY;
            valueX = nameX;
            valueY = nameY + LayoutUtil.margin - 6;
            labelX = nameX;
            labelY = valueY + LayoutUtil.margin - 6;
            subX = nameX;
            subY = valueY + LayoutUtil.margin - 6;
            anchor = 4 | 16;
            coinX = nameX + CasinoImages.coinIcon.getWidth() / 2 + 12;
            coinY = valueY + LayoutUtil.margin - 6 + CasinoImages.coinIcon.getHeight() / 2;
            maxX = GameCanvas.halfWidth;
            maxY = GameCanvas.screenHeight - panelOffset;
            maxRows = 33;
            iconX = 1 + itemImage.getWidth() / 2 - 8;
            iconY = baseY - 2;
            rightX = 1 + itemImage.getWidth() / 2;
            rightY = baseY - 2;
        } else {
            // Other modes take x and y as the list origin and store them for reset before
            // layoutByMode fills in the rest.
            listX = x;
            listY = y;
            initialX = listX;
            initialY = listY;
            active = isActive;
            layoutMode = newMode;
            layoutByMode();
        }

    }

    public void showMessage(String text) {
        // Wraps to half the screen width and shows the message for 10 timer steps.
        setMessageLines(TextUtil.wrapText(text, GameCanvas.halfWidth));
        messageTimer = 10;
        updateTextPosition();
    }

    public void updateTextPosition() {
        if (messageLines != null) {
            switch (layoutMode) {
                // Modes 0 and 3 start the box at the name; modes 1 and 2 shift it left by the
                // label width, since their text grows leftward from a right-side avatar. Every
                // mode places it one margin above the name.
                case 0:
                    messageX = nameX;
                    messageY = nameY - LayoutUtil.margin;
                    break;
                case 1:
                    messageX = nameX - measureLabels(messageLines);
                    messageY = nameY - LayoutUtil.margin;
                    break;
                case 2:
                    messageX = nameX - measureLabels(messageLines);
                    messageY = nameY - LayoutUtil.margin;
                    break;
                case 3:
                    messageX = nameX;
                    messageY = nameY - LayoutUtil.margin;
            }

        }
    }

    public void setStatus(int status) {
        statusCode = status;
        // Only statuses 5 and 6 show a message; any other value is just stored.
        if (statusCode == 5) {
            showMessage("Bị cháy rồi, hu hu");
        } else if (statusCode == 6) {
            showMessage("ăn trắng rồi, he he");
        }

    }

    public void addCoins(long amount) {
        // Only the first amount after reset is kept as text with its digit width; later calls skip
        // this until reset clears messageText.
        if (messageText.equals("")) {
            messageText = new StringBuffer().append(amount).append("").toString();
            labelImage = measureDigits(new StringBuffer().append(amount).append("").toString());
        }

        long total;
        // The balance is parsed from the amount string and never drops below zero: "100" plus -250
        // gives -150, which is stored as "0".
        if ((total = Long.parseLong(this.amount) + amount) < 0L) {
            total = 0L;
        }

        this.amount = new StringBuffer().append(total).append("").toString();
        formattedTime = MenuPanel.formatNumber(total);
    }

    private void setMessageLines(String[] lines) {
        messageLines = lines;
    }

    private void resetLists() {
        for (int i = 0; i < itemFlags.length; i++) {
            itemFlags[i] = 0;
        }
    }

    public void setValue(int value) {
        // This value is shown by paint as the label text.
        extra = new StringBuffer().append(value).append("").toString();
    }
}
