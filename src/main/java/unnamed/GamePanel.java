/*
 * A betting screen built on MenuPanel. It draws a bordered table whose height depends on the
 * screen height, with a countdown row, two history columns and two input rows. It also installs
 * the centre and back commands. The countdown and both history lists live in shared GameCanvas
 * fields. drawContent reads them each frame and changes only the countdown. The constructor must
 * add the input panels before onEnter runs, because onEnter measures the scroll range from the
 * last item.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class GamePanel extends MenuPanel {
    private int lineHeight = LayoutUtil.margin + 3; // Distance between rows
    /**
     * Input on the first row below the table's history block. The constructor selects it first.
     */
    ActionPanel numberInput = new ActionPanel("", 2, 1);
    /**
     * Input on the row below numberInput, labelled by the money text drawn at the same height.
     */
    ActionPanel amountInput = new ActionPanel("", 15, 1);
    Packet cursor;
    private int topY = 17;
    /**
     * Default lower edge of the table. drawContent moves it down when the rows need more room.
     */
    private int bottomY = GameCanvas.screenHeight - 19;
    /**
     * Number of table rows above the two input rows. It is set once from the screen height in the
     * constructor.
     */
    private int rowCount = 0;
    /**
     * Cached countdown text. It stays empty until the first whole second has passed.
     */
    private String timeText = "";
    private String historyAmountText = "";
    private String historyValueText = "";

    public GamePanel() {
        // Heights up to 160 give 3 rows, 161 to 220 give 5, and anything taller gives 7.
        if (GameCanvas.screenHeight <= 160) {
            this.rowCount = 3;
        } else if (GameCanvas.screenHeight > 160 && GameCanvas.screenHeight <= 220) {
            this.rowCount = 5;
        } else {
            this.rowCount = 7;
        }
        GamePanel self = this;
        // Clears any items the parent added, so the two inputs are the only items and numberInput
        // is last but one.
        self.items.removeAllElements();
        // Input y is topY + 10 + (rowCount + 1) * lineHeight + 3 - 9. For example, with lineHeight
        // 15 and rowCount 5 that is 27 + 90 + 3 - 9 = 111. The width leaves 73 pixels free for the
        // label on the left and the small box on the right.
        self.numberInput.setBounds(41, self.topY + 10 + (self.rowCount + 1) * self.lineHeight + 3 - 9,
                GameCanvas.screenWidth - 4 - 8 - 35 - 26, LayoutUtil.margin);
        self.addItem(self.numberInput);
        self.amountInput.setBounds(41, self.topY + 10 + (self.rowCount + 2) * self.lineHeight + 3 - 9,
                GameCanvas.screenWidth - 4 - 8 - 35 - 26, LayoutUtil.margin);
        self.addItem(self.amountInput);
        self.selectItem(self.numberInput);
        GameController.screenChanged = true;
        // Installs the commands first, then computes the scroll limits. This must come after both
        // addItem calls.
        self.onExit();
        self.onEnter();
    }

    /**
     * Sets the centre command to place a bet and the left command to go back, and flags the screen
     * as changed so it is redrawn.
     */
    public final void onExit() {
        this.centerCommand = new Command2("", new PlaceBetAction(this));
        this.leftCommand = new Command2(UiStrings.getBackLabel(), new ShowNewScreenAction(this));
        GameController.screenChanged = true;
    }

    public final void onEnter() {
        // The scroll limit is the last item's y minus the screen height, plus two font heights and
        // 5. It is clamped at 0 so short content never scrolls. If the item list were empty,
        // elementAt(-1) would throw.
        this.maxY = ((Widget) this.items.elementAt(this.items.size() - 1)).y
                - GameCanvas.screenHeight + (LayoutUtil.fontSize << 1) + 5;
        if (this.maxY < 0)
            this.maxY = 0;
        this.targetY = 0;
        this.posY = 0;
    }

    public final void drawContent(Graphics graphics) {
        // The table needs topY + 5 + (rowCount + 3) * lineHeight + 3 pixels. bottomY is only
        // changed when that passes screenHeight - 18. With lineHeight 15 and rowCount 3 on a 160
        // pixel screen it needs 115, so bottomY stays at 141.
        if (this.topY
                + 5
                + (this.rowCount + 3) * this.lineHeight
                + 3 > GameCanvas.screenHeight - 18)
            this.bottomY = this.topY + 5
                    + (this.rowCount + 3) * this.lineHeight + 3;
        graphics.setColor(ColorPalette.colorBorder);
        graphics.fillRect(2, this.topY + 1, GameCanvas.screenWidth - 4,
                this.bottomY - this.topY - 1);
        graphics.setColor(16771584);
        graphics.drawRect(1, this.topY, GameCanvas.screenWidth - 2,
                this.bottomY - this.topY);
        // Horizontal rules sit below the countdown row, below the column header row, above the
        // first input row and between the two input rows.
        graphics.drawLine(1, this.topY + this.lineHeight,
                GameCanvas.screenWidth - 1, this.topY + this.lineHeight);
        graphics.drawLine(1, this.topY + 2 * this.lineHeight,
                GameCanvas.screenWidth - 1, this.topY + 2 * this.lineHeight);
        graphics.drawLine(1, this.topY + this.rowCount * this.lineHeight,
                GameCanvas.screenWidth - 1, this.topY + this.rowCount * this.lineHeight);
        graphics.drawLine(1, this.topY + (this.rowCount + 1)
                * this.lineHeight, GameCanvas.screenWidth - 1, this.topY
                + (this.rowCount + 1) * this.lineHeight);
        // The vertical rule splits the history rows: messageList on the left, eventList on the
        // right.
        graphics.drawLine(GameCanvas.screenWidth >> 1, this.topY
                + this.lineHeight, GameCanvas.screenWidth >> 1, this.topY
                + this.rowCount * this.lineHeight);
        int elapsed;
        // Counts whole seconds since the last drop. When at least one has passed, startTime
        // restarts and the shared counter is reduced by that many.
        if ((elapsed = (int) (System.currentTimeMillis() - GameCanvas.startTime) / 1000) > 0) {
            GameCanvas.startTime = System.currentTimeMillis();
            GameCanvas.counter -= elapsed;
            this.timeText = GameCanvas.counter + "";
        }
        // Once the countdown goes below zero it starts again from 300 seconds.
        if (GameCanvas.counter < 0) {
            GameCanvas.startTime = System.currentTimeMillis();
            GameCanvas.counter = 300;
            this.timeText = GameCanvas.counter + "";
        }
        // The number is drawn 26 pixels right of centre, so it falls in the blank run inside the
        // centred label drawn next.
        TextUtil.drawArialWithColor(graphics, this.timeText,
                GameCanvas.screenWidth / 2 + 26, this.topY + 10, 16771584, 3);
        graphics.setColor(16777215);
        TextUtil.drawNormalText(graphics, "Thời gian còn:      giây",
                GameCanvas.screenWidth >> 1, this.topY + 10, 3);
        TextUtil.drawNormalText(graphics, "",
                GameCanvas.screenWidth / 4, this.topY + 10 + this.lineHeight,
                3);
        TextUtil.drawNormalText(graphics, "", GameCanvas.screenWidth * 3 / 4, this.topY + 10 + this.lineHeight, 3);
        TextUtil.drawNormalText(graphics, "", GameCanvas.screenWidth >> 1, this.topY + 10 + this.rowCount * this.lineHeight, 3);
        TextUtil.drawNormalText(graphics, "", 7, this.topY + 10 + (this.rowCount + 1) * this.lineHeight + 3, 6);
        // Label for the amount input row. The labels for the other rows are drawn as empty text.
        TextUtil.drawNormalText(graphics, "Tiền:", 7, this.topY + 10 + (this.rowCount + 2) * this.lineHeight + 3, 6);
        TextUtil.drawNormalText(graphics, "", 7, this.topY + 10
                + (this.rowCount + 3) * this.lineHeight + 3, 6);
        // The balance text is drawn on the row below the amount input, after the label column.
        TextUtil.drawNormalText(graphics, GameCanvas.resources.balanceText, 47,
                this.topY + 10 + (this.rowCount + 3) * this.lineHeight + 3, 6);
        graphics.setColor(ColorPalette.colorDivider);
        // A small box with a border and accent fill sits at the right end of each input row,
        // centred on the row's text line.
        graphics.drawRect(GameCanvas.screenWidth - 6 - 26, this.topY + 10
                + (this.rowCount + 1) * this.lineHeight + 3
                - LayoutUtil.margin / 2 - 1, 26, LayoutUtil.margin);
        graphics.setColor(ColorPalette.colorAccent);
        graphics.fillRect(GameCanvas.screenWidth - 6 - 25, this.topY + 10
                + (this.rowCount + 1) * this.lineHeight + 3
                - LayoutUtil.margin / 2, 25, LayoutUtil.margin - 1);
        graphics.setColor(16777215);
        TextUtil.drawArialText(graphics, "123", GameCanvas.screenWidth - 7 - 3, this.topY + 10 + (this.rowCount + 1)
                * this.lineHeight + 3, 10);
        graphics.setColor(ColorPalette.colorDivider);
        graphics.drawRect(GameCanvas.screenWidth - 6 - 26, this.topY + 10
                + (this.rowCount + 2) * this.lineHeight + 3
                - LayoutUtil.margin / 2 - 1, 26, LayoutUtil.margin);
        graphics.setColor(ColorPalette.colorAccent);
        graphics.fillRect(GameCanvas.screenWidth - 6 - 25, this.topY + 10
                + (this.rowCount + 2) * this.lineHeight + 3
                - LayoutUtil.margin / 2, 25, LayoutUtil.margin - 1);
        graphics.setColor(16777215);
        TextUtil.drawArialText(graphics, "123", GameCanvas.screenWidth - 7 - 3, this.topY + 10 + (this.rowCount + 2)
                * this.lineHeight + 3, 10);
        // At most rowCount - 2 entries are shown, on rows 2 up to rowCount - 1. With rowCount 5
        // that is three entries, on rows 2, 3 and 4.
        if (GameCanvas.messageList != null
                && GameCanvas.messageList.size() > 0) {
            int size;
            if (GameCanvas.messageList.size() < this.rowCount - 2)
                size = GameCanvas.messageList.size();
            else
                size = this.rowCount - 2;
            for (int index = 0; index < size; index++) {
                Stamp stamp;
                // Entries with a zero timestamp draw nothing but still take their row, so the
                // later entries keep their positions.
                if ((stamp = (Stamp) GameCanvas.messageList.elementAt(index)).timestamp != 0L) {
                    this.historyAmountText = stamp.count + "";
                    this.historyValueText = stamp.timestamp + "";
                    // Counts below 10 are padded by drawing a separate "0" at x 7 and the digit at
                    // x 13, so one-digit and two-digit counts line up.
                    if (stamp.count < 10) {
                        TextUtil.drawNormalText(graphics, "0", 7, this.topY + 10 + (index + 2) * this.lineHeight, 6);
                        TextUtil.drawNormalText(graphics, this.historyAmountText, 13, this.topY + 10 + (index + 2) * this.lineHeight, 6);
                    } else {
                        TextUtil.drawNormalText(graphics, this.historyAmountText, 7, this.topY + 10 + (index + 2) * this.lineHeight, 6);
                    }
                    TextUtil.drawNormalText(graphics, ":", 22, this.topY + 10 + (index + 2) * this.lineHeight, 6);
                    TextUtil.drawNormalText(graphics, this.historyValueText, 28, this.topY + 10 + (index + 2) * this.lineHeight, 6);
                }
            }
        }
        if (GameCanvas.eventList != null && GameCanvas.eventList.size() > 0) {
            int size;
            if (GameCanvas.eventList.size() < this.rowCount - 2)
                size = GameCanvas.eventList.size();
            else
                size = this.rowCount - 2;
            for (int index = 0; index < size; index++) {
                String text;
                int value;
                // Each event element must be a decimal string. Any other text makes
                // Integer.parseInt throw a NumberFormatException out of the draw.
                if ((value = Integer.parseInt(text = (String) GameCanvas.eventList.elementAt(index))) < 10) {
                    // The first event is drawn in the highlight colour with the Arial font and the
                    // rest in the current colour. Values below 10 get a leading "0" drawn 6 pixels
                    // to the left.
                    if (index == 0) {
                        TextUtil.drawArialWithColor(graphics, "0", GameCanvas.screenWidth * 3 / 4, this.topY + 10 + (index + 2)
                                * this.lineHeight, 16771584, 3);
                        TextUtil.drawArialWithColor(graphics, text, GameCanvas.screenWidth * 3 / 4 + 6, this.topY + 10 + (index + 2)
                                * this.lineHeight, 16771584, 3);
                    } else {
                        graphics.setColor(16777215);
                        TextUtil.drawNormalText(graphics, "0", GameCanvas.screenWidth * 3 / 4, this.topY + 10 + (index + 2)
                                * this.lineHeight, 3);
                        TextUtil.drawNormalText(graphics, text, GameCanvas.screenWidth * 3 / 4 + 6, this.topY + 10 + (index + 2)
                                * this.lineHeight, 3);
                    }
                } else if (index == 0) {
                    TextUtil.drawArialWithColor(graphics, text, GameCanvas.screenWidth * 3 / 4, this.topY + 10 + (index + 2)
                            * this.lineHeight, 16771584, 3);
                } else {
                    graphics.setColor(16777215);
                    TextUtil.drawNormalText(graphics, text, GameCanvas.screenWidth * 3 / 4, this.topY + 10 + (index + 2)
                            * this.lineHeight, 3);
                }
            }
        }
    }

    public final void onPointerDown(int x, int y) {
        super.onPointerDown(x, y);
    }
}
