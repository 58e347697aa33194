/*
 * Draws and drives one seat of a card table: its avatar, name, balance and score text, a chat
 * bubble, a countdown badge, the seat's hand, and three face-up rows that can be shown together at
 * round end. configure or setPosition runs first and picks one of four layouts: 0 is the local
 * seat with its hand along the bottom, 1 and 3 anchor the avatar to the right and left edges, and
 * 2 puts the seat's cards along the top. That call fills every coordinate field, and the paint
 * methods only read them. For the local seat, handleKey raises cards in selectOffsets, and
 * playSelected, submitSpecial and submitSpecialTwo then move the raised cards into slots 0–2, 3–7
 * or 8–12 and relabel the table's three soft commands. update runs the countdown and message
 * timers, and reset and clear empty the seat between rounds.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import main.GameCanvas;

/**
 * CardHand widget to paint player's hand.
 */
public final class CardHand extends Widget2 {
    /**
     * Screen-size spacing shared by all seats and set once by the static block. sideMargin lifts
     * the avatar and result rows off the bottom edge, itemSpacingX and itemSpacingY step between
     * cards in the face-up rows, gapY shifts the top seat's rows, and bottomY places the play
     * target for modes 0 and 2.
     */
    private static int sideMargin;
    private static int bottomY;
    private static int gapY;
    private static int itemSpacingX;
    private static int itemSpacingY;
    /**
     * showList1, showList2 and showList3 select which face-up row replaces the hand. Each row
     * setter leaves only its own flag on, and only onRoundEnd turns all three on. hideLists hides
     * the rows in drawExtras and the label bar in drawBody, and it also stops handleKey from
     * relabelling commands.
     */
    private boolean showList1 = false, showList2 = false, showList3 = false, hideLists = false;
    /**
     * When set by setCards, the label bar shows one centred fixed label instead of the three
     * section labels.
     */
    private boolean isBinhLung = false;
    /**
     * Set by submitSpecial and cleared only by reset. Once set, playSelected and submitSpecialTwo
     * keep slots 3–7 in place when none of their raised cards came from there.
     */
    private boolean reordered = false;
    private String leftLabel = "", midLabel = "", rightLabel = "";
    /**
     * Bobbing state for paintCursorAnim. pulseStep counts 0 up to 5 and back, and pulseDir is +1
     * on the way up and -1 on the way down.
     */
    private int pulseStep = 0, pulseDir = 1;
    // The seat's own hand, layout and message state; the base keeps the name, money, avatar row,
    // the countdown and the played pile.
    private Image avatar;
    /**
     * Card ids of the hand, with -1 marking an empty slot. addCard fills the first -1, and the
     * paint loops stop at the first -1.
     */
    int[] cards;
    int cardCount;
    /**
     * Per-slot lift in pixels for the local hand. Zero means not selected, and handleKey sets 15.
     * The array is fixed at 13 entries, so a hand may hold at most 13 cards.
     */
    int[] selectOffsets = new int[13];
    /**
     * Index into cards of the card under the arrow. handleKey wraps it, and removeItems and
     * resetSelection put it back to 0.
     */
    int cursor;
    int handX;
    int handY;
    int handWidth;
    private boolean isLocal;
    /**
     * Hand position saved by configure, which reset restores for the local seat.
     */
    private int homeX;
    private int homeY;
    /**
     * Rows of three needed to show the hand in drawExtras, rounded up in setValues.
     */
    private int rowCount;
    private int avatarX;
    private int avatarY;
    private int avatarAnchor;
    private int textAnchor;
    private int nameX;
    private int nameY;
    private int moneyX;
    private int moneyY;
    private int scoreX;
    private int scoreY;
    private int infoX;
    private int infoY;
    private int badgeX;
    private int badgeY;
    private int markerX;
    private int markerY;
    private int targetX;
    private int targetY;
    private int targetAnchor;
    /**
     * Wrapped chat or status text, or null when no bubble is shown. update clears it when
     * messageTicks runs out.
     */
    private String[] messageLines;
    /**
     * Bubble lifetime in update steps. Each step happens when the shared sequenceNumber is a
     * multiple of 20, so showMessage's 10 lasts about 200 sequence counts.
     */
    private int messageTicks;
    private int messageX;
    private int messageY;
    private boolean hasMessageText;
    private boolean hideFaces;
    /**
     * Card ids outlined in two colours over the local hand in layout 0. A value of -1 matches no
     * card.
     */
    private int markedCard = -1;
    private int secondMarkedCard = -1;
    /**
     * Last value given to setStatus. Only 5 and 6 trigger a message; reset puts it back to -1.
     */
    private int resultStatus = -1;
    private String deltaText = "";
    private int deltaLabel;
    private int[] topCards;
    private int[] middleCards;
    private int topRowX;
    private int topRowY;
    private int middleRowX;
    private int middleRowY;
    private int bottomRowX;
    private int bottomRowY;


    static {
        // Layout constants depend on screen width. At 240 px or wider, sideMargin is 40 and the
        // rows step 20 by 24. Below 240 they step 12 by 20 with no gapY, and at 128 px or narrower
        // sideMargin drops to 20.
        if (GameCanvas.screenWidth >= 240) {
            sideMargin = 40;
            bottomY = 89;
            gapY = 15;
            itemSpacingX = 20;
            itemSpacingY = 24;
        } else {
            sideMargin = 30;
            bottomY = 69;
            gapY = 0;
            itemSpacingX = 12;
            itemSpacingY = 20;
            if (GameCanvas.screenWidth <= 128) {
                sideMargin = 20;
            }
        }
    }

    public CardHand(String title1, String title2, String title3, String avatarName) {
        super(title1, title2, title3, avatarName);
        // Starts from the avatar the base cut (or its fallback) until setImage or setImageIndex.
        avatar = image;
    }

    /**
     * Order matters: the base draws first, then the avatar, the locked icon over it, and the three
     * text lines. Every position comes from the last layout call. formattedTime carries the
     * balance that addCoins formats, and extra carries the value from setValue.
     */
    public final void paint(Graphics g) {
        super.paint(g);
        paintAvatar(g);
        if (locked) {
            g.drawImage(emptyImage, iconX, iconY, Graphics.LEFT | Graphics.BOTTOM);
        }
        TextUtil.drawArialText(g, name, nameX, nameY, textAnchor);
        TextUtil.drawNormalWithColor(g, formattedTime, moneyX, moneyY, 0xFFFF00, textAnchor);
        TextUtil.drawArialMetrics(g, extra, scoreX, scoreY, 253951, 0, textAnchor);
    }

    /**
     * Cuts frame number frame from the imageIndex sheet, where each frame is a 36 by 46 cell
     * stacked vertically, so frame 2 starts at y 92. If that lookup or draw throws, for example on
     * a sheet index out of range, the default avatar is drawn instead. Nothing is drawn while
     * avatar is null.
     */
    public final void paintAvatar(Graphics g) {
        if (avatar == null) {
            return;
        }
        try {
            g.drawRegion(CasinoImages.avatarSheets[imageIndex], 0, frame * 46, 36, 46, 0, avatarX, avatarY, avatarAnchor);
        } catch (Exception e) {
            g.drawImage(CasinoImages.defaultAvatar, avatarX, avatarY, avatarAnchor);
        }
    }

    /**
     * Paints the chat bubble above other layers. A bubble whose first line equals a smiley code is
     * drawn as that sprite cell instead of text.
     */
    public final void drawForeground(Graphics g) {
        // Any non-blank message line sets hasMessageText.
        if (messageLines != null) {
            // The flag ends up true as soon as one line is non-blank, and false only if every line
            // is blank.
            for (int i = 0; i < messageLines.length; i++) {
                if (!messageLines[i].trim().equals("")) {
                    hasMessageText = true;
                    break;
                } else {
                    hasMessageText = false;
                }
            }
        }
        if (hasMessageText && messageLines != null && messageTicks > 0) {
            // The index of the matching code picks the column of the smiley sheet: code i starts
            // at x = i × cellSize. Anchor 20 is TOP|LEFT.
            for (int i = 0; i < ChatPanel.SMILEY_CODES.length; i++) {
                if (messageLines[0].equals(ChatPanel.SMILEY_CODES[i])) {
                    g.drawRegion(CasinoImages.smileySheet, i * MenuPanel.cellSize, 0, MenuPanel.cellSize, MenuPanel.rowHeight, 0, messageX + 2, messageY, 20);
                    return;
                }
            }
            // The box is as wide as the widest wrapped line. It is 15 px tall per line plus one,
            // so three lines give a 46 px box, and each line is drawn 2 px below its 15 px row
            // start.
            int maxWidth = 0;
            for (int i = 0; i < messageLines.length; i++) {
                int w = TextUtil.measureArial(messageLines[i]);
                if (maxWidth < w) {
                    maxWidth = w;
                }
            }
            g.setColor(4260097);
            g.fillRect(messageX - 2, messageY, maxWidth + 1, messageLines.length * 15 + 1);
            g.setColor(16747520);
            g.drawRect(messageX - 2, messageY, maxWidth + 1, messageLines.length * 15 + 1);
            for (int i = 0; i < messageLines.length; i++) {
                if (messageLines[i] != null) {
                    TextUtil.drawNormalWithColor(g, messageLines[i], messageX, messageY + i * 15 + 2, 16766720, 4);
                }
            }
        }
        if (!deltaText.equals("")) {
        }
    }

    /**
     * Points an arrow at the last card of the seat's pending played pile. Horizontal piles step 2
     * × fontSize per card, so the third card of a pile with fontSize 6 sits 24 px right of the
     * first. Layouts 1 and 3 stack the pile downward with 5 extra pixels per card. Adding
     * sequenceNumber % 2 makes the arrow jitter by one pixel on alternate frames. Anchor 3 centres
     * the arrow on that point.
     */
    public final void paintCursor(Graphics g) {
        if (pending != null) {
            int cx = pileX + (pending.length - 1) * (LayoutUtil.fontSize << 1) + (CardMetrics.cardWidth >> 1);
            int cy = pileY + (CardMetrics.cardWidth >> 1);
            if (layoutMode == 1 || layoutMode == 3) {
                cx = pileX + (CardMetrics.cardWidth >> 1);
                cy = pileY + (pending.length - 1) * ((LayoutUtil.fontSize << 1) + 5) + (CardMetrics.cardWidth >> 1);
            }
            g.drawRegion(CasinoImages.arrowImage, 0, 0, 12, 12, 1, cx, cy + GameController.sequenceNumber % 2, 3);
        }
    }

    /**
     * Gathers the raised cards through CardMeldRules.withCard, starting from null, so null comes
     * back when no card is raised. Slots are visited left to right, which gives the order in which
     * cards are handed over.
     */
    public final int[] getValueArray() {
        int[] result = null;
        for (int i = 0; i < cardCount; i++) {
            if (selectOffsets[i] != 0) {
                result = CardMeldRules.withCard(result, cards[i]);
            }
        }
        return result;
    }

    /**
     * Shown only while the countdown runs and is above zero, as the coin icon with the remaining
     * seconds centred on it.
     */
    private void paintBadge(Graphics g) {
        if (running && countdown > 0) {
            g.drawImage(CasinoImages.coinIcon, badgeX, badgeY, Graphics.HCENTER | Graphics.VCENTER);
            TextUtil.drawArialMetrics(g, countdownText, badgeX, badgeY, 253951, 0, 3);
        }
    }

    /**
     * Paints an opponent's hand as rows of three. For its first 5 seconds the timer is drawn after
     * the cards so it sits on top; after that it is drawn first and the cards cover it.
     */
    public final void drawExtras(Graphics g) {
        int x = 0;
        int y = handY;
        if (timerActive && System.currentTimeMillis() - timerStart > 5000L) {
            drawTimer(g);
        }
        if (cards != null && !showList1 && !showList2 && !showList3) {
            for (int row = 0; row < rowCount; row++) {
                int xi = x;
                int yi = y;

                // Layouts 1 and 3 centre the rows on the avatar's mid-height and space them 20 px
                // apart. On screens shorter than 170 px they move up by one card width. Other
                // layouts draw at x 0 from handY.
                if (layoutMode == 1) {
                    xi = GameCanvas.screenWidth - (LayoutUtil.fontSize * 3) - 2 - avatar.getWidth() / 2 - CardMetrics.cardWidth;
                    yi = y + (avatar.getHeight() >> 1) - (handWidth >> 1) + row * 20;
                    if (GameCanvas.screenHeight < 170) {
                        yi -= CardMetrics.cardWidth;
                    }
                } else if (layoutMode == 3) {
                    xi = 2;
                    yi = y + (avatar.getHeight() >> 1) - (handWidth >> 1) + row * 20;
                    if (GameCanvas.screenHeight < 170) {
                        yi -= CardMetrics.cardWidth;
                    }
                }

                // Cell index is col + row × 3, so row 4 holds only card 12 of a 13-card hand. A -1
                // ends the row. With hideFaces, one card back per row stands for the whole row,
                // because of the break.
                for (int col = 0; col < 3; col++) {
                    if (col + row * 3 < cards.length) {
                        if (cards[col + row * 3] == -1) {
                            break;
                        }
                        if (hideFaces) {
                            g.drawImage(CasinoImages.cardBack, xi + col * (LayoutUtil.fontSize << 1), yi, Graphics.LEFT | Graphics.TOP);
                            break;
                        } else {
                            CardMetrics.drawCard(g, cards[col + row * 3], xi + col * (LayoutUtil.fontSize << 1), yi);
                        }
                    }
                }
            }
        }
        if (timerActive && System.currentTimeMillis() - timerStart <= 5000L) {
            drawTimer(g);
        }
        paintBadge(g);

        if (showList1 && !hideLists) {
            paintTopRow(g);
        }
        if (showList2 && !hideLists) {
            paintMiddleRow(g);
        }
        if (showList3 && !hideLists) {
            paintBottomRow(g);
        }
    }

    /**
     * Paints the local hand, or the top-seat hand in layout 2, plus the label bar and whichever
     * face-up rows are switched on. Unlike drawExtras, the rows are painted here even when
     * hideLists is set.
     */
    public final void drawBody(Graphics g) {
        int x = 0;
        int y = handY;
        if (visible) {
            paintCursor(g);
        }
        if (timerActive && System.currentTimeMillis() - timerStart > 5000L) {
            drawTimer(g);
        }
        // Half of whatever part of a card is left uncovered by the next card. It re-centres the
        // fan on 128 px screens, for example (30 - 12) >> 1 = 9 when cardWidth is 30 and fontSize
        // is 6.
        int margin = CardMetrics.cardWidth - (LayoutUtil.fontSize << 1) >> 1;
        if (cards != null && !showList1 && !showList2 && !showList3) {
            // Cards overlap by a step of 2 × fontSize, and the fan is centred on halfWidth. With
            // 13 cards on wider screens, one extra step is added after slot 2 and again after slot
            // 7, so the three sections 0–2, 3–7 and 8–12 appear apart. With halfWidth 120,
            // cardWidth 30 and fontSize 6 the start is 120 - 87 = 33, so slot 3 lands at 81
            // instead of 69 and slot 8 at 153.
            for (int i = 0; i < cardCount && cards[i] != -1; i++) {
                int y2;
                int xi = x;
                if (GameCanvas.screenWidth <= 128) {
                    xi = (GameCanvas.halfWidth + margin) - (CardMetrics.cardWidth + ((cardCount - 1) * LayoutUtil.fontSize << 1) >> 1) + (i * LayoutUtil.fontSize << 1);
                } else {
                    if (cardCount == 13) {
                        if (i <= 2) {
                            xi = (GameCanvas.halfWidth) - (CardMetrics.cardWidth + ((cardCount - 1) * LayoutUtil.fontSize << 1) >> 1) + (i * LayoutUtil.fontSize << 1);
                        }
                        if (i >= 3 && i <= 7) {
                            xi = (GameCanvas.halfWidth) - (CardMetrics.cardWidth + ((cardCount - 1) * LayoutUtil.fontSize << 1) >> 1) + ((i + 1) * LayoutUtil.fontSize << 1);
                        }
                        if (i >= 8) {
                            xi = (GameCanvas.halfWidth) - (CardMetrics.cardWidth + ((cardCount - 1) * LayoutUtil.fontSize << 1) >> 1) + ((i + 2) * LayoutUtil.fontSize << 1);
                        }
                    } else {
                        xi = (GameCanvas.halfWidth) - (CardMetrics.cardWidth + ((cardCount - 1) * LayoutUtil.fontSize << 1) >> 1) + (i * LayoutUtil.fontSize << 1);
                    }
                }
                // A raised card is drawn 15 px higher. Layout 2 overrides both coordinates to draw
                // an even fan near the top of the screen.
                y2 = y - selectOffsets[i];
                if (layoutMode == 2) {
                    xi = (GameCanvas.halfWidth) - (CardMetrics.cardWidth + ((cardCount - 1) * LayoutUtil.fontSize << 1) >> 1) + (i * LayoutUtil.fontSize << 1);
                    y2 = LayoutUtil.margin + 3;
                }
                if (hideFaces && layoutMode == 2) {
                    g.drawImage(CasinoImages.cardBack, xi, y2, Graphics.LEFT | Graphics.TOP);
                } else {
                    CardMetrics.drawCard(g, cards[i], xi, y2);
                    // The outlines for markedCard and secondMarkedCard only appear in layout 0,
                    // drawn over the card face.
                    if (layoutMode == 0) {
                        if (cards[i] == markedCard) {
                            g.setColor(14645504);
                            g.drawRect(xi, y2, CardMetrics.cardWidth, CardMetrics.cardHeight);
                        }
                        if (cards[i] == secondMarkedCard) {
                            g.setColor(15015907);
                            g.drawRect(xi, y2, CardMetrics.cardWidth, CardMetrics.cardHeight);
                        }
                    }
                    // The bobbing arrow follows the cursor only on the local seat, and only for a
                    // face-up card.
                    if (cursor == i && isLocal) {
                        paintCursorAnim(g);
                    }
                }
            }
            // The bar sits 20 px above handY and is margin + 5 tall. Lines at one third and two
            // thirds of the screen split it into three cells. The three labels are centred at one
            // sixth, one half and five sixths of the width, matching the three sections of the
            // fan.
            if (!hideLists) {
                // Label bar with section dividers
                g.setColor(4260097);
                g.fillRect(1, handY - LayoutUtil.margin - 25, GameCanvas.screenWidth - 2, LayoutUtil.margin + 5);
                g.setColor(16747520);
                g.drawRect(1, handY - LayoutUtil.margin - 25, GameCanvas.screenWidth - 2, LayoutUtil.margin + 5);
                g.drawLine(GameCanvas.thirdWidth, handY - LayoutUtil.margin - 25, GameCanvas.thirdWidth, handY - 20);
                g.drawLine(GameCanvas.twoThirdsWidth, handY - LayoutUtil.margin - 25, GameCanvas.twoThirdsWidth, handY - 20);
                g.setColor(16777215);
                if (isBinhLung) {
                    TextUtil.drawNormalText(g, "Binh L\u1ee7ng", GameCanvas.halfWidth, handY - (LayoutUtil.margin + 5) / 2 - 20, 3);
                } else {
                    TextUtil.drawNormalText(g, leftLabel, GameCanvas.sixthWidth, handY - (LayoutUtil.margin + 5) / 2 - 20, 3);
                    TextUtil.drawNormalText(g, midLabel, GameCanvas.halfWidth, handY - (LayoutUtil.margin + 5) / 2 - 20, 3);
                    TextUtil.drawNormalText(g, rightLabel, 5 * GameCanvas.sixthWidth, handY - (LayoutUtil.margin + 5) / 2 - 20, 3);
                }
            }
        }
        if (timerActive && System.currentTimeMillis() - timerStart <= 5000L) {
            drawTimer(g);
        }
        paintBadge(g);

        if (showList1) {
            paintTopRow(g);
        }
        if (showList2) {
            paintMiddleRow(g);
        }
        if (showList3) {
            paintBottomRow(g);
        }
    }

    /**
     * In layouts 0 and 2 the cards step right by itemSpacingX, and in layouts 1 and 3 they step
     * down by itemSpacingY. Layouts 2 and 3 draw only corner views, mirrored for the top seat and
     * right-facing for the left seat. Nothing is drawn while topCards is null.
     */
    private void paintTopRow(Graphics g) {
        int y;
        int x;
        if (topCards != null) {
            for (int i = 0; i < topCards.length; i++) {
                x = topRowX + i * itemSpacingX;
                y = this.topRowY;
                if (layoutMode == 1 || layoutMode == 3) {
                    x = topRowX;
                    y = this.topRowY + i * itemSpacingY;
                }
                if (layoutMode == 2 || layoutMode == 3) {
                    if (layoutMode == 2) {
                        CardMetrics.drawCardCornersMirror(g, topCards[i], x, y);
                    } else {
                        CardMetrics.drawCardCornersRight(g, topCards[i], x, y);
                    }
                } else {
                    CardMetrics.drawCard(g, topCards[i], x, y);
                }
            }
        }
    }

    /**
     * Same placement rules as paintTopRow, split by layoutMode parity: even modes lay the row
     * horizontally, odd modes vertically.
     */
    private void paintMiddleRow(Graphics g) {
        int x;
        int y;
        if (middleCards == null) {
            return;
        }
        if (layoutMode % 2 == 0) {
            for (int i = 0; i < middleCards.length; i++) {
                x = this.middleRowX + i * itemSpacingX;
                y = this.middleRowY;
                if (layoutMode == 2) {
                    CardMetrics.drawCardCornersMirror(g, middleCards[i], x, y);
                } else {
                    CardMetrics.drawCard(g, middleCards[i], x, y);
                }
            }
            return;
        }
        for (int i = 0; i < middleCards.length; i++) {
            x = this.middleRowX;
            y = this.middleRowY + i * itemSpacingY;
            if (layoutMode == 3) {
                CardMetrics.drawCardCornersRight(g, middleCards[i], x, y);
            } else {
                CardMetrics.drawCard(g, middleCards[i], x, y);
            }
        }
    }

    /**
     * Same placement rules as the other two rows, reading bottomCards, which the base class holds.
     */
    private void paintBottomRow(Graphics g) {
        int x;
        int y;
        if (layoutMode % 2 == 0) {
            if (bottomCards == null) {
                return;
            }
            for (int i = 0; i < bottomCards.length; i++) {
                x = this.bottomRowX + i * itemSpacingX;
                y = this.bottomRowY;
                if (layoutMode == 2) {
                    CardMetrics.drawCardCornersMirror(g, bottomCards[i], x, y);
                } else {
                    CardMetrics.drawCard(g, bottomCards[i], x, y);
                }
            }
            return;
        }
        if (bottomCards == null) {
            return;
        }
        for (int i = 0; i < bottomCards.length; i++) {
            x = this.bottomRowX;
            y = this.bottomRowY + i * itemSpacingY;
            if (layoutMode == 3) {
                CardMetrics.drawCardCornersRight(g, bottomCards[i], x, y);
            } else {
                CardMetrics.drawCard(g, bottomCards[i], x, y);
            }
        }
    }

    /**
     * The step climbs from 0 to 5 and then back down to 0. Only the sign of pulseDir reaches the
     * drawing, so the arrow alternates between 1 px above and 1 px below its rest line about every
     * five calls.
     */
    public final void paintCursorAnim(Graphics g) {
        if (pulseStep >= 5 || pulseDir != 1) {
            if (pulseDir == 1) {
                pulseDir = -1;
            }
            pulseStep--;
            if (pulseStep == 0) {
                pulseDir = 1;
            }
        } else {
            pulseStep++;
        }
        int x1 = CardMetrics.cardWidth - (LayoutUtil.fontSize << 1) >> 1;
        int x2 = 0;
        // Repeats drawBody's slot x formula, including the extra gaps after slots 2 and 7 for a
        // 13-card hand, so the arrow lines up with the card under the cursor. It is then centred
        // fontSize to the right of the card's left edge.
        if (GameCanvas.screenWidth <= 128) {
            x2 = (GameCanvas.halfWidth + x1) - (CardMetrics.cardWidth + ((cardCount - 1) * LayoutUtil.fontSize << 1) >> 1) + (cursor * LayoutUtil.fontSize << 1);
        } else {
            if (cardCount == 13) {
                if (cursor <= 2) {
                    x2 = (GameCanvas.halfWidth) - (CardMetrics.cardWidth + ((cardCount - 1) * LayoutUtil.fontSize << 1) >> 1) + (cursor * LayoutUtil.fontSize << 1);
                }
                if (cursor >= 3 && cursor <= 7) {
                    x2 = (GameCanvas.halfWidth) - (CardMetrics.cardWidth + ((cardCount - 1) * LayoutUtil.fontSize << 1) >> 1) + ((cursor + 1) * LayoutUtil.fontSize << 1);
                }
                if (cursor >= 8) {
                    x2 = (GameCanvas.halfWidth) - (CardMetrics.cardWidth + ((cardCount - 1) * LayoutUtil.fontSize << 1) >> 1) + ((cursor + 2) * LayoutUtil.fontSize << 1);
                }
            } else {
                x2 = (GameCanvas.halfWidth) - (CardMetrics.cardWidth + ((cardCount - 1) * LayoutUtil.fontSize << 1) >> 1) + (cursor * LayoutUtil.fontSize << 1);
            }
        }
        // Follows the card's lift, so a raised card's arrow rides 15 px higher too. Anchor
        // HCENTER|BOTTOM puts the arrow's tip 3 px above the card.
        int animY = handY - selectOffsets[cursor] - pulseDir;
        g.drawImage(CasinoImages.arrowImage, x2 + LayoutUtil.fontSize, animY - 3, Graphics.HCENTER | Graphics.BOTTOM);
    }

    public final void paintAt(Graphics g, int x, int y) {
        super.paintAt(g, x, y);
    }

    /**
     * Takes the array given to it and derives the row count as ceil(n / 3): 13 cards give 5 rows.
     * In layout 0 the fan is centred but never starts left of x 4, and handWidth is n × 2 ×
     * fontSize. Layout 1 keeps its old handWidth, and layout 3 takes the default branch and keeps
     * it too.
     */
    public final void setValues(int[] cards) {
        this.cards = cards;
        cardCount = this.cards.length;
        rowCount = cardCount / 3;
        if (cardCount % 3 != 0) {
            rowCount++;
        }
        switch (layoutMode) {
            case 0:
                handX = GameCanvas.halfWidth - (CardMetrics.cardWidth + (this.cards.length - 1 << 1) * LayoutUtil.fontSize) / 2;
                if (handX < 4) {
                    handX = 4;
                }
                handWidth = cardCount * (LayoutUtil.fontSize << 1);
            // fall through intentionally
            default:
                return;
            case 1:
                return;
            case 2:
                handWidth = this.cards.length * (LayoutUtil.fontSize << 1);
                return;
        }
    }

    /**
     * A showList of 1 stores the row but keeps all rows hidden, and puts the table's commands into
     * a waiting state. Any other value shows only this row. Layout 0 puts this row two spacings
     * above the bottom row, while layout 2 starts here, so on the top seat this setter must run
     * before the other two.
     */
    public final void setLeftCards(int[] topCards, byte showList) {
        this.topCards = topCards;
        if (showList == 1) {
            hideLists = true;
            showList1 = false;
            ((MenuScreen) GameController.gameTable).leftCommand.text = "Menu";
            GameController.gameTable.centerCommand.text = UiStrings.getPleaseWaitMessage();
            GameController.gameTable.rightCommand.text = "";
        } else {
            showList1 = true;
            hideLists = false;
        }
        showList2 = false;
        showList3 = false;
        switch (layoutMode) {
            case 0:
                topRowX = GameCanvas.halfWidth - (CardMetrics.cardWidth + (topCards.length - 1) * itemSpacingX) / 2;
                topRowY = GameCanvas.screenHeight - GameCanvas.tileHeight - sideMargin - 2 * itemSpacingY;
            // fall through intentionally
            default:
                return;
            case 1:
                topRowX = GameCanvas.screenWidth - 3 * itemSpacingX;
                topRowY = GameCanvas.halfHeight - (CardMetrics.cardHeight + (topCards.length - 1) * itemSpacingY) / 2;
                return;
            case 2:
                topRowX = GameCanvas.halfWidth - (CardMetrics.cardWidth + (topCards.length - 1) * itemSpacingX) / 2;
                topRowY = GameCanvas.tileHeight + 3 * itemSpacingY + gapY - CardMetrics.cardHeight;
                return;
            case 3:
                topRowX = 3 * itemSpacingX - CardMetrics.cardWidth;
                topRowY = GameCanvas.halfHeight - (CardMetrics.cardHeight + (topCards.length - 1) * itemSpacingY) / 2;
                return;
        }
    }

    /**
     * Shows only the middle row unless showList is 1, which hides rows and sets the same waiting
     * commands. In layout 2 the row sits one spacing above topRowY, so it uses whatever
     * setLeftCards last stored.
     */
    public final void setRightCards(int[] middleCards, byte showList) {
        this.middleCards = middleCards;
        showList1 = false;
        showList3 = false;
        if (showList == 1) {
            hideLists = true;
            showList2 = false;
            ((MenuScreen) GameController.gameTable).leftCommand.text = "Menu";
            GameController.gameTable.centerCommand.text = UiStrings.getPleaseWaitMessage();
            GameController.gameTable.rightCommand.text = "";
        } else {
            showList2 = true;
            hideLists = false;
        }
        // Layout 1 places the three row columns at screenWidth minus 3, 2 and 1 × itemSpacingX.
        // Layout 3 places them at 3, 2 and 1 × itemSpacingX minus cardWidth. Each column is
        // centred vertically on halfHeight.
        switch (layoutMode) {
            case 0:
                middleRowX = GameCanvas.halfWidth - (CardMetrics.cardWidth + (middleCards.length - 1) * itemSpacingX) / 2;
                middleRowY = GameCanvas.screenHeight - GameCanvas.tileHeight - sideMargin - itemSpacingY;
            // fall through intentionally
            default:
                return;
            case 1:
                middleRowX = GameCanvas.screenWidth - 2 * itemSpacingX;
                middleRowY = GameCanvas.halfHeight - (CardMetrics.cardHeight + (middleCards.length - 1) * itemSpacingY) / 2;
                return;
            case 2:
                middleRowX = GameCanvas.halfWidth - (CardMetrics.cardWidth + (middleCards.length - 1) * itemSpacingX) / 2;
                middleRowY = topRowY - itemSpacingY;
                return;
            case 3:
                middleRowX = 2 * itemSpacingX - CardMetrics.cardWidth;
                middleRowY = GameCanvas.halfHeight - (CardMetrics.cardHeight + (middleCards.length - 1) * itemSpacingY) / 2;
                return;
        }
    }

    /**
     * Stores the row in the base's bottomCards and shows only it, unless showList is 1. In layout
     * 0 it also sets handWidth to cardCount × itemSpacingX. In layout 2 it goes two spacings above
     * topRowY.
     */
    public final void setBottomCards(int[] bottomCards, byte showList) {
        this.bottomCards = bottomCards;
        showList1 = false;
        showList2 = false;
        if (showList == 1) {
            hideLists = true;
            showList3 = false;
            ((MenuScreen) GameController.gameTable).leftCommand.text = "Menu";
            GameController.gameTable.centerCommand.text = UiStrings.getPleaseWaitMessage();
            GameController.gameTable.rightCommand.text = "";
        } else {
            showList3 = true;
            hideLists = false;
        }
        switch (layoutMode) {
            case 0:
                bottomRowX = GameCanvas.halfWidth - (CardMetrics.cardWidth + (bottomCards.length - 1) * itemSpacingX) / 2;
                // The layout 0 bottom row is sideMargin above the bottom tile. With a 240 px wide
                // screen that is 40 px, and the middle and top rows sit 24 and 48 px higher.
                bottomRowY = GameCanvas.screenHeight - GameCanvas.tileHeight - sideMargin;
                handWidth = cardCount * itemSpacingX;
            // fall through intentionally
            default:
                return;
            case 1:
                bottomRowY = GameCanvas.halfHeight - (CardMetrics.cardHeight + (bottomCards.length - 1) * itemSpacingY) / 2;
                bottomRowX = GameCanvas.screenWidth - itemSpacingX;
                return;
            case 2:
                bottomRowX = GameCanvas.halfWidth - (CardMetrics.cardWidth + (bottomCards.length - 1) * itemSpacingX) / 2;
                bottomRowY = topRowY - 2 * itemSpacingY;
                return;
            case 3:
                bottomRowY = GameCanvas.halfHeight - (CardMetrics.cardHeight + (bottomCards.length - 1) * itemSpacingY) / 2;
                bottomRowX = itemSpacingX - CardMetrics.cardWidth;
                return;
        }
    }

    /**
     * Fills the first empty (-1) slot and does nothing when the hand is full or absent. cardCount
     * is not changed.
     */
    public final void addCard(int card) {
        if (cards != null) {
            for (int i = 0; i < cards.length; i++) {
                if (cards[i] == -1) {
                    cards[i] = card;
                    return;
                }
            }
        }
    }

    /**
     * Swaps the first two raised cards and then lowers all of them. With cards raised at slots 1
     * and 5, cards[1] and cards[5] trade places. A single raised card is only lowered, and any
     * third raised card is ignored. The commands go back to Menu and the finish label.
     */
    public final void undoSelection() {
        int sel1 = -1, sel2 = -1, sel1Card = -1, sel2Card = -1;
        if (cards != null) {
            for (int i = 0; i < cardCount; i++) {
                if (selectOffsets[i] != 0) {
                    if (sel1Card != -1) {
                        sel2Card = cards[i];
                        sel2 = i;
                        break;
                    }
                    sel1Card = cards[i];
                    sel1 = i;
                }
            }
            if (sel1 != -1 && sel2Card != -1) {
                cards[sel1] = sel2Card;
            }
            if (sel2 != -1 && sel1Card != -1) {
                cards[sel2] = sel1Card;
            }
            for (int i = 0; i < 13; i++) {
                selectOffsets[i] = 0;
            }
            ((MenuScreen) GameController.gameTable).leftCommand.text = "Menu";
            GameController.gameTable.centerCommand.text = "";
            GameController.gameTable.rightCommand.text = UiStrings.getFinishLabel();
        }
    }

    /**
     * Moves the first three raised cards, in slot order, into slots 0–2 and packs the rest after
     * them. All selections are then cleared and the commands reset as in undoSelection.
     */
    public final void playSelected() {
        int firstCard = -1, secondCard = -1, thirdCard = -1;
        boolean isMiddleSection = false;
        int insertPos = 0;
        if (cards != null) {
            for (int i = 0; i < cardCount; i++) {
                if (selectOffsets[i] != 0) {
                    if (firstCard == -1) {
                        firstCard = cards[i];
                        if (i >= 3 && i <= 7) {
                            isMiddleSection = true;
                        }
                    } else if (secondCard != -1) {
                        thirdCard = cards[i];
                        if (i >= 3 && i <= 7) {
                            isMiddleSection = true;
                        }
                        break;
                    } else {
                        secondCard = cards[i];
                        if (i >= 3 && i <= 7) {
                            isMiddleSection = true;
                        }
                    }
                }
            }
            int[] newCards = new int[cardCount];
            insertPos = 3;
            if (firstCard != -1 && secondCard != -1 && thirdCard != -1) {
                newCards[0] = firstCard;
                newCards[1] = secondCard;
                newCards[2] = thirdCard;
                // If submitSpecial has already run and none of the three came from slots 3–7, that
                // section stays where it is. The remaining five cards from outside it skip to
                // slots 8–12, so the section arranged earlier is preserved.
                if (!reordered) {
                    for (int i = 0; i < cardCount; i++) {
                        if (selectOffsets[i] == 0) {
                            newCards[insertPos] = cards[i];
                            insertPos++;
                        }
                    }
                } else if (isMiddleSection) {
                    for (int i = 0; i < cardCount; i++) {
                        if (selectOffsets[i] == 0) {
                            newCards[insertPos] = cards[i];
                            insertPos++;
                        }
                    }
                } else {
                    newCards[3] = cards[3];
                    newCards[4] = cards[4];
                    newCards[5] = cards[5];
                    newCards[6] = cards[6];
                    newCards[7] = cards[7];
                    for (int i = 0; i < cardCount; i++) {
                        if (selectOffsets[i] == 0 && (i < 3 || i > 7)) {
                            if (insertPos == 3) {
                                insertPos = 8;
                            }
                            newCards[insertPos] = cards[i];
                            insertPos++;
                        }
                    }
                }
            }
            cards = newCards;
            for (int i = 0; i < 13; i++) {
                selectOffsets[i] = 0;
            }
            ((MenuScreen) GameController.gameTable).leftCommand.text = "Menu";
            GameController.gameTable.centerCommand.text = "";
            GameController.gameTable.rightCommand.text = UiStrings.getFinishLabel();
        }
    }

    /**
     * Moves the first five raised cards, in slot order, into slots 3–7. The unraised cards fill
     * 0–2 and then jump to 8–12. With cards raised at 0, 4, 6, 9 and 11, old slots 1, 2 and 3
     * become 0–2 and old slots 5, 7, 8, 10 and 12 become 8–12. It sets reordered on every call,
     * whether or not five cards were raised.
     */
    public final void submitSpecial() {
        int card1 = -1, card2 = -1, card3 = -1, card4 = -1, card5 = -1;
        int count = 0;
        reordered = true;
        if (cards != null) {
            for (int i = 0; i < cardCount; i++) {
                if (selectOffsets[i] != 0) {
                    if (card1 == -1) {
                        card1 = cards[i];
                    } else if (card2 == -1) {
                        card2 = cards[i];
                    } else if (card3 == -1) {
                        card3 = cards[i];
                    } else if (card4 != -1) {
                        card5 = cards[i];
                        break;
                    } else {
                        card4 = cards[i];
                    }
                }
            }
            int[] newCards = new int[cardCount];
            count = 0;
            if (card1 != -1 && card2 != -1 && card3 != -1 && card4 != -1 && card5 != -1) {
                newCards[3] = card1;
                newCards[4] = card2;
                newCards[5] = card3;
                newCards[6] = card4;
                newCards[7] = card5;
                for (int i = 0; i < cardCount; i++) {
                    if (selectOffsets[i] == 0) {
                        if (count == 3) {
                            count = 8;
                        }
                        newCards[count] = cards[i];
                        count++;
                    }
                }
            }
            cards = newCards;
            for (int i = 0; i < 13; i++) {
                selectOffsets[i] = 0;
            }
            ((MenuScreen) GameController.gameTable).leftCommand.text = "Menu";
            GameController.gameTable.centerCommand.text = "";
            GameController.gameTable.rightCommand.text = UiStrings.getFinishLabel();
        }
    }

    /**
     * Moves the first five raised cards into slots 8–12. The unraised ones fill from slot 0 in
     * order, unless reordered is set and none of the five came from slots 3–7. In that case slots
     * 3–7 are kept and the three unraised cards from outside them take slots 0–2.
     */
    public final void submitSpecialTwo() {
        boolean roundMode = false;
        int c1 = -1, c2 = -1, c3 = -1, c4 = -1, c5 = -1;
        int[] newCards;
        int pos;
        if (cards != null) {
            for (int i = 0; i < cardCount; i++) {
                if (selectOffsets[i] != 0) {
                    if (c1 == -1) {
                        c1 = cards[i];
                        if (i >= 3 && i <= 7) {
                            roundMode = true;
                        }
                    } else if (c2 == -1) {
                        c2 = cards[i];
                        if (i >= 3 && i <= 7) {
                            roundMode = true;
                        }
                    } else if (c3 == -1) {
                        c3 = cards[i];
                        if (i >= 3 && i <= 7) {
                            roundMode = true;
                        }
                    } else if (c4 != -1) {
                        c5 = cards[i];
                        if (i >= 3 && i <= 7) {
                            roundMode = true;
                        }
                        break;
                    } else {
                        c4 = cards[i];
                        if (i >= 3 && i <= 7) {
                            roundMode = true;
                        }
                    }
                }
            }
            newCards = new int[cardCount];
            pos = 0;
            if (c1 != -1 && c2 != -1 && c3 != -1 && c4 != -1 && c5 != -1) {
                newCards[8] = c1;
                newCards[9] = c2;
                newCards[10] = c3;
                newCards[11] = c4;
                newCards[12] = c5;
                if (!reordered) {
                    for (int i = 0; i < cardCount; i++) {
                        if (selectOffsets[i] == 0) {
                            newCards[pos] = cards[i];
                            pos++;
                        }
                    }
                } else if (roundMode) {
                    for (int i = 0; i < cardCount; i++) {
                        if (selectOffsets[i] == 0) {
                            newCards[pos] = cards[i];
                            pos++;
                        }
                    }
                } else {
                    newCards[3] = cards[3];
                    newCards[4] = cards[4];
                    newCards[5] = cards[5];
                    newCards[6] = cards[6];
                    newCards[7] = cards[7];
                    for (int i = 0; i < cardCount; i++) {
                        if (selectOffsets[i] == 0 && (i < 3 || i > 7)) {
                            newCards[pos] = cards[i];
                            pos++;
                        }
                    }
                }
            }
            cards = newCards;
            for (int i = 0; i < 13; i++) {
                selectOffsets[i] = 0;
            }
            ((MenuScreen) GameController.gameTable).leftCommand.text = "Menu";
            GameController.gameTable.centerCommand.text = "";
            GameController.gameTable.rightCommand.text = UiStrings.getFinishLabel();
        }
    }

    /**
     * Drops every card that matches any id in cardsToRemove. The new array is sized cardCount
     * minus the list length, so each listed card is expected to be in the hand exactly once.
     * Afterwards selections clear, the cursor returns to 0, and the fan is re-centred, so removing
     * 3 of 13 leaves a 10-card fan at handX = halfWidth - (cardWidth + 18 × fontSize) / 2.
     */
    public final void removeItems(int[] cardsToRemove) {
        super.removeItems(cardsToRemove);
        if (cardsToRemove != null) {
            int removeCount = cardsToRemove.length;
            int newSize = cardCount - removeCount;
            int[] remaining = new int[newSize];
            int resultIdx = 0;
            for (int i = 0; i < cardCount; i++) {
                boolean found = false;
                int card = cards[i];
                int[] source = cardsToRemove;
                if (source != null) {
                    int len = source.length;
                    if (len > 0) {
                        for (int j = 0; j < len; j++) {
                            if (card == source[j]) {
                                found = true;
                                break;
                            }
                        }
                    }
                }
                if (!found) {
                    remaining[resultIdx++] = cards[i];
                }
            }
            for (int i = 0; i < 13; i++) {
                selectOffsets[i] = 0;
            }
            cards = remaining;
            cardCount -= removeCount;
            cursor = 0;
            handX = GameCanvas.halfWidth - (CardMetrics.cardWidth + (cardCount - 1 << 1) * LayoutUtil.fontSize) / 2;
            handWidth = cardCount * (LayoutUtil.fontSize << 1);
        }
    }

    /**
     * Returns the seat to its start-of-round state. On the local seat the hand goes back to its
     * home position and the fan is centred for 13 cards ahead of the next deal. Every seat gets a
     * 30-second countdown, stopped, plus cleared marks, result rows, labels and the reordered
     * flag.
     */
    public final void reset() {
        super.reset();
        if (isLocal) {
            handX = homeX;
            handY = homeY;
            if (cards != null) {
                cards = null;
            }
            if (items.size() > 0) {
                items.removeAllElements();
            }
            resetSelection();
            cardCount = 13;
            handX = GameCanvas.halfWidth - (CardMetrics.cardWidth + (cardCount - 1 << 1) * LayoutUtil.fontSize) / 2;
            handWidth = cardCount * (LayoutUtil.fontSize << 1);
        }
        if (cards != null) {
            cards = null;
        }
        countdown = 30;
        countdownText = new StringBuffer().append(countdown).append("").toString();
        running = false;
        resultStatus = -1;
        deltaText = "";
        hideFaces = false;
        markedCard = -1;
        secondMarkedCard = -1;
        if (topCards != null) {
            topCards = null;
        }
        if (middleCards != null) {
            middleCards = null;
        }
        if (bottomCards != null) {
            bottomCards = null;
        }
        showList1 = false;
        showList2 = false;
        showList3 = false;
        hideLists = false;
        isBinhLung = false;
        reordered = false;
        leftLabel = "";
        midLabel = "";
        rightLabel = "";
    }

    /**
     * Like reset, but it leaves the countdown, the hand position, resultStatus, the marks,
     * deltaText and reordered as they are.
     */
    public final void clear() {
        super.clear();
        if (isLocal) {
            if (cards != null) {
                cards = null;
            }
            if (items.size() > 0) {
                items.removeAllElements();
            }
            resetSelection();
        }
        if (cards != null) {
            cards = null;
        }
        if (topCards != null) {
            topCards = null;
        }
        if (middleCards != null) {
            middleCards = null;
        }
        if (bottomCards != null) {
            bottomCards = null;
        }
        showList1 = false;
        showList2 = false;
        showList3 = false;
        hideLists = false;
        isBinhLung = false;
        leftLabel = "";
        midLabel = "";
        rightLabel = "";
    }

    /**
     * The countdown loses one second each time at least 1000 ms have passed since startTime while
     * it is running. Because startTime is reset on each step, a late update does not drop two
     * seconds at once.
     */
    public final void update() {
        super.update();
        if (running && countdown > 0) {
            if (System.currentTimeMillis() - startTime >= 1000L) {
                if (countdown > 0) {
                    countdown--;
                    countdownText = new StringBuffer().append(countdown).append("").toString();
                    startTime = System.currentTimeMillis();
                }
            }
        }
        if (messageTicks > 0) {
            if (GameController.sequenceNumber % 20 == 0) {
                messageTicks--;
            }
            if (messageTicks <= 0) {
                messageLines = null;
            }
        }
    }

    /**
     * Cuts frame avatarIndex from sheet color, a 36 by 46 cell starting at y = avatarIndex × 46,
     * and falls back to the default avatar if the cut throws. Layouts 1 and 2 then put the locked
     * icon 28 px left of the avatar's width from the right edge, and layout 3 puts it 4 px right
     * of the avatar. Layout 0 leaves it unchanged.
     */
    public final void setImageIndex(int avatarIndex, byte color) {
        frame = avatarIndex;
        imageIndex = color;
        try {
            avatar = Image.createImage(CasinoImages.avatarSheets[imageIndex], 0, avatarIndex * 46, 36, 46, 0);
        } catch (Exception e) {
            avatar = Image.createImage(CasinoImages.defaultAvatar, 0, 0, 36, 46, 0);
        }
        switch (layoutMode) {
            case 1:
                iconX = GameCanvas.screenWidth - 28 - avatar.getWidth();
                iconY = avatarY + 8;
            // fall through intentionally
            default:
                return;
            case 2:
                iconX = GameCanvas.screenWidth - 28 - avatar.getWidth();
                iconY = avatarY + 8;
                return;
            case 3:
                iconX = avatar.getWidth() + 4;
                iconY = avatarY + 8;
                return;
        }
    }

    /**
     * Uses the given image as the avatar and moves the locked icon by the same per-layout rule as
     * setImageIndex. It needs a non-null image for layouts 1 to 3.
     */
    public final void setImage(Image avatar) {
        this.avatar = avatar;
        switch (layoutMode) {
            case 1:
                iconX = GameCanvas.screenWidth - 28 - avatar.getWidth();
                iconY = avatarY + 8;
            // fall through intentionally
            default:
                return;
            case 2:
                iconX = GameCanvas.screenWidth - 28 - avatar.getWidth();
                iconY = avatarY + 8;
                return;
            case 3:
                iconX = avatar.getWidth() + 4;
                iconY = avatarY + 8;
                return;
        }
    }

    /**
     * Acts only on a non-empty hand. Codes 14 and 15 move the cursor back and forward with
     * wrap-around: in a 13-card hand, 14 from slot 0 goes to slot 12 and 15 from slot 12 goes to
     * slot 0. Code 12 raises the card at the cursor by 15 px, and code 13 lowers it.
     */
    public final void handleKey(int keyCode) {
        boolean hasLists;
        super.handleKey(keyCode);
        if (cards != null) {
            if (cards.length == 0) {
                return;
            }
            if (keyCode == 14) {
                cursor--;
                if (cursor < 0) {
                    cursor = cards.length - 1;
                    return;
                }
                return;
            }
            if (keyCode == 15) {
                cursor = (cursor + 1) % cards.length;
                return;
            }
            if (keyCode == 12) {
                if (selectOffsets[cursor] == 0) {
                    selectOffsets[cursor] = 15;
                }
                // While any face-up row is showing or hidden, selection still changes but the
                // commands are left alone.
                hasLists = showList1 || showList2 || showList3 || hideLists;
                if (hasLists) {
                    return;
                }
                // The number of raised cards decides which arrangement is offered. Two raised
                // offers a change action, three offer the top-hand label, and five offer the
                // middle and bottom hand labels. Any other count shows only Menu and finish.
                int selected = 0;
                for (int i = 0; i < cards.length; i++) {
                    if (selectOffsets[i] != 0) {
                        selected++;
                    }
                }
                if (selected == 2) {
                    ((MenuScreen) GameController.gameTable).leftCommand.text = "Menu";
                    GameController.gameTable.centerCommand.text = UiStrings.getChangeLabel();
                    GameController.gameTable.rightCommand.text = UiStrings.getFinishLabel();
                    return;
                }
                if (selected == 3) {
                    ((MenuScreen) GameController.gameTable).leftCommand.text = UiStrings.getTopHandLabel();
                    GameController.gameTable.centerCommand.text = "";
                    GameController.gameTable.rightCommand.text = UiStrings.getFinishLabel();
                    return;
                }
                if (selected == 5) {
                    ((MenuScreen) GameController.gameTable).leftCommand.text = "Menu";
                    GameController.gameTable.centerCommand.text = UiStrings.getMidHandLabel();
                    GameController.gameTable.rightCommand.text = UiStrings.getBotHandLabel();
                    return;
                }
                ((MenuScreen) GameController.gameTable).leftCommand.text = "Menu";
                GameController.gameTable.centerCommand.text = "";
                GameController.gameTable.rightCommand.text = UiStrings.getFinishLabel();
                return;
            }
            if (keyCode == 13) {
                if (selectOffsets[cursor] != 0) {
                    selectOffsets[cursor] = 0;
                }
                hasLists = showList1 || showList2 || showList3 || hideLists;
                if (hasLists) {
                    return;
                }
                int selected = 0;
                for (int i = 0; i < cards.length; i++) {
                    if (selectOffsets[i] != 0) {
                        selected++;
                    }
                }
                if (selected == 2) {
                    ((MenuScreen) GameController.gameTable).leftCommand.text = "Menu";
                    GameController.gameTable.centerCommand.text = UiStrings.getChangeLabel();
                    GameController.gameTable.rightCommand.text = UiStrings.getFinishLabel();
                } else if (selected == 3) {
                    ((MenuScreen) GameController.gameTable).leftCommand.text = UiStrings.getTopHandLabel();
                    GameController.gameTable.centerCommand.text = "";
                    GameController.gameTable.rightCommand.text = UiStrings.getFinishLabel();
                } else if (selected == 5) {
                    ((MenuScreen) GameController.gameTable).leftCommand.text = "Menu";
                    GameController.gameTable.centerCommand.text = UiStrings.getMidHandLabel();
                    GameController.gameTable.rightCommand.text = UiStrings.getBotHandLabel();
                } else {
                    ((MenuScreen) GameController.gameTable).leftCommand.text = "Menu";
                    GameController.gameTable.centerCommand.text = "";
                    GameController.gameTable.rightCommand.text = UiStrings.getFinishLabel();
                }
            }
        }
    }

    /**
     * Fills the coordinates for the three remote layouts. Name, money, score and info lines are
     * stacked margin - 6 apart beside the avatar. Anchors 24 and 8 right-align to the edge
     * (RIGHT|TOP, RIGHT), and 20 and 4 left-align (LEFT|TOP, LEFT). Each layout also writes its
     * pile coordinate into the table's counters at its own index, 1 to 3. The avatar must be set
     * before this runs.
     */
    public final void layoutForType() {
        switch (layoutMode) {
            case 1:
                textAnchor = 8;
                targetAnchor = 10;
                avatarAnchor = 24;
                pileX = GameCanvas.halfWidth + CardMetrics.cardWidth;
                avatarY = GameCanvas.screenHeight - LayoutUtil.margin - 5 - 46 - sideMargin;
                avatarX = GameCanvas.screenWidth;
                nameX = avatarX - avatar.getWidth() - 3;
                nameY = avatarY;
                moneyX = nameX;
                moneyY = nameY + LayoutUtil.margin - 6;
                scoreX = nameX;
                scoreY = moneyY + LayoutUtil.margin - 6;
                infoX = nameX;
                infoY = moneyY + LayoutUtil.margin - 6;
                badgeX = moneyX - (CasinoImages.coinIcon.getWidth() / 2) - 12;
                badgeY = moneyY + (LayoutUtil.margin - 6) + CasinoImages.coinIcon.getHeight() / 2;
                GameController.gameTable.counters[1] = pileX;
                iconX = (GameCanvas.screenWidth - 1) - avatar.getWidth() / 2 - 8;
                iconY = avatarY - 1;
                markerX = (GameCanvas.screenWidth - 1) - avatar.getWidth() / 2 + 8;
                markerY = avatarY - 7;
                targetX = GameCanvas.screenWidth;
                targetY = GameCanvas.halfHeight;
                // Layouts 1 and 3 measure handY from halfWidth, two row spacings up. Layout 2
                // keeps the handY given to configure.
                handY = GameCanvas.halfWidth - 2 * itemSpacingY;
            // fall through intentionally
            default:
                return;
            case 2:
                textAnchor = 8;
                targetAnchor = 3;
                avatarAnchor = 24;
                pileY = (LayoutUtil.margin + 5) + (baseHeight / 2);
                avatarX = GameCanvas.screenWidth;
                avatarY = 2 * LayoutUtil.margin + 2;
                nameX = avatarX - avatar.getWidth() - 3;
                nameY = avatarY;
                moneyX = nameX;
                moneyY = nameY + LayoutUtil.margin - 6;
                scoreX = nameX;
                scoreY = moneyY + LayoutUtil.margin - 6;
                infoX = nameX;
                infoY = moneyY + LayoutUtil.margin - 6;
                badgeX = moneyX - (CasinoImages.coinIcon.getWidth() / 2) - 12;
                badgeY = moneyY + (LayoutUtil.margin - 6) + CasinoImages.coinIcon.getHeight() / 2;
                GameController.gameTable.counters[2] = pileY;
                targetX = GameCanvas.halfWidth;
                targetY = bottomY;
                TextUtil.arialMetrics.reset();
                iconX = (GameCanvas.screenWidth - avatar.getWidth() / 2 - 8) - 1;
                iconY = avatarY - 1;
                markerX = (GameCanvas.screenWidth - 1) - avatar.getWidth() / 2;
                markerY = avatarY - 7;
                return;
            case 3:
                textAnchor = 4;
                targetAnchor = 6;
                avatarAnchor = 20;
                pileX = GameCanvas.halfWidth - (CardMetrics.cardWidth << 1);
                avatarX = 0;
                avatarY = 2 * LayoutUtil.margin + 2;
                nameX = avatarX + avatar.getWidth() + 2;
                nameY = avatarY;
                moneyX = nameX;
                moneyY = nameY + LayoutUtil.margin - 6;
                scoreX = nameX;
                scoreY = moneyY + LayoutUtil.margin - 6;
                infoX = nameX;
                infoY = moneyY + LayoutUtil.margin - 6;
                badgeX = nameX + (CasinoImages.coinIcon.getWidth() / 2) + 12;
                badgeY = moneyY + (LayoutUtil.margin - 6) + CasinoImages.coinIcon.getHeight() / 2;
                GameController.gameTable.counters[3] = pileX;
                targetX = 0;
                targetY = GameCanvas.halfHeight;
                avatar.getWidth();
                avatar.getHeight();
                iconX = 1 + (avatar.getWidth() / 2) - 8;
                iconY = avatarY - 1;
                handY = GameCanvas.halfWidth - 2 * itemSpacingY;
                markerX = 1 + (avatar.getWidth() / 2) - 8;
                markerY = avatarY - 7;
                return;
        }
    }

    /**
     * Re-runs configure with the current layout and local flag, so the position arguments only
     * take effect for layouts 1 to 3. It then moves any open bubble and lets the local seat
     * refresh through onUpdate.
     */
    public final void setPosition(int x, int y) {
        configure(x, y, layoutMode, isLocal);
        updateLabelPos();
        if (isLocal) {
            onUpdate();
        }
    }

    /**
     * Type 0 sets up the local seat and marks it local. It centres the fan, or starts it at x 4
     * when no hand is held. handY is raised by 1.5 card heights, or 1.5 card widths in compact
     * mode. This position is saved as home, and the branch returns without calling layoutForType.
     * Other types take x and y as the hand position and home, and store the type and local flag
     * before laying out.
     */
    public final void configure(int x, int y, int type, boolean activeIndicator) {
        if (type == 0) {
            textAnchor = 4;
            if (cards != null) {
                handX = GameCanvas.halfWidth - (CardMetrics.cardWidth + (cards.length - 1 << 1) * LayoutUtil.fontSize) / 2;
            } else {
                handX = 4;
            }
            if (!CardMetrics.compact) {
                handY = GameCanvas.screenHeight - CardMetrics.cardHeight * 3 / 2 + 5;
            } else {
                handY = GameCanvas.screenHeight - CardMetrics.cardWidth * 3 / 2;
            }
            homeX = handX;
            homeY = handY;
            isLocal = true;
            pileY = GameCanvas.screenHeight / 2;
            avatarX = 0;
            avatarY = GameCanvas.screenHeight - LayoutUtil.margin - 4 - 46 - sideMargin;
            nameX = avatarX + avatar.getWidth() + 2;
            nameY = avatarY;
            moneyX = nameX;
            moneyY = nameY + LayoutUtil.margin - 6;
            scoreX = nameX;
            scoreY = moneyY + LayoutUtil.margin - 6;
            infoX = nameX;
            infoY = moneyY + LayoutUtil.margin - 6;
            avatarAnchor = 20;
            badgeX = nameX + (CasinoImages.coinIcon.getWidth() / 2) + 12;
            badgeY = moneyY + (LayoutUtil.margin - 6) + CasinoImages.coinIcon.getHeight() / 2;
            targetX = GameCanvas.halfWidth;
            targetY = GameCanvas.screenHeight - bottomY;
            targetAnchor = 33;
            iconX = 1 + (avatar.getWidth() / 2) - 8;
            iconY = avatarY - 2;
            markerX = 1 + (avatar.getWidth() / 2);
            markerY = avatarY - 2;
            return;
        }
        handX = x;
        handY = y;
        homeX = handX;
        homeY = handY;
        isLocal = activeIndicator;
        layoutMode = type;
        layoutForType();
    }

    /**
     * Wraps the text to half the screen width and keeps it for 10 timer steps. The bubble is
     * placed at once, so it is laid out even if the seat never moves.
     */
    public final void showMessage(String message) {
        setMessageLines(TextUtil.wrapText(message, GameCanvas.halfWidth));
        messageTicks = 10;
        updateLabelPos();
    }

    /**
     * stats[0], stats[1] and stats[2] name the three sections through cardTypeName, and stats[3]
     * equal to 1 switches the bar to its single label. The array must have at least four entries.
     */
    public final void setCards(int[] stats) {
        if (stats[3] == 1) {
            isBinhLung = true;
        } else {
            isBinhLung = false;
        }
        leftLabel = cardTypeName(stats[0]);
        midLabel = cardTypeName(stats[1]);
        rightLabel = cardTypeName(stats[2]);
    }

    /**
     * Ids 0 through 8 each map to a fixed label, and any other id gives an empty label.
     */
    private static String cardTypeName(int id) {
        String result = "";
        switch (id) {
            case 1:
                result = "Dz\u00e1ch";
                break;
            case 2:
                result = "Th\u00fa";
                break;
            case 3:
                result = "X\u00e1m Chi";
                break;
            case 4:
                result = "S\u1ea3nh";
                break;
            case 5:
                result = "Th\u00f9ng";
                break;
            case 6:
                result = "C\u00f9 L\u0169";
                break;
            case 7:
                result = "T\u1ee9 Qu\u00fd";
                break;
            case 8:
                result = "Th\u00f9ng Ph\u00e1 S\u1ea3nh";
                break;
            case 0:
                result = "M\u1eadu Th\u1ea7u";
                break;
        }
        return result;
    }

    /**
     * The bubble sits one margin above the name line. In the right-aligned layouts 1 and 2 it is
     * moved left by measureLabels of its lines so that it ends near nameX. Nothing moves while no
     * message is held.
     */
    public final void updateLabelPos() {
        if (messageLines != null) {
            switch (layoutMode) {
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
                    break;
                default:
                    return;
            }
        }
    }

    public final void setStatus(int status) {
        resultStatus = status;
        if (resultStatus == 5) {
            showMessage("B\u1ecb ch\u00e1y r\u1ed3i, hu hu");
        } else if (resultStatus == 6) {
            showMessage("\u0103n tr\u1eafng r\u1ed3i, he he");
        }
    }

    /**
     * Only the first delta after a reset is kept in deltaText and measured into deltaLabel. The
     * balance is parsed from amount as a long and never goes below zero: an amount of 100 with a
     * delta of -250 becomes 0. The new total is stored both raw in amount and as formattedTime for
     * paint.
     */
    public final void addCoins(long delta) {
        long result;
        if (deltaText.equals("")) {
            deltaText = new StringBuffer().append(delta).append("").toString();
            deltaLabel = measureDigits(new StringBuffer().append(delta).append("").toString());
        }
        if ((result = Long.parseLong(amount) + delta) < 0L) {
            result = 0L;
        }
        amount = new StringBuffer().append(result).append("").toString();
        formattedTime = MenuPanel.formatNumber(result);
    }

    /**
     * Stores the number as text in extra, which paint draws on the score line.
     */
    public final void setValue(int score) {
        extra = new StringBuffer().append(score).append("").toString();
    }

    private void setMessageLines(String[] lines) {
        messageLines = lines;
    }

    /**
     * Lowers every selected card and puts the cursor back on the first card.
     */
    private void resetSelection() {
        for (int i = 0; i < selectOffsets.length; i++) {
            selectOffsets[i] = 0;
        }
        cursor = 0;
    }

    /**
     * Turns on all three face-up rows at once and clears hideLists. This is the only place more
     * than one row is shown together, and it replaces the hand in both paint paths.
     */
    public final void onRoundEnd() {
        showList1 = true;
        showList2 = true;
        showList3 = true;
        hideLists = false;
    }
}
