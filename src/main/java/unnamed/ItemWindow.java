/*
 * Draws one player's place at a four-seat card table: avatar, texts, a hand of cards, a pointer
 * arrow and a timed chat bubble. configure, directly or via setPosition, must run first with
 * avatarImage set, because it fixes every position: it lays out seat 0 (the local bottom seat)
 * itself and seats 1–3 through layoutForMode. setValues installs the hand and its face-down flags,
 * which drawItems (one overlapping row) and drawSlots (rows of three) read along with cardLift and
 * cursor. update ticks the countdown and chat timer, and reset or clear drop the hand between
 * rounds.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import main.GameCanvas;

public final class ItemWindow extends Widget2 {
    /**
     * Layout steps set once in the static block from the screen width: the bottom seat's result
     * offset, the top seat's result y, the horizontal step between overlapping cards and the
     * vertical step between rows of three.
     */
    private static int bottomResultOffset;
    private static int topResultY;
    private static int slotSpacing;
    private static int sideRowOffset;
    /**
     * Bounce state for animateArrow: arrowBounce runs between 0 and 5, and arrowDirection flips
     * between 1 and -1 at the ends.
     */
    private int arrowBounce;
    private int arrowDirection;
    /**
     * Avatar used for sizing and as a presence check; configure, layoutForMode and setImage call
     * getWidth on it, so it must not be null by then.
     */
    private Image avatarImage;
    /**
     * Card codes of the hand; a -1 entry is an empty slot that ends drawing, and null means there
     * is no hand at all.
     */
    int[] cards;
    /**
     * Number of slots drawn in a horizontal hand: cards.length after setValues, reduced by
     * removeSlots, and 13 after reset for the local player.
     */
    int cardCount;
    private int cardRows;
    int cardsWidth;
    /**
     * Left edge and top of the hand; drawItems recomputes cardsX for every card it draws.
     */
    int cardsX;
    int cardsY;
    // Per-card lift, 15 while a card is raised; 13 entries like the widest hand.
    int[] cardLift = new int[13];
    /**
     * Slot the arrow points at; handleKey moves it, and removeSlots and clearCards put it back to
     * 0.
     */
    int cursor;
    /**
     * Face-down flags per slot, allocated all true by the first setValues and not resized
     * afterwards; a true flag draws the card back unless GameController.soundEnabled is set.
     */
    boolean[] hiddenCards;
    /**
     * Table position as the layouts place it: 0 is the local bottom seat, 1 the right side, 2 the
     * top and 3 the left side.
     */
    private int seat;
    private boolean isLocalPlayer;
    /**
     * Wrapped chat text; showMessage sets chatTimer to 10, update counts it down and drops the
     * lines at zero, and paintAt decides chatVisible.
     */
    private String[] chatLines;
    private int chatTimer;
    private boolean chatVisible;
    private int status = -1;
    /**
     * First coin change of the round, kept as text and as its drawn width; set only while the text
     * is still empty.
     */
    private String firstAmount = "";
    private int firstAmountValue;
    private boolean roundFinished;
    private int highlightCard = -1;
    private int altHighlightCard = -1;
    private String valueText;
    private String deltaText = "";
    private int textAnchor;
    /**
     * Anchor for drawing the avatar: 24 is Graphics TOP|RIGHT for the right-hand seats, and 20 is
     * TOP|LEFT for seats 0 and 3.
     */
    private int avatarAnchor;
    private int bubbleOffset;
    /**
     * Screen positions of the painted parts, filled in by configure for seat 0 and by
     * layoutForMode for the other seats.
     */
    private int avatarX;
    private int avatarY;
    private int nameX;
    private int nameY;
    private int balanceX;
    private int balanceY;
    private int valueX;
    private int valueY;
    private int x;
    private int y;
    private int deltaX;
    private int deltaY;
    private int statusX;
    private int statusY;
    /**
     * pickX and pickY anchor the pending-selection arrow; layoutForMode also writes them into
     * gameTable.counters for seats 1–3.
     */
    private int pickX;
    private int pickY;
    private int markerX;
    private int markerY;
    private int resultX;
    private int resultY;
    private int homeX;
    private int homeY;
    private int chatX;
    private int chatY;

    static {
        // Screens 240 pixels wide or more get the larger offsets; sideRowOffset is 20 in both
        // cases.
        if (GameCanvas.screenWidth >= 240) {
            bottomResultOffset = 63;
            topResultY = 98;
            slotSpacing = 18;
            sideRowOffset = 20;
        } else {
            bottomResultOffset = 35;
            topResultY = 64;
            slotSpacing = 12;
            sideRowOffset = 20;
        }

    }

    public ItemWindow(String userID, String verifyMode, String balance, String amount) {
        super(userID, verifyMode, balance, amount);
        boolean[] flags = new boolean[]{false, false, false, false, false, false, false, false, false, false, false, false, false};
        this.arrowBounce = 0;
        this.arrowDirection = 1;
        // Starts from the avatar the base widget cut (or its fallback) until setImageIndex runs,
        // and from the count the table passed (the third string) until setCountText.
        this.avatarImage = this.image;
        this.valueText = this.extra;
    }

    /**
     * Draws the base widget and the avatar. When locked it draws the lock mark at iconX/iconY,
     * otherwise priceText. Last come the name, the formatted balance that addCoins keeps in
     * formattedTime, and valueText.
     */
    public final void paint(Graphics graphics) {
        super.paint(graphics);
        this.drawAvatar(graphics);
        if (this.locked) {
            graphics.drawImage(CasinoImages.markImage, this.iconX, this.iconY, 36);
        } else {
            TextUtil.drawArialText(graphics, this.priceText, this.x, this.y, this.textAnchor);
        }

        TextUtil.drawArialText(graphics, this.name, this.nameX, this.nameY, this.textAnchor);
        TextUtil.drawNormalWithColor(graphics, this.formattedTime, this.balanceX, this.balanceY, 16776960, this.textAnchor);
        TextUtil.drawArialMetrics(graphics, this.valueText, this.valueX, this.valueY, 253951, 0, this.textAnchor);
    }

    /**
     * Draws the 36x46 cell at y = frame * 46 of avatar sheet imageIndex straight from the sheet,
     * so avatarImage only decides whether anything is drawn. Any exception, such as an index past
     * the sheet array, falls back to the default avatar.
     */
    public final void drawAvatar(Graphics graphics) {
        if (this.avatarImage != null) {
            try {
                graphics.drawRegion(CasinoImages.avatarSheets[this.imageIndex], 0, this.frame * 46, 36, 46, 0, this.avatarX, this.avatarY, this.avatarAnchor);
            } catch (Exception e) {
                graphics.drawImage(CasinoImages.defaultAvatar, this.avatarX, this.avatarY, this.avatarAnchor);
            }
        }

    }

    /**
     * Draws the chat bubble at chatX/chatY while chatTimer is positive. A first line equal to a
     * smiley code is drawn as that icon alone. Otherwise a box 15 pixels per line is sized to the
     * widest line; e.g. 2 lines with the widest at 50 fill a 51x31 box starting 2 left of and 2
     * below chatX/chatY.
     */
    public final void drawTooltip(Graphics graphics) {
        if (this.chatLines != null && this.chatTimer > 0) {
            int i;
            // a single smiley code is drawn as its icon instead of a text box
            for(i = 0; i < ChatPanel.SMILEY_CODES.length; ++i) {
                if (this.chatLines[0].equals(ChatPanel.SMILEY_CODES[i])) {
                    graphics.drawRegion(CasinoImages.smileySheet, i * MenuPanel.cellSize, 0, MenuPanel.cellSize, MenuPanel.rowHeight, 0, this.chatX + 2, this.chatY, 20);
                    return;
                }
            }

            int maxWidth = 0;

            int line;
            for(line = 0; line < this.chatLines.length; ++line) {
                int width = TextUtil.measureArial(this.chatLines[line]);
                if (maxWidth < width) {
                    maxWidth = width;
                }
            }

            graphics.setColor(4260097);
            graphics.fillRect(this.chatX - 2, this.chatY + 2, maxWidth + 1, this.chatLines.length * 15 + 1);
            graphics.setColor(16747520);
            graphics.drawRect(this.chatX - 2, this.chatY + 2, maxWidth + 1, this.chatLines.length * 15 + 1);

            for(line = 0; line < this.chatLines.length; ++line) {
                if (this.chatLines[line] != null) {
                    TextUtil.drawNormalWithColor(graphics, this.chatLines[line], this.chatX, this.chatY + line * 15 + 2, 16766720, 4);
                }
            }
        }

        this.firstAmount.equals("");
    }

    /**
     * Points a 12x12 arrow at the last pending entry. Horizontal seats step 2*fontSize right per
     * entry from pickX, and side seats 1 and 3 step 2*fontSize+5 down from pickY; e.g. 3 entries,
     * fontSize 10 and cardWidth 20 put it at pickX + 50. Transform 1 (Sprite.TRANS_MIRROR_ROT180)
     * flips it vertically, anchor 3 centres it, and sequenceNumber % 2 bobs it by one pixel.
     */
    public final void drawSelectionIcon(Graphics graphics) {
        if (this.pending != null) {
            int iconLeft = this.pickX + (this.pending.length - 1) * (LayoutUtil.fontSize << 1) + (CardMetrics.cardWidth >> 1);
            int iconTop = this.pickY + CardMetrics.cardHeight / 2;
            if (this.seat == 1 || this.seat == 3) {
                iconLeft = this.pickX + CardMetrics.cardWidth / 2;
                iconTop = this.pickY + (this.pending.length - 1) * ((LayoutUtil.fontSize << 1) + 5) + CardMetrics.cardHeight / 2;
            }

            graphics.drawRegion(CasinoImages.arrowImage, 0, 0, 12, 12, 1, iconLeft, iconTop + GameController.sequenceNumber % 2, 3);
        }

    }

    /**
     * Draws a hand as rows of three overlapping cards for the side seats. Once 5 seconds have
     * passed since timerStart, the hint is drawn before the cards, so the cards cover it; before
     * that it is drawn after them and stays on top.
     */
    public final void drawSlots(Graphics graphics) {
        int column;
        if (this.timerActive && System.currentTimeMillis() - this.timerStart > 5000L) {
            this.drawHint(graphics);
        }

        int row;
        if (this.cards != null) {
            // side seats show their cards in rows of three
            for(row = 0; row < this.cardRows; ++row) {
                int left = 0;
                int top = this.cardsY;
                // Seat 1 ends a three-card row 2 pixels from the right edge: left + 2*slotSpacing
                // + cardWidth = screenWidth - 2. Both side seats centre the first row vertically,
                // and later rows go sideRowOffset lower. Other seats start at x 0 and cardsY.
                if (this.seat == 1) {
                    left = GameCanvas.screenWidth - (slotSpacing << 1) - CardMetrics.cardWidth - 2;
                    top = GameCanvas.halfHeight - CardMetrics.cardHeight / 2;
                } else if (this.seat == 3) {
                    left = 2;
                    top = GameCanvas.halfHeight - CardMetrics.cardHeight / 2;
                }
                top += row * sideRowOffset;

                for(column = 0; column < 3; ++column) {
                    if (column + row * 3 >= this.cards.length) {
                        break;
                    }

                    // A -1 only ends the current row; the next row still starts at its own index.
                    if (this.cards[column + row * 3] == -1) {
                        break;
                    }

                    if (this.hiddenCards[column + row * 3] && !GameController.soundEnabled) {
                        graphics.drawImage(CasinoImages.cardBack, left + column * slotSpacing, top, 20);
                    } else {
                        this.onCardSelected(this.cards[column + row * 3]);
                        CardMetrics.drawCard(graphics, this.cards[column + row * 3], left + column * slotSpacing, top);
                    }
                }
            }
        }

        if (this.timerActive && System.currentTimeMillis() - this.timerStart <= 5000L) {
            this.drawHint(graphics);
        }

    }

    /**
     * Draws a horizontal hand centred on the screen, with the same hint ordering as drawSlots,
     * stopping at cardCount or at the first -1. Raised cards sit cardLift pixels higher and seat 2
     * is shifted 3 down. Seat 0 outlines the highlight cards, and the local player's cursor card
     * gets the arrow.
     */
    public final void drawItems(Graphics graphics) {
        if (this.visible) {
            this.drawSelectionIcon(graphics);
        }

        int slot;
        int left;
        if (this.timerActive && System.currentTimeMillis() - this.timerStart > 5000L) {
            this.drawHint(graphics);
        }

        if (this.cards != null) {
            for(slot = 0; slot < this.cardCount && this.cards[slot] != -1; ++slot) {
                // Centres the whole array width: e.g. 13 slots, cardWidth 30 and slotSpacing 18
                // give (30 + 216) / 2 = 123, so the cards start 123 pixels left of the middle.
                this.cardsX = GameCanvas.halfWidth - (CardMetrics.cardWidth + (this.cards.length - 1) * slotSpacing) / 2;
                left = this.cardsX + slot * slotSpacing;
                int top = this.cardsY - this.cardLift[slot];
                if (this.seat == 2) {
                    top += 3;
                }

                if (this.hiddenCards[slot] && !GameController.soundEnabled) {
                    graphics.drawImage(CasinoImages.cardBack, left, top, 20);
                    if (this.cursor == slot && this.isLocalPlayer) {
                        this.animateArrow(graphics);
                    }
                } else {
                    this.onCardSelected(this.cards[slot]);
                    CardMetrics.drawCard(graphics, this.cards[slot], left, top);
                    if (this.seat == 0) {
                        if (this.cards[slot] == this.highlightCard) {
                            graphics.setColor(14645504);
                            graphics.drawRect(left, top, CardMetrics.cardWidth, CardMetrics.cardHeight);
                        }

                        if (this.cards[slot] == this.altHighlightCard) {
                            graphics.setColor(15015907);
                            graphics.drawRect(left, top, CardMetrics.cardWidth, CardMetrics.cardHeight);
                        }
                    }

                    if (this.cursor == slot && this.isLocalPlayer) {
                        this.animateArrow(graphics);
                    }
                }
            }
        }

        if (this.timerActive && System.currentTimeMillis() - this.timerStart <= 5000L) {
            this.drawHint(graphics);
        }

    }

    /**
     * Advances the bounce counter and draws the arrow above the cursor card, half a step in from
     * its left edge; anchor 33 is Graphics BOTTOM|HCENTER. Only the direction enters y, so the
     * arrow sits 4 pixels above the card top while arrowDirection is 1 and 2 pixels while it is
     * -1, switching about every five calls.
     */
    public final void animateArrow(Graphics graphics)
    {
        if (this.arrowBounce < 5 && this.arrowDirection == 1) {
            ++this.arrowBounce;
        } else {
            if (this.arrowDirection == 1) {
                this.arrowDirection = -1;
            }

            --this.arrowBounce;
            if (this.arrowBounce == 0) {
                this.arrowDirection = 1;
            }
        }

        // x centres the hand from cardCount, then adds cursor * slotSpacing.
        int left = GameCanvas.halfWidth - (CardMetrics.cardWidth + (this.cardCount - 1) * slotSpacing >> 1) + this.cursor * slotSpacing;
        int top = this.cardsY - this.cardLift[this.cursor];
        graphics.drawImage(CasinoImages.arrowImage, left + slotSpacing / 2, top - this.arrowDirection - 3, 33);
    }

    /**
     * Draws the chat bubble at a caller-given point instead of chatX/chatY. It has no smiley case,
     * uses a different frame colour, and draws only while some line is non-blank and chatTimer is
     * positive.
     */
    public final void paintAt(Graphics graphics, int x, int y) {
        int line;
        if (this.chatLines != null) {
            for(line = 0; line < this.chatLines.length; ++line) {
                // Any non-blank line shows the bubble; every entry must be non-null for trim.
                if (!this.chatLines[line].trim().equals("")) {
                    this.chatVisible = true;
                    break;
                } else {
                    this.chatVisible = false;
                }
            }
        }

        if (this.chatVisible && this.chatLines != null && this.chatTimer > 0) {
            line = 0;

            int i;
            for(i = 0; i < this.chatLines.length; ++i) {
                int width = TextUtil.measureArial(this.chatLines[i]);
                if (line < width) {
                    line = width;
                }
            }

            graphics.setColor(4260097);
            graphics.fillRect(x - 2, y + 2, line + 1, this.chatLines.length * 15 + 1);
            graphics.setColor(16777215);
            graphics.drawRect(x - 2, y + 2, line + 1, this.chatLines.length * 15 + 1);

            for(i = 0; i < this.chatLines.length; ++i) {
                if (this.chatLines[i] != null) {
                    TextUtil.drawNormalWithColor(graphics, this.chatLines[i], x, y + i * 15 + 2, 16766720, 0);
                }
            }
        }

    }

    /**
     * Puts card into the first -1 slot; with no free slot, or no hand, the card is dropped.
     */
    public final void addSlot(int card) {
        if (this.cards != null) {
            // fills the first empty (-1) slot
            for(int slot = 0; slot < this.cards.length; ++slot) {
                if (this.cards[slot] == -1) {
                    this.cards[slot] = card;
                    break;
                }
            }
        }

    }

    /**
     * Rebuilds the hand without every held card whose code appears in removed, checking only the
     * first cardCount slots; e.g. hand [3, 7, 9] minus [7] leaves [3, 9] and cardCount 2. kept has
     * room for cardCount - removed.length cards, so each removed code must be held exactly once;
     * otherwise the copy throws or leaves zero entries.
     */
    public final void removeSlots(int[] removed) {
        super.removeItems(removed);
        if (removed != null) {
            int removedCount = removed.length;
            int[] kept = new int[this.cardCount - removedCount];
            int keptCount = 0;

            for(int slot = 0; slot < this.cardCount; ++slot) {
                boolean found = false;
                for(int k = 0; k < removedCount; ++k) {
                    if (this.cards[slot] == removed[k]) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    kept[keptCount++] = this.cards[slot];
                }
            }

            for(int slot = 0; slot < 13; ++slot) {
                this.cardLift[slot] = 0;
            }

            this.cards = kept;
            this.cardCount -= removedCount;
            this.cursor = 0;
            // Centres the hand ((cardCount - 1) * fontSize * 2 + itemWidth) / 2 left of the
            // middle; e.g. 2 cards, fontSize 10 and itemWidth 30 give 25.
            this.cardsX = GameCanvas.halfWidth - ((((this.cardCount - 1) * LayoutUtil.fontSize << 1) + GameController.gameTable.itemWidth) >> 1);
            this.cardsWidth = this.cardCount * (LayoutUtil.fontSize << 1);
        }

    }

    /**
     * For the local player it drops the hand and items, lowers all cards and re-centres for a full
     * 13-card hand. For every seat it drops the hand, restarts the countdown text at 20 with the
     * timer stopped, and clears status, first amount, round flag and highlights; hiddenCards is
     * left as it was.
     */
    public final void reset() {
        super.reset();
        if (this.isLocalPlayer) {
            this.cardsX = this.homeX;
            this.cardsY = this.homeY;
            if (this.cards != null) {
                this.cards = null;
            }

            if (this.items.size() > 0) {
                this.items.removeAllElements();
            }

            this.clearCards();
            this.cardCount = 13;
            this.cardsX = GameCanvas.halfWidth - ((((this.cardCount - 1) * LayoutUtil.fontSize << 1) + GameController.gameTable.itemWidth) >> 1);
            this.cardsWidth = this.cardCount * (LayoutUtil.fontSize << 1);
        }

        if (this.cards != null) {
            this.cards = null;
        }

        this.countdown = 20;
        this.countdownText = this.countdown + "";
        this.running = false;
        this.status = -1;
        this.firstAmount = "";
        this.roundFinished = false;
        this.highlightCard = -1;
        this.altHighlightCard = -1;
    }

    /**
     * Drops the hand on every seat, and for the local player also its items and raised cards.
     * Layout, countdown and status are left unchanged.
     */
    public final void clear() {
        super.clear();
        if (this.isLocalPlayer) {
            if (this.cards != null) {
                this.cards = null;
            }

            if (this.items.size() > 0) {
                this.items.removeAllElements();
            }

            this.clearCards();
        }

        if (this.cards != null) {
            this.cards = null;
        }

    }

    /**
     * While running, takes one off the countdown each time a second has passed since startTime and
     * restarts that second from now. chatTimer drops by one on calls that see sequenceNumber as a
     * multiple of 20, and the chat lines go at zero.
     */
    public final void update() {
        super.update();
        if (this.running && this.countdown > 0 && System.currentTimeMillis() - this.startTime >= 1000L && this.countdown > 0) {
            --this.countdown;
            this.countdownText = this.countdown + "";
            this.startTime = System.currentTimeMillis();
        }

        if (this.chatTimer > 0) {
            if (GameController.sequenceNumber % 20 == 0) {
                --this.chatTimer;
            }

            if (this.chatTimer <= 0) {
                this.chatLines = null;
            }
        }

    }

    /**
     * Stores frame and sheet for drawAvatar and caches that 36x46 cell (y = frame * 46, e.g. 92
     * for frame 2) as avatarImage, or the default avatar's top-left cell on any exception. Then it
     * moves the lock icon beside the avatar for seats 1–3; e.g. a 36-wide avatar on a 240-wide
     * screen puts iconX at 176 for seats 1 and 2.
     */
    public final void setImageIndex(int frame, byte set) {
        this.frame = frame;
        this.imageIndex = set;

        try {
            this.avatarImage = Image.createImage(CasinoImages.avatarSheets[this.imageIndex], 0, frame * 46, 36, 46, 0);
        } catch (Exception e) {
            this.avatarImage = Image.createImage(CasinoImages.defaultAvatar, 0, 0, 36, 46, 0);
        }

        switch (this.seat) {
            case 0:
            default:
                break;
            case 1:
                this.iconX = GameCanvas.screenWidth - 28 - this.avatarImage.getWidth();
                this.iconY = this.resultY + 8;
                break;
            case 2:
                this.iconX = GameCanvas.screenWidth - 28 - this.avatarImage.getWidth();
                this.iconY = this.avatarY + 8;
                break;
            case 3:
                this.iconX = this.avatarImage.getWidth() + 4;
                this.iconY = this.avatarY + 8;
        }

    }

    /**
     * Places the icon as setImageIndex does, but with a caller-given image; frame and imageIndex
     * stay as they were, so drawAvatar keeps drawing from the sheet.
     */
    public final void setImage(Image image) {
        this.avatarImage = image;
        switch (this.seat) {
            case 0:
            default:
                break;
            case 1:
                this.iconX = GameCanvas.screenWidth - 28 - this.avatarImage.getWidth();
                this.iconY = this.resultY + 8;
                break;
            case 2:
                this.iconX = GameCanvas.screenWidth - 28 - this.avatarImage.getWidth();
                this.iconY = this.avatarY + 8;
                break;
            case 3:
                this.iconX = this.avatarImage.getWidth() + 4;
                this.iconY = this.avatarY + 8;
        }

    }

    /**
     * Installs items as the hand and counts rows of three, rounding up: 7 cards give 3 rows. Seat
     * 0 is re-centred as in removeSlots, seat 2 only gets its width, and the side seats need no
     * change. Because hiddenCards is allocated only once, later hands must not be longer than the
     * first.
     */
    public final void setValues(int[] items) {
        this.cards = items;
        this.cardCount = this.cards.length;
        if (this.hiddenCards == null) {
            this.hiddenCards = new boolean[this.cardCount];

            for(int slot = 0; slot < this.cardCount; ++slot) {
                this.hiddenCards[slot] = true;
            }
        }

        this.cardRows = this.cardCount / 3;
        if (this.cardCount % 3 != 0) {
            ++this.cardRows;
        }

        switch (this.seat) {
            case 0:
                this.cardsX = GameCanvas.halfWidth - ((((this.cardCount - 1) * LayoutUtil.fontSize << 1) + GameController.gameTable.itemWidth) >> 1);
                this.cardsWidth = this.cardCount * (LayoutUtil.fontSize << 1);
                break;
            case 1:
            default:
                break;
            case 2:
                this.cardsWidth = this.cards.length * (LayoutUtil.fontSize << 1);
        }

    }

    /**
     * Turns the first cardCount cards face up.
     */
    public final void disableAll(boolean flag) {
        for(int slot = 0; slot < this.cardCount; ++slot) {
            this.hiddenCards[slot] = false;
        }

    }

    /**
     * Turns the first cardCount cards face down.
     */
    public final void enableAll(boolean flag) {
        for(int slot = 0; slot < this.cardCount; ++slot) {
            this.hiddenCards[slot] = true;
        }

    }

    /**
     * Turns one slot face up, or every slot with -1; does nothing without a hand, and slot must be
     * below hiddenCards.length.
     */
    public final void disableSlot(int slot) {
        if (this.cards != null && this.cardCount > 0) {
            if (slot == -1) {
                for(int i = 0; i < this.cardCount; ++i) {
                    this.hiddenCards[i] = false;
                }
            } else {
                this.hiddenCards[slot] = false;
            }
        }

    }

    public final void handleKey(int key) {
        super.handleKey(key);
        if (this.cards != null) {
            if (this.cards.length == 0) {
                return;
            }

            // Key 14 steps back and key 15 steps forward, both wrapping around the hand; an empty
            // hand ignores the keys.
            if (key == 14) {
                --this.cursor;
                if (this.cursor < 0) {
                    this.cursor = this.cards.length - 1;
                }
            } else if (key == 15) {
                this.cursor = (this.cursor + 1) % this.cards.length;
            }
        }

    }

    /**
     * Re-runs configure with the stored seat and local flag, moves the chat bubble, and re-centres
     * the local hand; for seat 0, x and y have no effect.
     */
    public final void setPosition(int x, int y) {
        this.configure(x, y, this.seat, this.isLocalPlayer);
        this.updateCursorPos();
        if (this.isLocalPlayer) {
            this.layoutCards();
        }

    }

    /**
     * Lays out seats 1–3 from the screen edges and the avatar size, and publishes pickX (seats 1
     * and 3) or pickY (seat 2) in gameTable.counters at the seat's index. Text rows step by
     * LayoutUtil.margin - 6: with margin 20 the name is at avatarY, balance +14, count +28 and
     * price +42. Status shares the count's row and the delta shares the price's.
     */
    public final void layoutForMode() {
        switch (this.seat) {
            case 0:
            default:
                break;
            case 1:
                this.textAnchor = 8;
                this.panelX = GameCanvas.screenWidth - Widget2.baseWidth / 2;
                this.bubbleOffset = 10;
                this.avatarAnchor = 24;
                this.pickX = GameCanvas.halfWidth + CardMetrics.cardWidth;
                // Bottom-right avatar: 46 is the avatar cell height, so with screen height 320 and
                // margin 20 its top is at 244.
                this.avatarY = GameCanvas.screenHeight - LayoutUtil.margin - 10 - 46;
                this.avatarX = GameCanvas.screenWidth;
                this.nameX = this.avatarX - this.avatarImage.getWidth() - 3;
                this.nameY = this.avatarY;
                this.balanceX = this.nameX;
                this.balanceY = this.nameY + LayoutUtil.margin - 6;
                this.valueX = this.nameX;
                this.valueY = this.balanceY + LayoutUtil.margin - 6;
                this.x = this.nameX;
                this.y = this.valueY + LayoutUtil.margin - 6;
                this.deltaX = this.nameX;
                this.deltaY = this.valueY + LayoutUtil.margin - 6;
                this.statusX = this.nameX;
                this.statusY = this.balanceY + LayoutUtil.margin - 6;
                this.panelY = this.avatarY - Widget2.baseHeight - 17;
                GameController.gameTable.counters[1] = this.pickX;
                this.iconX = GameCanvas.screenWidth - 1 - this.avatarImage.getWidth() / 2 - 8;
                this.iconY = this.avatarY - 1;
                this.markerX = GameCanvas.screenWidth - 1 - this.avatarImage.getWidth() / 2 + 8;
                this.markerY = this.avatarY - 7;
                this.resultX = GameCanvas.screenWidth;
                this.resultY = GameCanvas.halfHeight;
                this.cardsY = LayoutUtil.margin + this.avatarImage.getHeight() + 5;
                break;
            case 2:
                this.textAnchor = 8;
                this.bubbleOffset = 3;
                this.avatarAnchor = 24;
                this.panelX = GameCanvas.screenWidth - Widget2.baseWidth / 2;
                this.pickY = LayoutUtil.margin + 5 + Widget2.baseHeight / 2;
                this.avatarX = GameCanvas.screenWidth;
                this.avatarY = 2 * LayoutUtil.margin + 2;
                this.nameX = this.avatarX - this.avatarImage.getWidth() - 3;
                this.nameY = this.avatarY;
                this.balanceX = this.nameX;
                this.balanceY = this.nameY + LayoutUtil.margin - 6;
                this.valueX = this.nameX;
                this.valueY = this.balanceY + LayoutUtil.margin - 6;
                this.x = this.nameX;
                this.y = this.valueY + LayoutUtil.margin - 6;
                this.deltaX = this.nameX;
                this.deltaY = this.valueY + LayoutUtil.margin - 6;
                this.statusX = this.nameX;
                this.statusY = this.balanceY + LayoutUtil.margin - 6;
                this.panelY = 3;
                GameController.gameTable.counters[2] = this.pickY;
                this.resultX = GameCanvas.halfWidth;
                this.resultY = topResultY;
                TextUtil.arialMetrics.reset();
                this.iconX = GameCanvas.screenWidth - this.avatarImage.getWidth() / 2 - 8 - 1;
                this.iconY = this.avatarY - 1;
                this.markerX = GameCanvas.screenWidth - 1 - this.avatarImage.getWidth() / 2;
                this.markerY = this.avatarY - 7;
                break;
            case 3:
                this.textAnchor = 4;
                this.bubbleOffset = 6;
                this.avatarAnchor = 20;
                this.panelX = Widget2.baseWidth / 2;
                this.pickX = GameCanvas.halfWidth - (CardMetrics.cardWidth << 1);
                this.avatarX = 0;
                this.avatarY = 2 * LayoutUtil.margin + 2;
                this.nameX = this.avatarX + this.avatarImage.getWidth() + 2;
                this.nameY = this.avatarY;
                this.balanceX = this.nameX;
                this.balanceY = this.nameY + LayoutUtil.margin - 6;
                this.valueX = this.nameX;
                this.valueY = this.balanceY + LayoutUtil.margin - 6;
                this.x = this.nameX;
                this.y = this.valueY + LayoutUtil.margin - 6;
                this.deltaX = this.nameX;
                this.deltaY = this.valueY + LayoutUtil.margin - 6;
                this.statusX = this.nameX;
                this.statusY = this.balanceY + LayoutUtil.margin - 6;
                this.panelY = 3;
                GameController.gameTable.counters[3] = this.pickX;
                this.resultX = 0;
                this.resultY = GameCanvas.halfHeight;
                this.avatarImage.getWidth();
                this.avatarImage.getHeight();
                this.iconX = 1 + this.avatarImage.getWidth() / 2 - 8;
                this.iconY = this.avatarY - 1;
                this.cardsY = GameCanvas.halfHeight - 2 * sideRowOffset;
                this.markerX = 1 + this.avatarImage.getWidth() / 2 - 8;
                this.markerY = this.avatarY - 7;
        }

    }

    /**
     * Seat 0 lays out the local player along the bottom itself and marks it local, ignoring x, y
     * and localPlayer. Other seats take x and y as the hand origin and home, store seat and flag,
     * and leave the rest to layoutForMode.
     */
    public final void configure(int x, int y, int seat, boolean localPlayer) {
        // The base keeps the seat's screen slot in layoutMode, which indexOfWindow returns.
        super.configure(x, y, seat, localPlayer);
        if (seat == 0) {
            this.textAnchor = 0;
            // With a hand, the cards start cards.length * fontSize left of the middle; without
            // one, 10 pixels right of the avatar.
            if (this.cards != null) {
                this.cardsX = GameCanvas.halfWidth - this.cards.length * LayoutUtil.fontSize;
            } else {
                this.cardsX = this.avatarImage.getWidth() + 10;
            }

            if (!CardMetrics.compact) {
                this.cardsY = GameCanvas.screenHeight - CardMetrics.cardHeight - 22;
            } else {
                this.cardsY = GameCanvas.screenHeight - CardMetrics.cardWidth - 17;
            }

            this.panelX = Widget2.baseWidth / 2;
            this.homeX = this.cardsX;
            this.homeY = this.cardsY;
            this.isLocalPlayer = true;
            this.pickY = this.cardsY - CardMetrics.cardHeight;
            this.avatarX = 0;
            this.avatarY = GameCanvas.screenHeight - LayoutUtil.margin - 10 - 46;
            this.nameX = this.avatarX + this.avatarImage.getWidth() + 2;
            this.nameY = this.avatarY;
            this.balanceX = this.nameX;
            this.balanceY = this.nameY + LayoutUtil.margin - 6;
            this.valueX = this.nameX;
            this.valueY = this.balanceY + LayoutUtil.margin - 6;
            this.x = this.nameX;
            this.y = this.valueY + LayoutUtil.margin - 6;
            this.deltaX = this.nameX;
            this.deltaY = this.valueY + LayoutUtil.margin - 6;
            this.statusX = this.nameX;
            this.statusY = this.balanceY + LayoutUtil.margin - 6;
            this.avatarAnchor = 20;
            this.panelY = this.avatarY - Widget2.baseHeight - 17;
            this.resultX = GameCanvas.halfWidth;
            // e.g. height 320, margin 20 and offset 63 put the result line at 236.
            this.resultY = GameCanvas.screenHeight - LayoutUtil.margin - bottomResultOffset - 1;
            this.bubbleOffset = 33;
            this.iconX = 1 + this.avatarImage.getWidth() / 2 - 8;
            this.iconY = this.avatarY - 2;
            this.markerX = 1 + this.avatarImage.getWidth() / 2;
            this.markerY = this.avatarY - 2;
        } else {
            this.cardsX = x;
            this.cardsY = y;
            this.homeX = this.cardsX;
            this.homeY = this.cardsY;
            this.isLocalPlayer = localPlayer;
            this.seat = seat;
            this.layoutForMode();
        }

    }

    /**
     * Wraps message to half the screen width, shows it for 10 chatTimer steps and places the
     * bubble.
     */
    public final void showMessage(String message) {
        this.setChatLines(TextUtil.wrapText(message, GameCanvas.halfWidth));
        this.chatTimer = 10;
        this.updateCursorPos();
    }

    /**
     * Places the chat bubble one margin above the name. Seats 0 and 3 start it at nameX; seats 1
     * and 2 end it there by starting the widest line's width to the left. Nothing happens without
     * chat lines.
     */
    public final void updateCursorPos() {
        if (this.chatLines != null) {
            switch (this.seat) {
                case 0:
                    this.chatX = this.nameX;
                    this.chatY = this.nameY - LayoutUtil.margin;
                    break;
                case 1:
                    this.chatX = this.nameX - this.maxLineWidth(this.chatLines);
                    this.chatY = this.nameY - LayoutUtil.margin;
                    break;
                case 2:
                    this.chatX = this.nameX - this.maxLineWidth(this.chatLines);
                    this.chatY = this.nameY - LayoutUtil.margin;
                    break;
                case 3:
                    this.chatX = this.nameX;
                    this.chatY = this.nameY - LayoutUtil.margin;
            }
        }

    }

    /**
     * Statuses 5 and 6 post a chat message and are then kept as 9 and 8; other values are stored
     * as given.
     */
    public final void setStatus(int status) {
        this.status = status;
        if (this.status == 5) {
            this.showMessage("Bị cháy rồi, hu hu");
            this.status = 9;
        } else if (this.status == 6) {
            this.showMessage("Ăn trắng rồi, he he");
            this.status = 8;
        }

    }

    /**
     * Adds amount to the amount string, which must parse as a long, floors the total at 0 and
     * refreshes formattedTime; e.g. "100" plus -150 gives "0". The first change after reset is
     * also kept in firstAmount, with its drawn width.
     */
    public final void addCoins(long amount) {
        if (this.firstAmount.equals("")) {
            this.firstAmount = amount + "";
            this.firstAmountValue = this.parseAmount(amount + "");
        }

        long total = Long.parseLong(this.amount) + amount;
        if (total < 0L) {
            total = 0L;
        }

        this.amount = total + "";
        this.formattedTime = MenuPanel.formatNumber(total);
    }

    /**
     * Floats the change at deltaX/deltaY: zero and gains get a '+' and one colour, and losses keep
     * their own minus and another colour; e.g. 50 shows "+50" and -20 shows "-20".
     */
    public final void showDelta(long delta) {
        int color = 16776960;
        if (delta >= 0L) {
            this.deltaText = "+" + delta;
        } else {
            this.deltaText = "" + delta;
            color = 14342874;
        }

        FloatingText floatingText;
        (floatingText = new FloatingText()).show(this.deltaText, this.deltaX, this.deltaY, color, 0);
    }

    public final void setCountText(int value) {
        this.valueText = value + "";
    }

    public final void setMoney(long total) {
        this.priceText = "$" + total + "";
    }

    public final void showMoney() {
        this.priceText = "$" + GameController.gameTable.score + "";
    }

    private void setChatLines(String[] lines) {
        this.chatLines = lines;
    }

    /**
     * Lowers every raised card and puts the cursor back on the first card.
     */
    private void clearCards() {
        for (int slot = 0; slot < this.cardLift.length; ++slot) {
            this.cardLift[slot] = 0;
        }
        this.cursor = 0;
    }

    /**
     * Re-centres the local hand after a move, the same way removeSlots does.
     */
    private void layoutCards() {
        this.cardsX = GameCanvas.halfWidth - ((((this.cardCount - 1) * LayoutUtil.fontSize << 1) + GameController.gameTable.itemWidth) >> 1);
        this.cardsWidth = this.cardCount * (LayoutUtil.fontSize << 1);
    }

    /**
     * The width of the amount text, as drawn.
     */
    private int parseAmount(String text) {
        return TextUtil.measureArial(text);
    }

    /**
     * Widest chat line as measured by the base widget, used to end right-side bubbles at the name.
     */
    private int maxLineWidth(String[] lines) {
        return this.measureLabels(lines);
    }
}
