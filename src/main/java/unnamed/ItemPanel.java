/*
 * Draws and updates one player's seat at a card table: the avatar, the name, money and score text,
 * a chat bubble, the seat's cards and a turn arrow. configure places the seat. Seat 0 is the local
 * player near the bottom. Other seats go through layoutByMode, which also writes a marker
 * coordinate into GameController.gameTable.counters. setItems hands over the cards and creates
 * their face-down flags, and from then on the draw methods, addItem, removeItems and the reveal
 * methods share slotPositions, boolFlags and cardCount. showMessage and tick control how long the
 * chat bubble lives, and reset or clearLists drop the hand.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import main.GameCanvas;

public final class ItemPanel extends Widget2 {
    /**
     * maxHistory and maxSprites are fixed by the static block from the screen width and serve only
     * as vertical offsets: maxHistory for seat 0's seatY and maxSprites for seat 2's seatY.
     */
    private static int maxHistory;
    private static int maxSprites;
    /**
     * Horizontal step between overlapping cards: 18 px on screens at least 240 px wide and 12 px
     * otherwise. The side seats' grids use it as their column step as well.
     */
    private static int pitch;
    /**
     * Vertical step between rows of the three-column grid in drawCardGrid; seat 3 also uses it to
     * lift its list two rows above mid-screen.
     */
    private static int stackSize;
    /**
     * Origins for the extraMarks count grid. Example: a 240x320 screen gives (240 - 152) / 2 = 44
     * here and (320 - 83) / 2 = 118 for mediumLayout.
     */
    private static int largeLayout = (GameCanvas.screenWidth - 129 - 20 - 3) / 2;
    private static int mediumLayout = (GameCanvas.screenHeight - 80 - 3) / 2;
    /**
     * Filled once in the static block from CasinoImages.loadingInner; exceptions raised there are
     * swallowed.
     */
    private static Image counters;
    /**
     * Bob state for drawSelectionArrow: the offset climbs from 0 to 5 while the direction is 1,
     * then falls back to 0 while the direction is -1.
     */
    private int bounceOffset;
    private int bounceDirection;
    // The seat's own layout, hand and text state; the base keeps the name, money, marks, the
    // played pile (pending), the slot counts (extraMarks) and the timers.
    private Image avatarImage;
    /**
     * Row of the 36x46 tile in avatarSheets[avatarSheet]. drawAvatar reads the sheet directly, so
     * these two fields pick the picture even after setIcon has replaced avatarImage.
     */
    private int avatarIndex;
    private byte avatarSheet;
    private int avatarX;
    private int avatarY;
    private int avatarAnchor;
    /**
     * Where paint draws the lock badge, anchored bottom-left, while locked. configure,
     * layoutByMode, setIcon and setIconIndex set it per seat.
     */
    private int badgeX;
    private int badgeY;
    /**
     * Text positions. Each row below the name steps down by LayoutUtil.margin - 6, and line4 and
     * delta share the row under score.
     */
    private int nameX;
    private int nameY;
    /**
     * Also colours the extraMarks counts in paint.
     */
    private int nameColor;
    private int moneyX;
    private int moneyY;
    private int scoreX;
    private int scoreY;
    private int line3X;
    private int line3Y;
    private int line4X;
    private int line4Y;
    /**
     * Start point of the floating signed money text that showDelta creates.
     */
    private int deltaX;
    private int deltaY;
    /**
     * Origin of the three-column extraMarks grid drawn in paint.
     */
    private int countsX;
    private int countsY;
    /**
     * Chat bubble origin, recomputed by updateTextPosition whenever the text or layout changes.
     */
    private int bubbleX;
    private int bubbleY;
    private int frameX;
    private int frameY;
    private int frameAnchor;
    /**
     * Origin of the turn arrow drawn by drawTurnMarker.
     */
    private int markerX;
    private int markerY;
    private int seatX;
    private int seatY;
    /**
     * Card-list origin. drawCardRow recomputes listX on every card it draws, so the row stays
     * centred.
     */
    private int listX;
    private int listY;
    private int rowWidth;
    /**
     * Number of three-card rows in drawCardGrid, rounded up.
     */
    private int rowCount;
    /**
     * Card-list origin saved by configure; reset restores it for the local player.
     */
    private int savedPos;
    private int yokeValue;
    /**
     * Graphics anchor for the seat's text: 0 for seat 0, RIGHT (8) for seats 1 and 2 so their text
     * ends at nameX, LEFT (4) for seat 3.
     */
    private int textAnchor;
    /**
     * Selects every layout branch in this class; only values 0 to 3 have a layout.
     */
    private int seat;
    private boolean isLocalPlayer;
    /**
     * Card values of the hand, held as the caller's own array from setItems. A -1 marks an empty
     * slot: addItem fills it and drawing stops at it.
     */
    private int[] slotPositions;
    /**
     * Runs parallel to slotPositions, and true draws the card back. Only the first setItems call
     * creates it, with every entry true.
     */
    private boolean[] boolFlags;
    /**
     * Number of cards that are drawn and scanned. setItems sets it from the array length,
     * removeItems lowers it, and reset sets it to 13.
     */
    private int cardCount;
    /**
     * Card under the selection arrow. handleKey wraps it around the hand and removeItems resets it
     * to 0.
     */
    private int selectedIndex;
    /**
     * Wrapped bubble text, cleared by tick when countdown reaches zero. drawChatBubbleAt needs
     * every entry to be non-null, and drawChatBubble needs at least the first.
     */
    private String[] chatLines;
    private boolean hasChatText;
    /**
     * Last value given to setStatus, or -1 after reset; 5 and 6 are stored as 9 and 8.
     */
    private int status = -1;
    /**
     * Text set by setCountText and drawn at the score position.
     */
    private String loadId = "";
    private String edge = "";
    private String lastSyncId = "";
    private String tokenBalance = "";
    /**
     * Money as a plain decimal string, which addCoins parses and updates; creatures holds the
     * formatted form that paint draws.
     */
    private String tooltipText;
    private String creatures;
    private int valueWidth;
    private int tokenValue = 20;
    private String errorMessage = "";
    private boolean isValid;
    private long lastTickTime;
    private boolean needsRefresh;
    /**
     * Card values outlined on seat 0's face-up cards, each in its own colour. Because card drawing
     * stops at -1, the value -1 set by reset outlines nothing.
     */
    private int valueA = -1;
    private int valueB = -1;

    public ItemPanel(String name, String money, String score, String cash) {
        super(name, money, score, cash);
        boolean[] flags = new boolean[]{false, false, false, false, false, false, false, false, false, false, false, false, false};
        this.bounceOffset = 0;
        this.bounceDirection = 1;
        // Start from the avatar, money and formatted money the base set, until setIcon,
        // setIconIndex or addCoins.
        this.avatarImage = this.image;
        this.tooltipText = this.amount;
        this.creatures = this.formattedTime;
    }

    private void setChatLines(String[] lines) {
        this.chatLines = lines;
    }

    /**
     * Draws in this order: the base, the avatar, the lock badge, the name, the formatted money,
     * the score text and the extraMarks counts. Cards and chat have separate draw methods.
     */
    public final void paint(Graphics graphics) {
        super.paint(graphics);
        this.drawAvatar(graphics);
        if (this.locked) {
            graphics.drawImage(emptyImage, this.badgeX, this.badgeY, 36);
        }

        TextUtil.drawArialMetrics(graphics, this.name, this.nameX, this.nameY, this.nameColor, 0, this.textAnchor);
        TextUtil.drawNormalWithColor(graphics, this.creatures, this.moneyX, this.moneyY, 16776960, this.textAnchor);
        TextUtil.drawArialMetrics(graphics, this.loadId, this.scoreX, this.scoreY, 16776960, 0, this.textAnchor);

        // Counts are laid out in three columns 43 px apart, and only positive counts are shown.
        // Example: index 4 is column 1, row 1, drawn at countsX + 43, countsY + 43.
        for (int i = 0; i < this.extraMarks.length; ++i) {
            if (this.extraMarks[i] > 0) {
                TextUtil.drawArialMetrics(graphics, "" + this.extraMarks[i], this.countsX + i % 3 * 43, this.countsY + i / 3 * 43, this.nameColor, 0, this.textAnchor);
            }
        }

    }

    /**
     * Cuts the 36x46 tile at row avatarIndex from the selected sheet. Any exception there, such as
     * a bad sheet index, falls back to the default avatar. Nothing is drawn while avatarImage is
     * null.
     */
    public final void drawAvatar(Graphics graphics) {
        if (this.avatarImage != null) {
            try {
                graphics.drawRegion(CasinoImages.avatarSheets[this.avatarSheet], 0, this.avatarIndex * 46, 36, 46, 0, this.avatarX, this.avatarY, this.avatarAnchor);
            } catch (Exception e) {
                graphics.drawImage(CasinoImages.defaultAvatar, this.avatarX, this.avatarY, this.avatarAnchor);
            }
        }

    }

    /**
     * Draws nothing unless chatLines is set and countdown is positive.
     */
    public final void drawChatBubble(Graphics graphics) {
        if (this.chatLines != null && this.countdown > 0) {
            int width;
            // If the first line equals a smiley code, that smiley is drawn instead of any text:
            // code i is cell i of the smiley sheet, and the remaining lines are ignored.
            for (width = 0; width < ChatPanel.SMILEY_CODES.length; ++width) {
                if (this.chatLines[0].equals(ChatPanel.SMILEY_CODES[width])) {
                    graphics.drawRegion(CasinoImages.smileySheet, width * MenuPanel.cellSize, 0, MenuPanel.cellSize, MenuPanel.rowHeight, 0, this.bubbleX + 2, this.bubbleY, 20);
                    return;
                }
            }

            width = 0;

            int line;
            int lineWidth;
            // The box is as wide as the widest line and 15 px tall per line. Example: 2 lines
            // whose widest is 50 px give a 51 x 31 box starting 2 px left of bubbleX.
            for (line = 0; line < this.chatLines.length; ++line) {
                lineWidth = TextUtil.measureArial(this.chatLines[line]);
                if (width < lineWidth) {
                    width = lineWidth;
                }
            }

            graphics.setColor(4260097);
            graphics.fillRect(this.bubbleX - 2, this.bubbleY + 2, width + 1, this.chatLines.length * 15 + 1);
            graphics.setColor(16747520);
            graphics.drawRect(this.bubbleX - 2, this.bubbleY + 2, width + 1, this.chatLines.length * 15 + 1);

            for (line = 0; line < this.chatLines.length; ++line) {
                if (this.chatLines[line] != null) {
                    TextUtil.drawNormalWithColor(graphics, this.chatLines[line], this.bubbleX, this.bubbleY + line * 15 + 2, 16766720, 4);
                }
            }
        }

        this.tokenBalance.equals("");
    }

    /**
     * Places the arrow over the last card of pending. Seats other than 1 and 3 step 2 * fontSize
     * along x; seats 1 and 3 step 2 * fontSize + 5 down y. Example: fontSize 6, cardWidth 30 and
     * three cards give x = markerX + 24 + 15.
     */
    public final void drawTurnMarker(Graphics graphics) {
        if (this.pending != null) {
            int x = this.markerX + (this.pending.length - 1) * (LayoutUtil.fontSize << 1) + (CardMetrics.cardWidth >> 1);
            int y = this.markerY + CardMetrics.cardHeight / 2;
            if (this.seat == 1 || this.seat == 3) {
                x = this.markerX + CardMetrics.cardWidth / 2;
                y = this.markerY + (this.pending.length - 1) * ((LayoutUtil.fontSize << 1) + 5) + CardMetrics.cardHeight / 2;
            }

            // An odd sequenceNumber shifts the arrow 1 px down, so it bobs. Anchor 3 centres it on
            // (x, y), and transform 1 mirrors it and rotates it by 180 degrees.
            graphics.drawRegion(CasinoImages.arrowImage, 0, 0, 12, 12, 1, x, y + GameController.sequenceNumber % 2, 3);
        }

    }

    /**
     * Lays the hand out three cards per row, with rows stackSize apart. Seat 1 sits against the
     * right edge and seat 3 at x = 2, both starting from mid-height; other seats start at (0,
     * listY).
     */
    public final void drawCardGrid(Graphics graphics) {
        // The overlay goes under the cards once the timer is older than 5000 ms, and over the
        // cards before that.
        if (this.timerActive && System.currentTimeMillis() - this.timerStart > 5000L) {
            this.drawOverlay(graphics);
        }

        if (this.slotPositions != null) {
            for (int row = 0; row < this.rowCount; ++row) {
                int x = 0;
                int y = this.listY;
                if (this.seat == 1) {
                    x = GameCanvas.screenWidth - (pitch << 1) - CardMetrics.cardWidth - 2;
                    y = GameCanvas.halfHeight - CardMetrics.cardHeight / 2;
                } else if (this.seat == 3) {
                    x = 2;
                    y = GameCanvas.halfHeight - CardMetrics.cardHeight / 2;
                }
                y += row * stackSize;

                // The slot index is column + row * 3. Example: 7 cards make rowCount 3, and the
                // third row holds only index 6. A -1 slot ends only its own row.
                for (int column = 0; column < 3; ++column) {
                    if (column + row * 3 < this.slotPositions.length) {
                        if (this.slotPositions[column + row * 3] == -1) {
                            break;
                        }

                        // A hidden card shows its back unless soundEnabled is set, in which case
                        // the face is drawn. Both step by pitch.
                        if (this.boolFlags[column + row * 3] && !GameController.soundEnabled) {
                            graphics.drawImage(CasinoImages.cardBack, x + column * pitch, y, 20);
                        } else {
                            this.onCardSelected(this.slotPositions[column + row * 3]);
                            CardMetrics.drawCard(graphics, this.slotPositions[column + row * 3], x + column * pitch, y);
                        }
                    }
                }
            }
        }

        if (this.timerActive && System.currentTimeMillis() - this.timerStart <= 5000L) {
            this.drawOverlay(graphics);
        }

    }

    /**
     * Draws the hand as one overlapping row centred on the screen, with each card raised by its
     * marks[i] value.
     */
    public final void drawCardRow(Graphics graphics) {
        if (this.visible) {
            this.drawTurnMarker(graphics);
        }

        if (this.timerActive && System.currentTimeMillis() - this.timerStart > 5000L) {
            this.drawOverlay(graphics);
        }

        if (this.slotPositions != null) {
            // Stops at cardCount or at the first empty (-1) slot, whichever comes first.
            for (int i = 0; i < this.cardCount && this.slotPositions[i] != -1; ++i) {
                // Recomputed for each card from slotPositions.length, since the row spans
                // cardWidth + (n - 1) * pitch. Example: halfWidth 120, cardWidth 30, pitch 18 and
                // 5 cards give 120 - 51 = 69, so card i sits at 69 + 18i.
                this.listX = GameCanvas.halfWidth - (CardMetrics.cardWidth + (this.slotPositions.length - 1) * pitch) / 2;
                int x = this.listX + i * pitch;
                int y = this.listY - this.marks[i];
                if (this.seat == 2) {
                    y += 3;
                }

                // Face-down cards get no outlines, but the local player's selected card gets the
                // arrow whether it is face up or face down.
                if (this.boolFlags[i] && !GameController.soundEnabled) {
                    graphics.drawImage(CasinoImages.cardBack, x, y, 20);
                    if (this.selectedIndex == i && this.isLocalPlayer) {
                        this.drawSelectionArrow(graphics);
                    }
                } else {
                    this.onCardSelected(this.slotPositions[i]);
                    CardMetrics.drawCard(graphics, this.slotPositions[i], x, y);
                    // On seat 0, a face-up card equal to valueA or valueB gets a coloured outline,
                    // and valueB's outline is drawn last.
                    if (this.seat == 0) {
                        if (this.slotPositions[i] == this.valueA) {
                            graphics.setColor(14645504);
                            graphics.drawRect(x, y, CardMetrics.cardWidth, CardMetrics.cardHeight);
                        }

                        if (this.slotPositions[i] == this.valueB) {
                            graphics.setColor(15015907);
                            graphics.drawRect(x, y, CardMetrics.cardWidth, CardMetrics.cardHeight);
                        }
                    }

                    if (this.selectedIndex == i && this.isLocalPlayer) {
                        this.drawSelectionArrow(graphics);
                    }
                }
            }
        }

        if (this.timerActive && System.currentTimeMillis() - this.timerStart <= 5000L) {
            this.drawOverlay(graphics);
        }

    }

    /**
     * Advances the bob one step per call: 5 calls rising, then 4 falling with direction -1, and
     * the direction returns to 1 as the offset reaches 0, making a 10-call cycle.
     */
    public final void drawSelectionArrow(Graphics graphics) {
        if (this.bounceOffset < 5 && this.bounceDirection == 1) {
            ++this.bounceOffset;
        } else {
            if (this.bounceDirection == 1) {
                this.bounceDirection = -1;
            }

            --this.bounceOffset;
            if (this.bounceOffset == 0) {
                this.bounceDirection = 1;
            }
        }

        // Uses cardCount where drawCardRow uses slotPositions.length; the two agree after setItems
        // and after removeItems. The y offset reads bounceDirection, so with bottom-centre anchor
        // 33 the arrow sits 4 px above the card while rising and 2 px while falling, centred over
        // the visible strip at pitch / 2.
        int x = GameCanvas.halfWidth - (CardMetrics.cardWidth + (this.cardCount - 1) * pitch >> 1) + this.selectedIndex * pitch;
        int y = this.listY - this.marks[this.selectedIndex];
        graphics.drawImage(CasinoImages.arrowImage, x + pitch / 2, y - this.bounceDirection - 3, 33);
    }

    public final void drawChatBubbleAt(Graphics graphics, int x, int y) {
        // Any non-blank line sets hasChatText. Every line must be non-null because trim is called
        // on each.
        if (this.chatLines != null) {
            // If every line is blank the flag is cleared; if chatLines is null the flag keeps its
            // previous value.
            for (int i = 0; i < this.chatLines.length; ++i) {
                if (!this.chatLines[i].trim().equals("")) {
                    this.hasChatText = true;
                    break;
                } else {
                    this.hasChatText = false;
                }
            }
        }

        // Draws the same box as drawChatBubble, but at the given point, with a different border
        // colour and no smiley check.
        if (this.hasChatText && this.chatLines != null && this.countdown > 0) {
            int width = 0;

            int line;
            int lineWidth;
            for (line = 0; line < this.chatLines.length; ++line) {
                lineWidth = TextUtil.measureArial(this.chatLines[line]);
                if (width < lineWidth) {
                    width = lineWidth;
                }
            }

            graphics.setColor(4260097);
            graphics.fillRect(x - 2, y + 2, width + 1, this.chatLines.length * 15 + 1);
            graphics.setColor(16777215);
            graphics.drawRect(x - 2, y + 2, width + 1, this.chatLines.length * 15 + 1);

            for (line = 0; line < this.chatLines.length; ++line) {
                if (this.chatLines[line] != null) {
                    TextUtil.drawNormalWithColor(graphics, this.chatLines[line], x, y + line * 15 + 2, 16766720, 0);
                }
            }

        }
    }

    /**
     * Puts the card in the first -1 slot. With no free slot, or no hand at all, the card is
     * dropped. cardCount is not changed, so drawCardRow shows the card only when its slot lies
     * below cardCount.
     */
    public final void addItem(int card) {
        if (this.slotPositions != null) {
            for (int i = 0; i < this.slotPositions.length; ++i) {
                if (this.slotPositions[i] == -1) {
                    this.slotPositions[i] = card;
                    return;
                }
            }
        }

    }

    /**
     * Keeps the cards not listed in removed, in a new array sized to them. Example: 5 cards,
     * remove {3, 7}, keep 3; a value not held is skipped.
     */
    public final void removeItems(int[] removed) {
        super.removeItems(removed);
        if (removed != null) {
            // kept is sized from this count, so countHeld has to count exactly the cards the loop
            // below skips.
            int removedCount = countHeld(this.slotPositions, this.cardCount, removed);
            int[] kept = new int[this.cardCount - removedCount];
            int keptCount = 0;

            // The labelled block is a linear search of removed; a null or empty list keeps every
            // card.
            for (int i = 0; i < this.cardCount; ++i) {
                int card = this.slotPositions[i];
                int[] list = removed;
                int target = card;
                boolean found;
                search:
                {
                    int length;
                    if (list != null && (length = list.length) > 0) {
                        for (int j = 0; j < length; ++j) {
                            if (target == list[j]) {
                                found = true;
                                break search;
                            }
                        }
                    }

                    found = false;
                }

                if (!found) {
                    kept[keptCount++] = this.slotPositions[i];
                }
            }

            // Clears 13 raise offsets, so marks must hold at least 13 entries.
            for (int i = 0; i < 13; ++i) {
                this.marks[i] = 0;
            }

            this.slotPositions = kept;
            this.cardCount -= removedCount;
            this.selectedIndex = 0;
            // Selection returns to the first card, and the row is re-centred using 2 * fontSize
            // per card.
            this.listX = GameCanvas.halfWidth - ((LayoutUtil.fontSize << 1) * (this.cardCount - 1) + CardMetrics.cardWidth >> 1);
            this.rowWidth = this.cardCount * (LayoutUtil.fontSize << 1);
        }

    }

    /**
     * For the local player, also restores the saved list origin, empties items and re-centres for
     * a full 13-card hand. For every seat, the hand, token counter, status, first-coin record and
     * outlined values return to their starting values, and then the bubble is placed again.
     */
    public final void reset() {
        super.reset();
        if (this.isLocalPlayer) {
            this.listX = this.savedPos;
            this.listY = this.yokeValue;
            if (this.slotPositions != null) {
                this.slotPositions = null;
            }

            if (this.items.size() > 0) {
                this.items.removeAllElements();
            }

            this.clearValues();
            this.cardCount = 13;
            // Example: fontSize 6, cardWidth 30 and 13 cards give (144 + 30) >> 1 = 87, so listX =
            // halfWidth - 87 and rowWidth = 156.
            this.listX = GameCanvas.halfWidth - ((LayoutUtil.fontSize << 1) * (this.cardCount - 1) + CardMetrics.cardWidth >> 1);
            this.rowWidth = this.cardCount * (LayoutUtil.fontSize << 1);
        }

        if (this.slotPositions != null) {
            this.slotPositions = null;
        }

        this.tokenValue = 20;
        this.errorMessage = "" + this.tokenValue;
        this.isValid = false;
        this.status = -1;
        this.tokenBalance = "";
        this.needsRefresh = false;
        this.valueA = -1;
        this.valueB = -1;
        this.updateTextPosition();
    }

    /**
     * Drops the hand through the base's onTimeout path, and for the local player also the items
     * and values. Counters, status and layout are kept.
     */
    public final void clearLists() {
        super.onTimeout();
        if (this.isLocalPlayer) {
            if (this.slotPositions != null) {
                this.slotPositions = null;
            }

            if (this.items.size() > 0) {
                this.items.removeAllElements();
            }

            this.clearValues();
        }

        if (this.slotPositions != null) {
            this.slotPositions = null;
        }

        this.updateTextPosition();
    }

    public final void tick() {
        super.update();
        if (this.isValid && this.tokenValue > 0 && System.currentTimeMillis() - this.lastTickTime >= 1000L) {
            if (this.tokenValue > 0) {
                --this.tokenValue;
                this.errorMessage = "" + this.tokenValue;
                this.lastTickTime = System.currentTimeMillis();
            }
        }

        // countdown drops by one on every call made while sequenceNumber is a multiple of 20, so
        // showMessage's 10 lasts ten such calls. At zero, chatLines is cleared and both bubble
        // methods stop drawing.
        if (this.countdown > 0) {
            if (GameController.sequenceNumber % 20 == 0) {
                --this.countdown;
            }

            if (this.countdown <= 0) {
                this.chatLines = null;
            }
        }

    }

    /**
     * Crops the 36x46 tile from the sheet, or from the default avatar's top-left corner if the
     * sheet crop throws. It then moves the badge beside the avatar for seats 1 to 3; seat 0 keeps
     * its badge. Example: width 240 and a 36 px avatar put the badge for seats 1 and 2 at x = 176.
     */
    public final void setIconIndex(int index, byte sheet) {
        this.avatarIndex = index;
        this.avatarSheet = sheet;

        try {
            this.avatarImage = Image.createImage(CasinoImages.avatarSheets[this.avatarSheet], 0, index * 46, 36, 46, 0);
        } catch (Exception e) {
            this.avatarImage = Image.createImage(CasinoImages.defaultAvatar, 0, 0, 36, 46, 0);
        }

        switch (this.seat) {
            case 1:
                this.badgeX = GameCanvas.screenWidth - 28 - this.avatarImage.getWidth();
                this.badgeY = this.seatY + 8;
                return;
            case 2:
                this.badgeX = GameCanvas.screenWidth - 28 - this.avatarImage.getWidth();
                this.badgeY = this.avatarY + 8;
                return;
            case 3:
                this.badgeX = this.avatarImage.getWidth() + 4;
                this.badgeY = this.avatarY + 8;
                break;
            default:
                break;
        }

    }

    /**
     * Places the badge as setIconIndex does, but from the given image, which must be non-null.
     * avatarIndex and avatarSheet are left alone, so drawAvatar still draws from the sheet.
     */
    public final void setIcon(Image image) {
        this.avatarImage = image;
        switch (this.seat) {
            case 1:
                this.badgeX = GameCanvas.screenWidth - 28 - image.getWidth();
                this.badgeY = this.seatY + 8;
                return;
            case 2:
                this.badgeX = GameCanvas.screenWidth - 28 - image.getWidth();
                this.badgeY = this.avatarY + 8;
                return;
            case 3:
                this.badgeX = image.getWidth() + 4;
                this.badgeY = this.avatarY + 8;
                break;
            default:
                break;
        }

    }

    /**
     * Takes the array itself, not a copy, so addItem writes into the caller's array. boolFlags is
     * built only on the first call, with every card face down, so a later hand must be no longer
     * than the first.
     */
    public final void setItems(int[] cards) {
        this.slotPositions = cards;
        this.cardCount = this.slotPositions.length;
        if (this.boolFlags == null) {
            this.boolFlags = new boolean[this.cardCount];

            for (int i = 0; i < this.cardCount; ++i) {
                this.boolFlags[i] = true;
            }
        }

        // rowCount is cardCount / 3 rounded up: 7 cards give 2 + 1 = 3 rows.
        this.rowCount = this.cardCount / 3;
        if (this.cardCount % 3 != 0) {
            ++this.rowCount;
        }

        // Seat 0 centres its row, seat 2 only records the row width, and seats 1 and 3 keep their
        // grid layout.
        switch (this.seat) {
            case 0:
                this.listX = GameCanvas.halfWidth - ((LayoutUtil.fontSize << 1) * (this.cardCount - 1) + CardMetrics.cardWidth >> 1);
                this.rowWidth = this.cardCount * (LayoutUtil.fontSize << 1);
                return;
            case 1:
                return;
            case 2:
                this.rowWidth = this.slotPositions.length * (LayoutUtil.fontSize << 1);
                break;
            default:
                break;
        }

    }

    /**
     * Turns the first cardCount cards face up; boolFlags must already exist from setItems.
     */
    public final void revealAll(boolean unused) {
        for (int i = 0; i < this.cardCount; ++i) {
            this.boolFlags[i] = false;
        }

    }

    /**
     * Turns the first cardCount cards face down; boolFlags must already exist from setItems.
     */
    public final void hideAll(boolean unused) {
        for (int i = 0; i < this.cardCount; ++i) {
            this.boolFlags[i] = true;
        }

    }

    /**
     * An index of -1 reveals every card; any other index reveals one card and must fall inside
     * boolFlags. Without cards, nothing happens.
     */
    public final void revealItem(int index) {
        if (this.slotPositions != null && this.cardCount > 0) {
            if (index == -1) {
                for (int i = 0; i < this.cardCount; ++i) {
                    this.boolFlags[i] = false;
                }

            } else {
                this.boolFlags[index] = false;
            }
        }
    }

    /**
     * Key 14 moves the selection back and key 15 moves it forward, wrapping over
     * slotPositions.length. Example: with 5 cards, index 0 and key 14 give 4, and index 4 and key
     * 15 give 0. An empty hand ignores both keys.
     */
    public final void handleKey(int key) {
        super.handleKey(key);
        if (this.slotPositions != null) {
            if (this.slotPositions.length == 0) {
                return;
            }

            if (key == 14) {
                --this.selectedIndex;
                if (this.selectedIndex < 0) {
                    this.selectedIndex = this.slotPositions.length - 1;
                    return;
                }
            } else if (key == 15) {
                this.selectedIndex = (this.selectedIndex + 1) % this.slotPositions.length;
            }
        }

    }

    /**
     * Re-runs configure with the current seat and local flag, so the seat cannot change here, and
     * then places the bubble again. The local player also gets onUpdate.
     */
    public final void setPosition(int x, int y) {
        this.configure(x, y, this.seat, this.isLocalPlayer);
        this.updateTextPosition();
        if (this.isLocalPlayer) {
            this.onUpdate();
        }

    }

    /**
     * Lays out seats 1 to 3; seat 0 is laid out in configure, and any other value changes nothing.
     * avatarImage must be non-null, because every branch reads its size.
     */
    public final void layoutByMode() {
        switch (this.seat) {
            // Seat 1 puts the avatar at the bottom right, where anchor 24 sets its right edge on
            // the screen edge. Its text is right-anchored and ends 3 px left of the avatar, and
            // markerX goes into counters[1].
            case 1:
                this.textAnchor = 8;
                this.frameX = GameCanvas.screenWidth - baseWidth / 2;
                this.frameAnchor = 10;
                this.avatarAnchor = 24;
                this.markerX = GameCanvas.halfWidth + CardMetrics.cardWidth;
                this.avatarY = GameCanvas.screenHeight - LayoutUtil.margin - 10 - 46;
                this.avatarX = GameCanvas.screenWidth;
                this.nameColor = 65535;
                this.nameX = this.avatarX - this.avatarImage.getWidth() - 3;
                this.nameY = this.avatarY;
                this.moneyX = this.nameX;
                // Text rows step by LayoutUtil.margin - 6. Example: a margin of 20 puts money 14
                // px and score 28 px below the name, with line4 and delta 42 px below it.
                this.moneyY = this.nameY + LayoutUtil.margin - 6;
                this.scoreX = this.nameX;
                this.scoreY = this.moneyY + LayoutUtil.margin - 6;
                this.line4X = this.nameX;
                this.line4Y = this.scoreY + LayoutUtil.margin - 6;
                this.deltaX = this.nameX;
                this.deltaY = this.scoreY + LayoutUtil.margin - 6;
                this.line3X = this.nameX;
                this.line3Y = this.moneyY + LayoutUtil.margin - 6;
                this.frameY = this.avatarY - baseHeight - 17;
                GameController.gameTable.counters[1] = this.markerX;
                this.badgeX = GameCanvas.screenWidth - 1 - this.avatarImage.getWidth() / 2 - 8;
                this.badgeY = this.avatarY - 1;
                this.iconX = GameCanvas.screenWidth - 1 - this.avatarImage.getWidth() / 2 + 8;
                this.iconY = this.avatarY - 7;
                this.seatX = GameCanvas.screenWidth;
                this.seatY = GameCanvas.halfHeight;
                this.listY = LayoutUtil.margin + this.avatarImage.getHeight() + 5;
                this.countsX = largeLayout + 40 - 3;
                this.countsY = mediumLayout + 40 - 15;
                return;
            // Seat 2 puts the avatar at the top right with right-anchored text, and writes markerY
            // rather than markerX into counters[2].
            case 2:
                this.textAnchor = 8;
                this.frameAnchor = 3;
                this.avatarAnchor = 24;
                this.frameX = GameCanvas.screenWidth - baseWidth / 2;
                this.markerY = LayoutUtil.margin + 5 + baseHeight / 2;
                this.avatarX = GameCanvas.screenWidth;
                this.avatarY = 2 * LayoutUtil.margin + 2;
                this.nameColor = 14174726;
                this.nameX = this.avatarX - this.avatarImage.getWidth() - 3;
                this.nameY = this.avatarY;
                this.moneyX = this.nameX;
                this.moneyY = this.nameY + LayoutUtil.margin - 6;
                this.scoreX = this.nameX;
                this.scoreY = this.moneyY + LayoutUtil.margin - 6;
                this.line4X = this.nameX;
                this.line4Y = this.scoreY + LayoutUtil.margin - 6;
                this.deltaX = this.nameX;
                this.deltaY = this.scoreY + LayoutUtil.margin - 6;
                this.line3X = this.nameX;
                this.line3Y = this.moneyY + LayoutUtil.margin - 6;
                this.frameY = 3;
                GameController.gameTable.counters[2] = this.markerY;
                this.seatX = GameCanvas.halfWidth;
                this.seatY = maxSprites;
                TextUtil.arialMetrics.reset();
                this.badgeX = GameCanvas.screenWidth - this.avatarImage.getWidth() / 2 - 8 - 1;
                this.badgeY = this.avatarY - 1;
                this.iconX = GameCanvas.screenWidth - 1 - this.avatarImage.getWidth() / 2;
                this.iconY = this.avatarY - 7;
                this.countsX = largeLayout + 40 - 3;
                this.countsY = mediumLayout;
                return;
            // Seat 3 puts the avatar at the top left with left-anchored text 2 px past it. Its
            // list starts two stackSize rows above mid-height, 40 px when stackSize is 20, and
            // markerX goes into counters[3].
            case 3:
                this.textAnchor = 4;
                this.frameAnchor = 6;
                this.avatarAnchor = 20;
                this.frameX = baseWidth / 2;
                this.markerX = GameCanvas.halfWidth - (CardMetrics.cardWidth << 1);
                this.avatarX = 0;
                this.avatarY = 2 * LayoutUtil.margin + 2;
                this.nameColor = 65280;
                this.nameX = this.avatarX + this.avatarImage.getWidth() + 2;
                this.nameY = this.avatarY;
                this.moneyX = this.nameX;
                this.moneyY = this.nameY + LayoutUtil.margin - 6;
                this.scoreX = this.nameX;
                this.scoreY = this.moneyY + LayoutUtil.margin - 6;
                this.line4X = this.nameX;
                this.line4Y = this.scoreY + LayoutUtil.margin - 6;
                this.deltaX = this.nameX;
                this.deltaY = this.scoreY + LayoutUtil.margin - 6;
                this.line3X = this.nameX;
                this.line3Y = this.moneyY + LayoutUtil.margin - 6;
                this.frameY = 3;
                GameController.gameTable.counters[3] = this.markerX;
                this.seatX = 0;
                this.seatY = GameCanvas.halfHeight;
                this.avatarImage.getWidth();
                this.avatarImage.getHeight();
                this.badgeX = 1 + this.avatarImage.getWidth() / 2 - 8;
                this.badgeY = this.avatarY - 1;
                this.listY = GameCanvas.halfHeight - 2 * stackSize;
                this.iconX = 1 + this.avatarImage.getWidth() / 2 - 8;
                this.iconY = this.avatarY - 7;
                this.countsX = largeLayout + 3;
                this.countsY = mediumLayout;
                break;
            default:
                break;
        }

    }

    /**
     * Seat 0 is laid out here in full. Any other seat stores x and y as the list origin, records
     * the seat and local flag, and hands over to layoutByMode. Both paths save the list origin for
     * reset.
     */
    public final void configure(int x, int y, int seatIndex, boolean localPlayer) {
        // This branch ignores x, y and localPlayer, always marks the panel as local, and leaves
        // the seat field as it was.
        if (seatIndex == 0) {
            this.textAnchor = 0;
            // With cards, the row extends fontSize per card to the left of halfWidth; without
            // cards, it starts 10 px to the right of the avatar.
            if (this.slotPositions != null) {
                this.listX = GameCanvas.halfWidth - this.slotPositions.length * LayoutUtil.fontSize;
            } else {
                this.listX = this.avatarImage.getWidth() + 10;
            }

            // Compact cards place the row cardWidth above the bottom instead of cardHeight.
            if (!CardMetrics.compact) {
                this.listY = GameCanvas.screenHeight - CardMetrics.cardHeight - 22;
            } else {
                this.listY = GameCanvas.screenHeight - CardMetrics.cardWidth - 17;
            }

            this.frameX = baseWidth / 2;
            this.savedPos = this.listX;
            this.yokeValue = this.listY;
            this.isLocalPlayer = true;
            this.markerY = this.listY - CardMetrics.cardHeight;
            this.avatarX = 0;
            this.avatarY = GameCanvas.screenHeight - LayoutUtil.margin - 10 - 46;
            this.nameColor = 16776960;
            this.nameX = this.avatarX + this.avatarImage.getWidth() + 2;
            this.nameY = this.avatarY;
            this.moneyX = this.nameX;
            this.moneyY = this.nameY + LayoutUtil.margin - 6;
            this.scoreX = this.nameX;
            this.scoreY = this.moneyY + LayoutUtil.margin - 6;
            this.line4X = this.nameX;
            this.line4Y = this.scoreY + LayoutUtil.margin - 6;
            this.deltaX = this.nameX;
            this.deltaY = this.scoreY + LayoutUtil.margin - 6;
            this.line3X = this.nameX;
            this.line3Y = this.moneyY + LayoutUtil.margin - 6;
            this.avatarAnchor = 20;
            this.frameY = this.avatarY - baseHeight - 17;
            this.seatX = GameCanvas.halfWidth;
            this.seatY = GameCanvas.screenHeight - LayoutUtil.margin - maxHistory - 1;
            this.frameAnchor = 33;
            this.badgeX = 1 + this.avatarImage.getWidth() / 2 - 8;
            this.badgeY = this.avatarY - 2;
            this.iconX = 1 + this.avatarImage.getWidth() / 2;
            this.iconY = this.avatarY - 2;
            this.countsX = largeLayout + 3;
            this.countsY = mediumLayout + 40 - 15;
        } else {
            this.listX = x;
            this.listY = y;
            this.savedPos = this.listX;
            this.yokeValue = this.listY;
            this.isLocalPlayer = localPlayer;
            this.seat = seatIndex;
            this.layoutByMode();
        }
    }

    /**
     * Wraps the text to half the screen width and shows it for a countdown of 10, which tick
     * counts down.
     */
    public final void showMessage(String text) {
        this.setChatLines(TextUtil.wrapText(text, GameCanvas.halfWidth));
        this.countdown = 10;
        this.updateTextPosition();
    }

    /**
     * Puts the bubble one margin above the name. For the right-anchored seats 1 and 2, it shifts
     * left by the measured width of the lines, so it lines up with their text. Seats outside 0 to
     * 3 leave it unchanged.
     */
    public final void updateTextPosition() {
        if (this.chatLines != null) {
            switch (this.seat) {
                case 0:
                    this.bubbleX = this.nameX;
                    this.bubbleY = this.nameY - LayoutUtil.margin;
                    break;
                case 1:
                case 2:
                    this.bubbleX = this.nameX - this.measureLabels(this.chatLines);
                    this.bubbleY = this.nameY - LayoutUtil.margin;
                    break;
                case 3:
                    this.bubbleX = this.nameX;
                    this.bubbleY = this.nameY - LayoutUtil.margin;
            }
        }

    }

    /**
     * Statuses 5 and 6 each show a fixed message and are stored as 9 and 8; any other value is
     * stored as given.
     */
    public final void setStatus(int status) {
        if ((this.status = status) == 5) {
            this.showMessage("Bị cháy rồi, hu hu");
            this.status = 9;
        } else if (this.status == 6) {
            this.showMessage("Ăn trắng rồi, he he");
            this.status = 8;
        }

    }

    /**
     * tokenBalance keeps the first amount after reset, and valueWidth keeps its digit width. The
     * running money in tooltipText must parse as a long, and the sum is clamped at 0. Example:
     * 1500 plus -2000 stores 0, and paint then shows 0 formatted.
     */
    public final void addCoins(long amount) {
        if (this.tokenBalance.equals("")) {
            this.tokenBalance = amount + "";
            this.valueWidth = measureDigits(amount + "");
        }

        long total = Long.parseLong(this.tooltipText) + amount;
        if (total < 0L) {
            total = 0L;
        }

        this.tooltipText = total + "";
        this.creatures = MenuPanel.formatNumber(total);
    }

    /**
     * Zero and gains become "+delta" in the default colour; losses keep their minus sign and use a
     * different colour. The text goes to a new FloatingText at (deltaX, deltaY). Example: 0 shows
     * "+0".
     */
    public final void showDelta(long delta) {
        int color = 16776960;
        if (delta >= 0L) {
            this.lastSyncId = "+" + delta;
        } else {
            this.lastSyncId = "" + delta;
            color = 14342874;
        }

        int textColor = color;
        ItemPanel panel = this;
        FloatingText floatingText;
        (floatingText = new FloatingText()).show(panel.lastSyncId, panel.deltaX, panel.deltaY, textColor, 0);
    }

    public final void setCountText(int score) {
        this.loadId = score + "";
    }

    public final void setMoneyText(long money) {
        this.edge = "$" + money + "";
    }

    /**
     * slot must lie inside extraMarks; paint shows positive counts in the three-column grid.
     */
    public final void showStatus(int slot, int count) {
        this.extraMarks[slot] = count;
    }

    public final void updateMoney() {
        this.edge = "$" + GameController.gameTable.score + "";
    }

    static {
        // Screens at least 240 px wide get the larger card step and offsets; stackSize is 20
        // either way.
        if (GameCanvas.screenWidth >= 240) {
            maxHistory = 63;
            maxSprites = 98;
            pitch = 18;
            stackSize = 20;
        } else {
            maxHistory = 35;
            maxSprites = 64;
            pitch = 12;
            stackSize = 20;
        }

        // The counters image is taken only while it is still null, and any exception here is
        // swallowed so class loading continues.
        try {
            if (counters == null) {
                counters = CasinoImages.loadingInner;
                new SpriteAnimation(counters, 20, 20);
            }
        } catch (Exception e) {
        }

    }
}
