/*
 * Shows the list of games as a grid and lets the user pick one by key or by touch. The constructor
 * and onResize work out from the screen width how many columns and rows the grid has. update and
 * onPointerDown then keep the shared static selection (index, row, column) inside the list and set
 * a scroll target. updatePosition eases the view toward that target. drawItems draws each game's
 * tile from an image strip, marks the selected one and writes its name under it. The game actions
 * are indexed like gameNames, so the selected index picks the action to run.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import main.GameCanvas;

public final class GameListScreen extends MenuPanel {
    /**
     * The order matters: index i is also frame i of CasinoImages.cellSheet and slot i of
     * gameActions, so all three must be changed together.
     */
    static String[] gameNames = new String[] { "TL Đếm Lá", "TLMN", "Sâm Lốc", "Phỏm", "Xì Tố", "Liêng",
            "Mậu Binh", "Bầu Cua", "Ba Cây", "Bài Cào", "TLMB" };
    static Action[] gameActions;
    /**
     * These fields are static, so the selection outlives this screen and is shared with code such
     * as ExpertModeAction that reads selectedIndex.
     */
    public static int selectedIndex;
    public static int selectedColumn;
    public static int selectedRow;
    private int columnCount;
    private int rowCount;
    private int slotsAcross;
    private int extraRows;
    private int cellSpacing;
    private int cellWidth;

    public GameListScreen() {
        this.columnCount = 3;
        this.rowCount = 3;
        this.slotsAcross = 0;
        this.extraRows = 0;
        this.cellWidth = 70;
        this.hintText = "Trò chơi";
        this.caption = this.hintText;
        // Worked example at width 240: slotsAcross = 240/70+1 = 4, cellSpacing = 240/4-40 = 20,
        // and extraRows = 3/3 = 1 with no remainder, so it stays 1.
        this.slotsAcross = GameCanvas.screenWidth / this.cellWidth + 1;
        this.cellSpacing = GameCanvas.screenWidth / this.slotsAcross - 40;
        this.extraRows = 3 / (this.slotsAcross - 1);
        if (3 % (this.slotsAcross - 1) != 0) {
            ++this.extraRows;
        }
        // At width 240 this gives 3 columns, and 11 games leave 11 % 3 = 2, so rowCount = 3+1 = 4
        // and the last row holds only two tiles.
        this.columnCount = GameCanvas.screenWidth / 80;
        if (gameNames.length % this.columnCount == 0) {
            this.rowCount = gameNames.length / this.columnCount;
        } else {
            this.rowCount = gameNames.length / this.columnCount + 1;
        }
        // The array is static and built only on the first construction, so later instances reuse
        // actions that were built with the first screen.
        if (gameActions == null) {
            gameActions = new Action[gameNames.length];
            gameActions[0] = new ActionZeroCommand(this);
            gameActions[1] = new OpenHelpAction(this);
            gameActions[2] = new CancelAction2(this);
            gameActions[3] = new SendCodeTwoCommand(this);
            gameActions[4] = new SendCodeThreeCommand(this);
            gameActions[5] = new SendCodeFifteenCommand(this);
            gameActions[6] = new SendCodeSeventeenCommand(this);
            gameActions[7] = new SendCodeEighteenCommand(this);
            gameActions[8] = new SendCodeFourCommand(this);
            gameActions[9] = new ActionThirteenCommand(this);
            gameActions[10] = new ActionOneCommand(this);
        }
        this.createCommands();
        this.onEnter();
    }

    public final void onEnter() {
        // Entering resets the scroll position and target to the top-left.
        this.targetX = this.posX = this.targetY = this.posY = 0;
        // Rows are taken as 80 px tall, plus top and bottom margins and 17 px; if the whole grid
        // fits on screen the result is negative and is clamped to 0.
        this.maxY = this.rowCount * 80 - GameCanvas.screenHeight + (LayoutUtil.margin) * 2 + 17;
        if (this.maxY < 0) {
            this.maxY = 0;
        }
    }

    public final void createCommands() {
        this.rightCommand = new Command2("Trở lại", new PauseCommand(this));
        this.centerCommand = new Command2("Chọn", new ConfirmSelectionCommand(this));
        this.leftCommand = new Command2(UiStrings.getLottoLabel(), new LottoCommand(this));
    }

    protected final void drawItems(Graphics graphics) {
        int startX;
        int startY;
        int col;
        int currentRow;
        currentRow = 0;
        col = 0;
        // The sheet is one column of 11 equal frames stacked vertically, so each frame is a
        // twelfth of nothing but the sheet height divided by 11.
        int cellWidth = CasinoImages.cellSheet.getWidth();
        int cellHeight = CasinoImages.cellSheet.getHeight() / 11;
        // Centres the grid; for 3 columns and a half width of 120 this gives 120-90-14+7 = 23.
        startX = GameCanvas.halfWidth - this.columnCount * 30 - ((this.columnCount - 1) * 7) + 7;
        startY = LayoutUtil.margin;
        for (int i = 0; i < gameNames.length; i++) {
            // Tiles step 70 px across and 75 px down; anchor 20 is Graphics.TOP | Graphics.LEFT,
            // so the coordinates are the tile's top-left corner.
            graphics.drawRegion(CasinoImages.cellSheet, 0, cellHeight * i, cellWidth, cellHeight, 0,
                    startX + col * 70, startY + 10 + currentRow * 75, 20);
            if (i == selectedIndex) {
                graphics.drawImage(CasinoImages.highlightImage, startX + col * 70, startY + 10 + currentRow * 75, 20);
            }
            TextUtil.drawArialText(graphics, gameNames[i], startX + col * 70 + 27, startY + 10 + currentRow * 75 + 55,
                    1);
            col++;
            // Wraps to the next row after columnCount tiles, matching selectedIndex = row *
            // columnCount + column.
            if (col >= columnCount) {
                col = 0;
                currentRow++;
            }
        }

        graphics.setClip(this.posX, this.posY + LayoutUtil.margin + 3, GameCanvas.screenWidth,
                10 + GameCanvas.screenHeight + 50);
    }

    public final void update(boolean[] pressed, boolean[] released, int[] pointer) {
        // Keys are ignored while a popup is queued or the options menu is open, but super.update
        // and updatePosition still run.
        if (MenuPanel.popupQueue.isEmpty() && !this.optionsOpen) {
            if (pressed[15]) {
                // Clearing the flag consumes the press, so super.update, which gets the same
                // array, sees the key as not pressed.
                pressed[15] = false;
                this.selectedColumn = (this.selectedColumn + 1) % this.columnCount;
                this.selectedIndex = this.selectedRow * this.columnCount + this.selectedColumn;
                // On the short last row a column may have no tile; with 3 columns in row 3, column
                // 2 gives index 11, which is clamped to 10, and the column is reset to 10-9 = 1.
                if (this.selectedIndex > gameNames.length - 1) {
                    this.selectedIndex = gameNames.length - 1;
                    this.selectedColumn = this.selectedIndex - this.selectedRow * this.columnCount;
                }
            } else if (pressed[14]) {
                pressed[14] = false;
                if (--this.selectedColumn < 0) {
                    this.selectedColumn = this.columnCount - 1;
                }
                this.selectedIndex = this.selectedRow * this.columnCount + this.selectedColumn;
                if (this.selectedIndex > gameNames.length - 1) {
                    this.selectedIndex = gameNames.length - 1;
                    this.selectedColumn = this.selectedIndex - this.selectedRow * this.columnCount;
                }
            } else if (pressed[12]) {
                pressed[12] = false;
                if (--this.selectedRow < 0) {
                    this.selectedRow = this.rowCount - 1;
                }
                this.selectedIndex = this.selectedRow * this.columnCount + this.selectedColumn;
                if (this.selectedIndex > gameNames.length - 1) {
                    this.selectedIndex = gameNames.length - 1;
                    this.selectedColumn = this.selectedIndex - this.selectedRow * this.columnCount;
                }
                // Aims to bring the chosen row to mid-screen; updatePosition later clamps the
                // target into 0..maxY.
                this.targetY = (this.selectedRow + 1) * 80 - GameCanvas.halfHeight + LayoutUtil.margin;
            } else if (pressed[13]) {
                pressed[13] = false;
                // Moving down from the last row wraps to row 0.
                this.selectedRow = (this.selectedRow + 1) % this.rowCount;
                this.selectedIndex = this.selectedRow * this.columnCount + this.selectedColumn;
                if (this.selectedIndex > gameNames.length - 1) {
                    this.selectedIndex = gameNames.length - 1;
                    this.selectedColumn = this.selectedIndex - this.selectedRow * this.columnCount;
                }
                this.targetY = (this.selectedRow + 1) * 80 - GameCanvas.halfHeight + LayoutUtil.margin;
            }
        }
        super.update(pressed, released, pointer);
        this.updatePosition();
    }

    public final void updatePosition() {
        // Easing: each frame the view moves by part of the remaining distance. On Y the step is
        // (distance*4)>>4, about a quarter; for a distance of 100, fracY = 400, so posY grows by
        // 25 and the low four bits stay behind as the fraction.
        if (this.posX != this.targetX || this.posY != this.targetY) {
            this.speedX = this.targetX - this.posX << 5;
            this.speedY = this.targetY - this.posY << 2;
            this.fracX += this.speedX;
            this.posX += this.fracX >> 10;
            this.fracX &= 15;
            this.fracY += this.speedY;
            this.posY += this.fracY >> 4;
            this.fracY &= 15;
            // Clamping keeps the view inside 0..maxX and 0..maxY whatever the target was.
            if (this.posX < 0) {
                this.posX = 0;
            }
            if (this.posX > this.maxX) {
                this.posX = this.maxX;
            }
            if (this.posY < 0) {
                this.posY = 0;
            }
            if (this.posY > this.maxY) {
                this.posY = this.maxY;
            }
        }
    }

    public final void onPointerDown(int x, int y) {
        super.onPointerDown(x, y);
        // The base handler runs first, even when the grid then ignores the touch because a popup
        // or the options menu is showing.
        if (this.optionsOpen || !MenuPanel.popupQueue.isEmpty()) {
            return;
        }
        // For 3 columns and a half width of 120, firstGameX = 40, so a tap at x = 110 gives column
        // (110-40)/60 = 1.
        int firstGameX = GameCanvas.halfWidth - this.columnCount * 30 + 10;
        // Taps above the 27 px header or in the bottom bar do not change the selection.
        if (y < 27 || y >= GameCanvas.screenHeight - LayoutUtil.margin - 2) {
            return;
        }
        int firstGameY = 27;
        this.selectedColumn = (x - firstGameX) / 60;
        if (this.selectedColumn < 0) {
            this.selectedColumn = 0;
        }
        if (this.selectedColumn > this.columnCount - 1) {
            this.selectedColumn = this.columnCount - 1;
        }
        // The tap is turned into grid space by adding the scroll offset; since y >= 27 and posY >=
        // 0, the row can never be negative.
        this.selectedRow = (y + posY - firstGameY) / 75;
        // A tap below the last row keeps the old selection.
        if (this.selectedRow > this.rowCount - 1) {
            return;
        }
        this.selectedIndex = this.selectedRow * this.columnCount + this.selectedColumn;
        // A tap on an empty cell of the short last row selects the last game.
        if (this.selectedIndex >= gameNames.length) {
            this.selectedIndex = gameNames.length - 1;
        }
        this.targetY = this.selectedRow * 80 - GameCanvas.halfHeight + LayoutUtil.margin;
    }

    public final void onResize(int x, int y) {
        super.onResize(x, y);
        LayoutUtil.truncateText(this.caption, (GameCanvas.screenWidth - 40) / 3);
        this.slotsAcross = GameCanvas.screenWidth / this.cellWidth + 1;
        this.cellSpacing = GameCanvas.screenWidth / this.slotsAcross - 40;
        this.extraRows = 3 / (this.slotsAcross - 1);
        if (3 % (this.slotsAcross - 1) != 0) {
            ++this.extraRows;
        }
        // Repeats the constructor's grid arithmetic for the new width, then onEnter recomputes
        // maxY and scrolls back to the top.
        this.columnCount = GameCanvas.screenWidth / 80;
        if (gameNames.length % this.columnCount == 0) {
            this.rowCount = gameNames.length / this.columnCount;
        } else {
            this.rowCount = gameNames.length / this.columnCount + 1;
        }
        this.onEnter();
    }
}
