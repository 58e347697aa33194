/*
 * Scrollable one-column menu of top-player categories, with one row per name drawn 46 pixels
 * apart. Keys or touch move the selection, and menuActions holds the action for each row. The
 * constructor works out the layout and row count, onExit installs the soft-key commands, and
 * onEnter resets scrolling. update and onPointerDown set targetY, and updatePosition eases posY
 * toward it within 0 to maxY.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import main.GameCanvas;

public final class TopPlayerMenu extends MenuPanel {
    /**
     * Index i here pairs with menuActions[i] and with the row drawn at i times 46, so both arrays
     * must keep the same length.
     */
    static String[] topPlayerNames = {"Đại gia", "Cao thủ CASINO", "Cao thủ TL Đếm Lá", "Cao thủ TLMN", "Cao thủ Sâm Lốc", "Cao thủ Phỏm", "Cao thủ Xì Tố", "Cao thủ Liêng", "Cao thủ Mậu Binh", "Cao thủ Bầu Cua", "Cao thủ Ba Cây", "Cao thủ Bài Cào", "Cao thủ TLMB"};

    /**
     * This table is static and filled only by the first menu built, so its actions stay bound to
     * that instance.
     */
    static Action[] menuActions;
    public static int selectedIndex = 0;
    private int columnCount = 1;
    private int rowCount = 0;
    private int cellsPerRow = 0;
    private int pageCount = 0;

    private int cellGap;
    private int cellWidth = 40;

    private int column = 0;

    private int row = 0;

    public TopPlayerMenu() {
        hintText = "Top Cao Thủ ";
        caption = "Cao Thủ";
        // There is one cell per 40 pixels plus one, so a 240-wide screen gets 7. pageCount is then
        // 3 divided by 6, rounded up, which is 1.
        cellsPerRow = (GameCanvas.screenWidth / cellWidth + 1);
        cellGap = GameCanvas.screenWidth / cellsPerRow - cellWidth;
        selectedIndex = 0;
        pageCount = 3 / (cellsPerRow - 1);
        if (3 % (cellsPerRow - 1) != 0) {
            pageCount++;
        }
        // With one column this is a rounded-up division that gives one row per name, 13 rows.
        if ((topPlayerNames.length % columnCount) == 0) {
            rowCount = topPlayerNames.length / columnCount;
        } else {
            rowCount = (topPlayerNames.length / columnCount) + 1;
        }

        if (menuActions == null) {
            menuActions = new Action[topPlayerNames.length];
            menuActions[0] = new SelectPlanZeroCommand(this);
            menuActions[1] = new SelectPlanOneCommand(this);
            menuActions[2] = new SelectPlanTwoCommand(this);
            menuActions[3] = new SelectPlanThreeCommand(this);
            menuActions[4] = new SelectPlanFourCommand(this);
            menuActions[5] = new SelectPlanFiveCommand(this);
            menuActions[6] = new OpenMenuAction2(this);
            menuActions[7] = new JoinGameAction(this);
            menuActions[8] = new StartGameAction(this);
            menuActions[9] = new PlayerRank9Action(this);
            menuActions[10] = new PlayerRank10Action(this);
            menuActions[11] = new OpenSettingsCommand(this);
            menuActions[12] = new OpenGameCommand(this);
        }
        // rowCount must already be set here because onEnter derives maxY from it.
        onExit();
        onEnter();
    }

    public final void onEnter() {
        targetX = 0;
        posX = 0;
        targetY = 0;
        posY = 0;
        // maxY is the content height, 46 per row, plus 60, minus the screen height. 13 rows on a
        // 320-high screen give 338, and shorter content clamps to 0.
        maxY = rowCount * 46 - GameCanvas.screenHeight + 60;
        if (maxY < 0) {
            maxY = 0;
        }
       
    }

    public final void onExit() {
        centerCommand = new Command2(UiStrings.getSelectLabel(), new MenuSelectCommand(this));
        rightCommand = new Command2(UiStrings.getExitLabel(), new PauseCommand2(this));
        leftCommand = new Command2(UiStrings.getLottoLabel(), new LottoMenuAction(this));
    }

    protected final void drawOverlay(Graphics g) {
        int pc = g.getColor();
        g.setClip(posX, posY + 20, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // Translation is reset to the origin and then shifted by the scroll offset, so rows are
        // drawn in content coordinates and move up as posY grows.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.translate(-posX, -posY);
        int textX = posX + 10;
        for (int i = 0; i < topPlayerNames.length; i++) {
            if (i == selectedIndex) {
                g.setColor(ColorPalette.colorBorder);
                // The highlight fills the 44 pixels between this row's top separator lines and its
                // bottom ones.
                g.fillRect(0, 19 + i * 46, GameCanvas.screenWidth, 44);
            }
            g.drawImage(CasinoImages.rowIcon, 2, 40 + i * 46, 6);
            g.setColor(0x3C0201);
            g.drawLine(0, 17 + (i + 1) * 46, GameCanvas.screenWidth, 17 + (i + 1) * 46);
            g.setColor(0x9A0200);
            g.drawLine(0, 18 + (i + 1) * 46, GameCanvas.screenWidth, 18 + (i + 1) * 46);

            g.setColor(pc);
            TextUtil.drawArialText(g, topPlayerNames[i], textX + 25 + 3, 35 + i * 46, 4);

        }
    }

    public final void update(boolean[] keyPressed, boolean[] keyPressed_prev, int[] keyHold) {
        // Keys are handled only while no popup is queued and the options menu is closed; the base
        // update and the scrolling still run every frame.
        if (popupQueue.isEmpty() && !optionsOpen) {
            
            if (keyPressed[15]) {
                keyPressed[15] = false;
                column = (column + 1) % columnCount;
                selectedIndex = row * columnCount + column;
                if(selectedIndex > topPlayerNames.length - 1){
                    selectedIndex = topPlayerNames.length - 1;
                    column--;
                }
            } else if (keyPressed[14]) {
                keyPressed[14] = false;
                column--;
                if (column < 0) {
                    column = columnCount - 1;
                }
                selectedIndex = row * columnCount + column;
                if(selectedIndex > topPlayerNames.length - 1){
                    selectedIndex = topPlayerNames.length - 1;
                    column--;
                }
            } else if (keyPressed[12]) {
                keyPressed[12] = false;
                // Key 12 moves up one row and wraps from the first row to the last; key 13 below
                // moves down and wraps from the last row to 0.
                row--;
                if (row < 0) {
                    row = rowCount - 1;
                }
                selectedIndex = row * columnCount + column;
                if(selectedIndex > topPlayerNames.length - 1){
                    selectedIndex = topPlayerNames.length - 1;
                    column--;
                }
                // The target puts the selected row near mid-screen. Row 12 with halfHeight 160 and
                // margin 20 gives 552 minus 160 plus 20, which is 412, and updatePosition then
                // clamps that to maxY.
                targetY = row * 46 - GameCanvas.halfHeight + LayoutUtil.margin;
            } else if (keyPressed[13]) {
                keyPressed[13] = false;
                row = (row + 1) % rowCount;
                selectedIndex = row * columnCount + column;
                 if(selectedIndex > topPlayerNames.length - 1){
                    selectedIndex = topPlayerNames.length - 1;
                    column--;
                }
                targetY = row * 46 - GameCanvas.halfHeight + LayoutUtil.margin;
            }
        }

        super.update(keyPressed, keyPressed_prev, keyHold);

        updatePosition();

    }

    public final void updatePosition() {
        // Eases the scroll position toward the target using fixed-point steps
        if (posX != targetX || posY != targetY) {
            // Each call Y moves a quarter of the remaining gap and X a thirty-second, with low
            // bits kept as a fraction. A Y gap of 100 gives speed 400 and a step of 25; small gaps
            // close over several calls as the fraction builds up.
            speedX = ((targetX - posX) << 5);
            speedY = ((targetY - posY) << 2);

            fracX += speedX;
            posX += fracX >> 10;
            fracX &= 0xF;

            fracY += speedY;
            posY += fracY >> 4;
            fracY &= 0xF;

            if (posX < 0) {
                posX = 0;
            }
            if (posX > maxX) {
                posX = maxX;
            }
            if (posY < 0) {
                posY = 0;
            }
            if (posY > maxY) {
                posY = maxY;
            }
        }
    }

    public final void onPointerDown(int x, int y) {
        super.onPointerDown(x, y);
        // Kiểm tra và bỏ qua sự kiện nếu có menu đang mở
        if (!optionsOpen && popupQueue.isEmpty()) {
            // Touch rows start 4 pixels below the margin, and taps in the bottom margin band are
            // ignored.
            int top = LayoutUtil.margin + 4;
            int left = GameCanvas.halfWidth - columnCount * 30 + 10;

            if (y >= top && y < GameCanvas.screenHeight - LayoutUtil.margin - 2) {
                column = Math.max(0, Math.min(columnCount - 1, (x - left) / 40));
                // The row is counted from the scrolled content top. With margin 20 the top is 24,
                // so a tap at y 120 with posY 0 gives 96 divided by 46, row 2; taps below the last
                // row change nothing.
                row = (y + posY - top) / 46;
             
                if (row <= rowCount - 1) {
                    selectedIndex = row * columnCount + column;
                    if(selectedIndex >= topPlayerNames.length){
                        selectedIndex = topPlayerNames.length - 1;
                    }
                    targetY = row * 46 - GameCanvas.halfHeight + LayoutUtil.margin;
                }
            }
        }
    }

    public final void onResize(int screenWidth, int screenHeight) {
        super.onResize(screenWidth, screenHeight);
        LayoutUtil.truncateText(caption, (GameCanvas.screenWidth - cellWidth) / 3);
        // The cell and page layout are recomputed the same way as in the constructor, and onEnter
        // then resets scroll and maxY for the new height.
        cellsPerRow = (GameCanvas.screenWidth / cellWidth + 1);
        cellGap = GameCanvas.screenWidth / cellsPerRow - cellWidth;
        pageCount = 3 / (cellsPerRow - 1);
        if (3 % (cellsPerRow - 1) != 0) {
            pageCount++;
        }

        onEnter();
    }
}
