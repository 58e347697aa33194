/*
 * Ranking list screen with rows 52 pixels high, of which at most pageSize (20) are drawn and
 * selectable. setEntries swaps in a new Vector and recomputes the scroll range through onEnter.
 * paint draws the visible rows under a 17-pixel header, highlights the selected row, and scrolls
 * long status text of the selected entry back and forth. In detail mode it draws player info
 * instead of the list. update moves the selection with keys 13 and 12, wrapping within the visible
 * rows, or scrolls the detail view by 10. onPointerDown maps a tap to a row.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class PlayerListScreen extends MenuPanel
{
    public Vector entries;
    public MenuPanel parentScreen;
    int selectedIndex;
    /**
     * Switches paint, the key handling and the left command label between list mode and detail
     * mode.
     */
    public boolean showingDetail;
    private String actionLabel;
    private int scrollPos;
    /**
     * Caps both the rows drawn and the rows that can be selected.
     */
    private int pageSize;

    public PlayerListScreen()
    {
        this.entries = new Vector();
        this.selectedIndex = 0;
        this.showingDetail = false;
        this.scrollPos = 0;
        this.pageSize = 20;
        caption = "TOP";
    }


    public final void reset()
    {
        // Empties the list and returns both the scroll positions and their targets to 0.
        entries.removeAllElements();
        super.posX = 0;
        super.targetX = 0;
        super.posY = 0;
        super.targetY = 0;
        scrollPos = 0;
    }

    public final void setEntries(Vector entries)
    {
        selectedIndex = 0;
        // Keeps the caller's Vector itself, so the caller's later changes show here.
        this.entries = entries;
        onEnter();
        // In detail mode the left command gets an empty label.
        if (showingDetail)
        {
            actionLabel = "";
        }
        else
        {
            actionLabel = "Xem";
        }
        super.rightCommand = (new Command2("Trở lại", new ResumeAction3(this)));
        super.leftCommand = (new Command2(actionLabel, new StartRoundAction(this)));
    }

    public final void onEnter()
    {
        // maxY = rows*52 - screenHeight + 2*layoutMargin + 15. Example: 10 rows on a 320-pixel
        // screen with margin 20 gives 520-320+40+15 = 255.
        super.maxY = entries.size() * 52 - GameCanvas.screenHeight + (GameController.layoutMargin << 1) + 15;
        if (super.maxY < 0)
        {
            super.maxY = 0;
        }
        super.posY = 0;
    }

    public final void paint(Graphics g)
    {
        // The clip starts below the 17-pixel header and stops 5 pixels above the bottom margin.
        g.setClip(0, 17, GameCanvas.screenWidth, GameCanvas.screenHeight - GameController.layoutMargin - 17 - 5);
        // First resets any existing translation to the origin, then shifts by the scroll position
        // so the rows scroll.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.translate(-super.posX, -super.posY);

        int drawY = 17;
        // count is min(pageSize, size). For example, 35 entries gives 20 and 8 entries gives 8.
        int count = 0 + pageSize > entries.size() ? entries.size() : 0 + pageSize;
        if (!showingDetail)
        {
            if (entries.size() > 0)
            {
                g.setColor(ColorPalette.colorBorder);
                // Highlight band for the selected row, 50 pixels high inside its 52-pixel slot.
                g.fillRect(0, 19 + selectedIndex * 52, GameCanvas.screenWidth + 2, 50);
            }
            for (int i = 0; i < count; i++)
            {
                PlayerRecord entry = (PlayerRecord) entries.elementAt(i);
                try
                {
                    // Avatar frame from sheet entry.kind at row entry.level*46. Any exception,
                    // such as a bad index, falls back to the default avatar.
                    g.drawRegion(CasinoImages.avatarSheets[entry.kind], 0, entry.level * 46, 36, 46, 0, 2, drawY + 26, 6);
                }
                catch (Exception ex)
                {
                    g.drawImage(CasinoImages.defaultAvatar, 2, drawY + 26, 6);
                }
                g.setColor(3932673);
                // Two-colour divider at the bottom of each row.
                g.drawLine(0, 17 + (i + 1) * 52, GameCanvas.screenWidth, 17 + (i + 1) * 52);
                g.setColor(10093056);
                g.drawLine(0, 18 + (i + 1) * 52, GameCanvas.screenWidth, 18 + (i + 1) * 52);
                TextUtil.drawArialText(g, entry.name, 43, drawY + 5, 0);

                // hintText picks the field: date, balanceText or time. hintText must not be null.
                String label = hintText.indexOf("Đại gia") != -1 ? "xu: " : hintText.indexOf("Cao thủ CASINO") != -1 ? "lv: " : "xp: ";
                TextUtil.drawNormalText(g, label, 43, drawY + 20, 0);
                TextUtil.drawNormalText(g, hintText.indexOf("Đại gia") != -1 ? entry.date : hintText.indexOf("Cao thủ CASINO") != -1 ? entry.balanceText : entry.time, 61, drawY + 20, 0);
                if (hintText.indexOf("Cao thủ CASINO") != -1)
                {
                    // Only the casino ranking adds a rank title derived from the entry's balance.
                    TextUtil.drawNormalText(g, UiStrings.rankTitleFor(entry.balance), 84, drawY + 20, 0);
                }

                // Status text wider than the screen bounces between 0 and -overflow. Example:
                // 300-pixel text on a 240-pixel screen gives an overflow of 80. The speed of -1
                // walks the offset to -80, flips, walks back to 0 and flips again.
                int textWidth = TextUtil.measureArial(entry.status);
                if (GameCanvas.screenWidth < textWidth)
                {
                    int overflow = textWidth - GameCanvas.screenWidth + 20;
                    if (entry.scrollSpeed == 0)
                    {
                        entry.scrollSpeed = -1;
                    }
                    entry.scrollOffset += entry.scrollSpeed;
                    if (entry.scrollOffset <= -overflow || entry.scrollOffset == 0)
                    {
                        entry.scrollSpeed = -entry.scrollSpeed;
                    }
                }
                else
                {
                    entry.scrollOffset = 0;
                    entry.scrollSpeed = 0;
                }
                // Rows other than the selected one are reset, so only the selected status scrolls.
                if (selectedIndex != i)
                {
                    entry.scrollOffset = 0;
                    entry.scrollSpeed = 0;
                }
                TextUtil.drawNormalText(g, entry.status, 43 + entry.scrollOffset, drawY + 35, 0);
                // Flag 1 uses the top half of friendIcons, and any other value uses the bottom
                // half. The icon is right-aligned at the screen edge.
                if (entry.flag == 1)
                {
                    g.drawRegion(FriendListScreen.friendIcons, 0, 0, FriendListScreen.friendIcons.getWidth(), FriendListScreen.friendIcons.getHeight() / 2, 0, GameCanvas.screenWidth - 2, drawY + 18, 24);
                }
                else
                {
                    g.drawRegion(FriendListScreen.friendIcons, 0, FriendListScreen.friendIcons.getHeight() / 2, FriendListScreen.friendIcons.getWidth(), FriendListScreen.friendIcons.getHeight() / 2, 0, GameCanvas.screenWidth - 2, drawY + 18, 24);
                }
                drawY += 52;
            }
        }
        // Adds posY because the graphics are translated by -posY.
        int infoY = 16 + super.posY;
        if (showingDetail)
        {
            // Uses the same bouncing offset as the list, computed from the selected entry's
            // status.
            PlayerRecord detail = (PlayerRecord) entries.elementAt(selectedIndex);
            int textWidth = TextUtil.measureArial(detail.status);
            if (GameCanvas.screenWidth < textWidth)
            {
                int overflow = textWidth - GameCanvas.screenWidth + 20;
                if (detail.scrollSpeed == 0)
                {
                    detail.scrollSpeed = -1;
                }
                detail.scrollOffset += detail.scrollSpeed;
                if (detail.scrollOffset <= -overflow || detail.scrollOffset == 0)
                {
                    detail.scrollSpeed = -detail.scrollSpeed;
                }
            }
            else
            {
                detail.scrollOffset = 0;
                detail.scrollSpeed = 0;
            }
            drawPlayerInfo(g, GameController.selfPlayer, 3, infoY + 1, detail.scrollOffset);
        }
        // The clip is reset before super.paint so the base panel draws over the full screen.
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        super.paint(g);
    }

    public final void update(boolean[] keys, boolean[] released, int[] pointer)
    {
        // Keys are handled only when the options menu is closed and no popup is queued.
        if (!super.optionsOpen && MenuPanel.popupQueue.isEmpty())
        {
            if (keys[13])
            {
                keys[13] = false;
                if (showingDetail)
                {
                    // In detail mode key 13 scrolls the content down by 10, clamped to [0,
                    // contentMaxY].
                    super.targetAnimY += 10;
                    if (super.targetAnimY > super.contentMaxY)
                    {
                        super.targetAnimY = super.contentMaxY;
                    }
                    if (super.targetAnimY < 0)
                    {
                        super.targetAnimY = 0;
                    }
                }
                else
                {
                    selectedIndex++;
                    // Moving past the last visible row wraps to 0.
                    if (selectedIndex >= (0 + pageSize > entries.size() ? entries.size() : pageSize))
                    {
                        selectedIndex = 0;
                    }
                    // Centres the selected row: index*52 - (H - 2*margin + 10)/2, clamped at 0.
                    // Example: index 5 with H 320 and margin 20 gives 260-145 = 115.
                    super.targetY = selectedIndex * 52 - (GameCanvas.screenHeight - (GameController.layoutMargin << 1) + 10) / 2;
                    if (super.targetY < 0)
                    {
                        super.targetY = 0;
                    }
                }
            }
            if (keys[12])
            {
                keys[12] = false;
                if (showingDetail)
                {
                    super.targetAnimY -= 10;
                    if (super.targetAnimY < 0)
                    {
                        super.targetAnimY = 0;
                    }
                }
                else
                {
                    // With an empty list the index is left as it is, and only the target is
                    // recomputed.
                    if (entries.size() > 0)
                    {
                        selectedIndex--;
                        if (selectedIndex < 0)
                        {
                            // Moving up from the first row wraps to the last visible row.
                            selectedIndex = 0 + pageSize > entries.size() ? entries.size() - 1 : pageSize - 1;
                        }
                    }
                    super.targetY = selectedIndex * 52 - (GameCanvas.screenHeight - (GameController.layoutMargin << 1) + 10) / 2;
                    if (super.targetY < 0)
                    {
                        super.targetY = 0;
                    }
                }
            }
        }
        super.update(keys, released, pointer);
        // Runs after super.update so it uses the targets set above.
        updatePosition();
    }

    public final void onPointerDown(int x, int y)
    {
        // The base panel handles the tap first. The list reacts only when no popup or options menu
        // is open.
        super.onPointerDown(x, y);
        if (!MenuPanel.popupQueue.isEmpty() || super.optionsOpen)
        {
            return;
        }
        // Taps in the header or the bottom bar are ignored.
        if (y < 17 || y >= GameCanvas.screenHeight - LayoutUtil.margin - 2)
        {
            return;
        }
        // Converts the tap into a row using the scroll offset. Example: y 200 with posY 100 gives
        // 283/52 = 5.
        selectedIndex = (y + super.posY - 17) / 52;
        // Clamps to the last visible index. With an empty list the result is -1.
        if (selectedIndex >= (0 + pageSize > entries.size() ? entries.size() - 1 : pageSize - 1))
        {
            selectedIndex = 0 + pageSize > entries.size() ? entries.size() - 1 : pageSize - 1;
        }
        super.targetY = selectedIndex * 52 - (GameCanvas.screenHeight - (GameController.layoutMargin << 1) + 10) / 2;
    }
}
