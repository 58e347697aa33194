/*
 * The grid size is fixed at construction from the screen size, and the page shown is always the
 * one that holds selectedIndex, so moving the selection with the arrows or a tap also turns pages.
 * joinTable reads the table id from the chosen CardView's label and the room from
 * GameController.roomName. For a locked table it runs twice: once to show the password bar, then
 * again when the bar's centre key is used.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * The tables of a room, drawn as a paged grid of CardView tiles in 60 px cells. Choosing a table
 * sends the join request; a locked table (status 1) first asks for its password in the input bar.
 */
public final class CardTableScreen extends MenuPanel {
    /**
     * Id of the current table as the text of a short; every table request parses it.
     */
    public static String selectedCardId = "";
    public static Vector pendingRequests = new Vector();
    public static Vector onlinePlayers = new Vector();
    public Vector cards = new Vector();
    /**
     * Index into cards; its page is selectedIndex / (columns * rows).
     */
    public int selectedIndex;
    /**
     * Password sent with the join request, empty for an open table.
     */
    public String roomCode = "";
    private int columns;
    private int rows;
    private int pageCount = 1;

    public CardTableScreen(String title, String caption) {
        this.hintText = title;
        this.caption = caption;
        // Example: a 240x320 screen gives 4 columns and (320 - 40) / 60 = 4 rows, so 16 tiles a
        // page.
        this.columns = GameCanvas.screenWidth / 60;
        this.rows = (GameCanvas.screenHeight - 40) / 60;
        // At least one row keeps the page size above zero for the divisions in paging and drawing.
        if (this.rows < 1) {
            this.rows = 1;
        }
        this.leftCommand = new Command2("Menu", new OrderModel(this));
        this.centerCommand = new Command2(UiStrings.getSelectLabel(), new JoinTableAction(this));
        this.rightCommand = new Command2(UiStrings.getCloseLabel(), new ReturnToHomeAction(GameController.getInstance()));
    }

    public final CardView findCardById(String id) {
        for (int i = 0; i < cards.size(); i++) {
            CardView card = (CardView) cards.elementAt(i);
            // The first tile whose label equals id is returned; null when there is none.
            if (card.label.equals(id)) {
                return card;
            }
        }
        return null;
    }

    public final void updatePageCount() {
        int perPage = columns * rows;
        // Rounds up: 17 tables at 16 a page give 2 pages; no tables give 0, which is then raised
        // to 1.
        pageCount = (cards.size() + perPage - 1) / perPage;
        if (pageCount < 1) {
            pageCount = 1;
        }
    }

    /**
     * Joins the selected table. A locked one shows the password bar first and joins when it is
     * sent.
     */
    final void joinTable() {
        if (cards.isEmpty()) {
            return;
        }
        CardView card = (CardView) cards.elementAt(selectedIndex);
        // A second call, with the bar already shown, falls through and joins using the typed
        // password.
        if (card.status == 1 && !items.contains(textBuffer)) {
            textBuffer.setText("");
            // The bar's centre key is the screen's own centre command, so submitting it calls this
            // method again.
            textBuffer.middleKey = centerCommand;
            textBuffer.setBounds(2, GameCanvas.screenHeight - 44, GameCanvas.screenWidth - 4, 20);
            addItem(textBuffer);
            selectItem(textBuffer);
            return;
        }
        // Reset first so an open table is joined with an empty password.
        roomCode = "";
        if (items.contains(textBuffer)) {
            roomCode = textBuffer.getText();
            removeItem(textBuffer);
        }
        // Integer.parseInt throws NumberFormatException if the label or the room name is not
        // numeric.
        new SendCodeAction2(GameController.getInstance(), Integer.parseInt(card.label), (short) Integer.parseInt(GameController.roomName)).execute();
        showMessage();
    }

    public final void drawContent(Graphics g) {
        if (cards.isEmpty()) {
            return;
        }
        int perPage = columns * rows;
        // Example: with 16 a page and selectedIndex 19, drawing starts at tile 16.
        int first = selectedIndex / perPage * perPage;
        // Centres the grid horizontally and insets each tile 9 px inside its 60 px cell.
        int left = (GameCanvas.screenWidth - columns * 60) / 2 + 9;
        for (int i = first; i < cards.size() && i < first + perPage; i++) {
            int x = left + (i - first) % columns * 60;
            int y = 27 + (i - first) / columns * 60;
            if (i == selectedIndex) {
                g.setColor(ColorPalette.colorBorder);
                g.fillRect(x - 4, y - 4, 49, 58);
            }
            ((CardView) cards.elementAt(i)).drawCard(g, x, y);
        }
        // Shows the page number as "page/pages", e.g. "2/2" for tile 19 of 17+ at 16 a page.
        TextUtil.drawArialText(g, (first / perPage + 1) + "/" + pageCount, GameCanvas.screenWidth - 4, GameCanvas.screenHeight - 38, 8);
    }

    /**
     * Arrows move over the tiles while the password bar is hidden; the right key hides the bar.
     */
    public final void update(boolean[] keys, boolean[] held, int[] numbers) {
        if (MenuPanel.popupQueue.isEmpty() && !optionsOpen) {
            if (items.contains(textBuffer)) {
                if (keys[18]) {
                    keys[18] = false;
                    removeItem(textBuffer);
                }
            } else if (!cards.isEmpty()) {
                if (keys[15]) {
                    keys[15] = false;
                    // Right and left wrap around between the last and first table.
                    selectedIndex = (selectedIndex + 1) % cards.size();
                } else if (keys[14]) {
                    keys[14] = false;
                    selectedIndex = (selectedIndex + cards.size() - 1) % cards.size();
                } else if (keys[13]) {
                    keys[13] = false;
                    // Down and up move one row, and only when a table exists there; they do not
                    // wrap.
                    if (selectedIndex + columns < cards.size()) {
                        selectedIndex += columns;
                    }
                } else if (keys[12]) {
                    keys[12] = false;
                    if (selectedIndex >= columns) {
                        selectedIndex -= columns;
                    }
                }
            }
        }
        // Runs on every frame, even when the arrow handling is skipped.
        super.update(keys, held, numbers);
    }

    public final void onPointerDown(int x, int y) {
        super.onPointerDown(x, y);
        // Taps above the grid, or while a popup, the options or the password bar is showing, do
        // not move the selection.
        if (!MenuPanel.popupQueue.isEmpty() || optionsOpen || items.contains(textBuffer) || y < 27) {
            return;
        }
        int perPage = columns * rows;
        int column = (x - (GameCanvas.screenWidth - columns * 60) / 2) / 60;
        // Rows are measured from y 23, 4 px above the first tile, matching the highlight drawn 4
        // px above each tile.
        int row = (y - 23) / 60;
        // Example: 4 columns on the page starting at 16, a tap in row 1, column 2 gives 16 + 4 + 2
        // = 22; it is kept only if that table exists.
        int index = selectedIndex / perPage * perPage + row * columns + column;
        if (column >= 0 && column < columns && row < rows && index < cards.size()) {
            selectedIndex = index;
        }
    }
}
