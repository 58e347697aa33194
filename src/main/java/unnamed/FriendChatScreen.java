/*
 * Chat screen with one tab per friend, built on two parallel Vectors. Index i of friends
 * (PlayerRecord) matches index i of chatWindows (ChatPanel), so both must always grow together.
 * receiveMessage sends incoming text to the matching panel or appends a new friend and panel pair.
 * drawContent draws a horizontal strip of tabs from a bubble image sheet, with the selected tab
 * last and its panel under it. update moves the selection with keys 14 and 15 and, with keys 12
 * and 13, switches focus between the tab strip (selected == -1) and the panel.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;

public final class FriendChatScreen extends MenuPanel
{
    /**
     * Parallel to chatWindows. Both are indexed by selectedIndex.
     */
    public Vector friends;
    public Vector chatWindows;
    ActionPanel panel;
    public MenuPanel parentScreen;
    int selectedIndex;
    /**
     * Number of 7-pixel slices per tab. With 9 a tab is 63 pixels wide, which matches the 63 used
     * in onEnter.
     */
    private int visibleRows;
    /**
     * Static and reloaded by each constructor, so every instance shares the last loaded image.
     */
    private static Image bubbleImage;
    private int scrollPos;
    /**
     * scrollPos eases toward targetScrollPos in drawContent. scrollVelocity keeps the fractional
     * remainder between frames.
     */
    private int targetScrollPos;
    private int scrollDelta;
    private int scrollVelocity;
    /**
     * Extra horizontal shift of the strip, kept within 0..maxX.
     */
    private int scrollOffset;

    public FriendChatScreen()
    {
        this.friends = new Vector();
        this.chatWindows = new Vector();
        this.panel = new ActionPanel();
        this.parentScreen = null;
        this.selectedIndex = 0;
        this.visibleRows = 9;
        this.scrollPos = 0;
        this.targetScrollPos = 0;
        this.scrollDelta = 0;
        this.scrollVelocity = 0;
        this.scrollOffset = 0;
        // A failed load is swallowed and leaves bubbleImage as it was, null on the first
        // construction.
        try
        {
            bubbleImage = ImageLoader.loadImage(48);
        }
        catch (Exception ex)
        {
        }
        // The chat input panel sits 25 pixels above the bottom margin and starts with focus.
        panel.setBounds(0, GameCanvas.screenHeight - GameController.layoutMargin - 25, GameCanvas.screenWidth - 1, LayoutUtil.margin);
        addItem(panel);
        super.selectItem(panel);
        hintText = "B\u1ea1n b\u00e8";
        caption = "B\u1ea1n b\u00e8";
        super.leftCommand = (new Command2("Menu", new ShowOptionsCommand(this)));
        super.centerCommand = (new Command2("G\u1eedi", new SendChatCommand(this)));
    }

    public final void onEnter()
    {
        // maxX is the width of all tabs plus one spare 63-pixel slot, minus the screen width. For
        // example, 5 friends on a 240-pixel screen gives 6*63-240 = 138.
        super.maxX = (friends.size() + 1) * 63 - GameCanvas.screenWidth;
        if (super.maxX < 0)
        {
            super.maxX = 0;
        }
    }

    public final void receiveMessage(String sender, String message)
    {
        // maxX is recomputed first because this call may add a tab.
        this.onEnter();
        // Each incoming message shifts the strip by half a screen, up to maxX.
        scrollOffset += GameCanvas.screenWidth / 2;
        if (scrollOffset > super.maxX)
        {
            scrollOffset = super.maxX;
        }
        for (int i = 0; i < friends.size(); i++)
        {
            PlayerRecord fe = (PlayerRecord) friends.elementAt(i);
            // The sender is matched case-insensitively. The first match receives the message with
            // type 1 and the method returns, so no new tab is created.
            if (fe.name.toLowerCase().equals(sender.toLowerCase()))
            {
                ChatPanel cp = (ChatPanel) chatWindows.elementAt(i);
                cp.addMessage(message, sender, 1);
                return;
            }
        }
        // A "wants to chat" notice is queued only when the controller is not waiting for a reply.
        if (!GameController.waitingForReply)
        {
            MenuPanel.scrollQueue.addElement((new StringBuffer()).append(sender).append(" mu\u1ed1n chat v\u1edbi b\u1ea1n").toString());
            // resetScroll is called only when one of these scroll-state checks holds. Otherwise
            // the notice is just added to the queue.
            if (MenuPanel.screenWidth == 0 || MenuPanel.scrollX == MenuPanel.screenWidth || scrollX < super.posX - MenuPanel.screenWidth || scrollX + scrollTextWidth <= 0)
            {
                String text = (new StringBuffer()).append(sender).append(" mu\u1ed1n chat v\u1edbi b\u1ea1n").toString();
                MenuPanel.resetScroll();
            }
        }
        // A new friend and its panel are appended together to keep the two Vectors aligned.
        friends.addElement(new PlayerRecord(sender, (byte) 0));
        ChatPanel cp = new ChatPanel(0, 54);
        // An empty message opens an empty panel.
        if (!message.equals(""))
        {
            cp.addMessage(message, sender, 1);
        }
        chatWindows.addElement(cp);
        // The newest tab becomes the selected one.
        selectedIndex = chatWindows.size() - 1;
    }

    public final void drawContent(Graphics g)
    {
        // With no friends nothing is drawn, and the clip is not reset.
        if (friends.size() == 0)
        {
            return;
        }
        if (scrollPos != targetScrollPos)
        {
            // Eases scrollPos toward the target. delta is 4 times the gap, the velocity
            // accumulates it, scrollPos moves by velocity/16, and the velocity keeps only its low
            // 4 bits. Example: target 100 from 0 gives delta 400, so pos becomes 25 and velocity
            // 0. Next frame delta 300 moves pos by 18 and leaves 12.
            scrollDelta = (targetScrollPos - scrollPos) << 2;
            scrollVelocity += scrollDelta;
            scrollPos += scrollVelocity >> 4;
            scrollVelocity = scrollVelocity & 15;
            // Only the lower bound is clamped.
            if (scrollPos < 0)
            {
                scrollPos = 0;
            }
        }
        g.setColor(4260097);
        g.fillRect(0, 50, 3, 1);
        g.fillRect(0, 50, GameCanvas.screenWidth, 1);
        if (friends.size() > 0)
        {
            for (int i = 0; i < friends.size(); i++)
            {
                // The selected tab is skipped here and drawn after the loop, so it ends up on top.
                if (i == selectedIndex)
                {
                    continue;
                }
                chatWindows.elementAt(i);
                // Each tab is visibleRows slices of 7 pixels: a left cap (source y 63), middle
                // pieces (105) and a right cap (84). Tab i starts at posX+3+i*63 minus both scroll
                // values.
                for (int row = 0; row < visibleRows; row++)
                {
                    if (row == 0)
                    {
                        g.drawRegion(bubbleImage, 0, 63, 7, 21, 0, super.posX + 3 + i * 7 * visibleRows - scrollPos - scrollOffset, 30, 20);
                    }
                    else if (row < visibleRows - 1)
                    {
                        g.drawRegion(bubbleImage, 0, 105, 7, 21, 0, super.posX + 3 + i * 7 * visibleRows - scrollPos + row * 7 - scrollOffset, 30, 20);
                    }
                    else
                    {
                        g.drawRegion(bubbleImage, 0, 84, 7, 21, 0, super.posX + 3 + i * 7 * visibleRows - scrollPos + row * 7 - scrollOffset, 30, 20);
                    }
                }
                // The name is drawn 20 pixels into the tab.
                TextUtil.drawArialText(g, ((PlayerRecord) friends.elementAt(i)).name, 20 + i * 7 * visibleRows - scrollPos - scrollOffset, 35, 0);
            }

            PlayerRecord selected = (PlayerRecord) friends.elementAt(selectedIndex);
            // Same slice layout as above, but from the sheet rows for the selected tab (0, 42,
            // 21).
            for (int row = 0; row < visibleRows; row++)
            {
                if (row == 0)
                {
                    g.drawRegion(bubbleImage, 0, 0, 7, 21, 0, super.posX + 3 + selectedIndex * 7 * visibleRows - scrollPos - scrollOffset, 30, 20);
                }
                else if (row < visibleRows - 1)
                {
                    g.drawRegion(bubbleImage, 0, 42, 7, 21, 0, super.posX + 3 + selectedIndex * 7 * visibleRows - scrollPos + row * 7 - scrollOffset, 30, 20);
                }
                else
                {
                    g.drawRegion(bubbleImage, 0, 21, 7, 21, 0, super.posX + 3 + selectedIndex * 7 * visibleRows - scrollPos + row * 7 - scrollOffset, 30, 20);
                }
            }

            // The clip is set to the selected tab's rectangle, so its name is cut at the tab edge.
            g.setClip(3 + selectedIndex * 7 * visibleRows - scrollPos - scrollOffset, 30, 7 * visibleRows, 20);
            TextUtil.drawArialText(g, selected.name, 20 + selectedIndex * 7 * visibleRows - scrollPos - scrollOffset, 35, 0);

            ChatPanel selectedPanel = (ChatPanel) chatWindows.elementAt(selectedIndex);
            selectedPanel.paint(g);
        }
        // Restores a full-screen clip with 10 pixels of slack.
        g.setClip(super.posX, super.posY, GameCanvas.screenWidth + 10, GameCanvas.screenHeight + 10);
    }

    public final void update(boolean[] keys, boolean[] released, int[] pointer)
    {
        // Navigation runs only with no queued popup, no options or skill panel open, and at least
        // one friend. Otherwise input goes straight to super.update.
        if (MenuPanel.popupQueue.isEmpty() && !super.optionsOpen && !super.skillPanelOpen && friends.size() > 0)
        {
            // Key 14 moves left only while the tab strip has focus. The key is cleared so
            // super.update does not also act on it.
            if (keys[14] && super.selected == -1)
            {
                keys[14] = false;
                scrollOffset -= 35;
                if (scrollOffset < 0)
                {
                    scrollOffset = 0;
                }
                selectedIndex--;
                if (selectedIndex < 0)
                {
                    selectedIndex = 0;
                    chatWindows.elementAt(selectedIndex);
                }
                // Centres the selected tab, treating each tab as 42 pixels, and clamps the result
                // to [0, size*42-width+14]. Example: 4 tabs with index 3 on a 240-pixel screen
                // gives 126-120 = 6. The upper bound is 168-240+14 = -58, so the result becomes
                // -58 and then 0.
                targetScrollPos = selectedIndex * 42 - GameCanvas.screenWidth / 2;
                if (targetScrollPos > chatWindows.size() * 42 - GameCanvas.screenWidth + 14)
                {
                    targetScrollPos = chatWindows.size() * 42 - GameCanvas.screenWidth + 14;
                }
                if (targetScrollPos < 0)
                {
                    targetScrollPos = 0;
                }
            }
            if (keys[15] && super.selected == -1)
            {
                keys[15] = false;
                // Moving right stops at the last friend, but the target is still recomputed.
                if (selectedIndex < friends.size() - 1)
                {
                    selectedIndex++;
                    scrollOffset += 35;
                    if (scrollOffset > super.maxX)
                    {
                        scrollOffset = super.maxX;
                    }
                    chatWindows.elementAt(selectedIndex);
                }
                targetScrollPos = selectedIndex * 42 - GameCanvas.screenWidth / 2;
                if (targetScrollPos > chatWindows.size() * 42 - GameCanvas.screenWidth + 14)
                {
                    targetScrollPos = chatWindows.size() * 42 - GameCanvas.screenWidth + 14;
                }
                if (targetScrollPos < 0)
                {
                    targetScrollPos = 0;
                }
            }
            // Keys 12 and 13 both toggle focus between the tab strip (-1) and the panel (0).
            if (keys[12])
            {
                keys[12] = false;
                if (super.selected == -1)
                {
                    super.selected = 0;
                }
                else
                {
                    if (super.selected == 0)
                    {
                        super.selected = -1;
                    }
                }
            }
            if (keys[13])
            {
                if (super.selected == -1)
                {
                    super.selected = 0;
                }
                else
                {
                    if (super.selected == 0)
                    {
                        super.selected = -1;
                    }
                }
                keys[13] = false;
            }
            if (super.selected == -1)
            {
                // index of the first pressed key, 6500 when none is pressed
                int keyIndex = 6500;
                for (int i = 0; i < keys.length; i++)
                {
                    if (keys[i])
                    {
                        keyIndex = i;
                        break;
                    }
                }
                // While the tab strip has focus, any other key or a positive pointer[0] moves
                // focus to the panel. The method then returns, so super.update does not see this
                // frame's input.
                if ((keyIndex != 6500 || pointer[0] > 0) && keyIndex != 12 && keyIndex != 13 && keyIndex != 16 && keyIndex != 14 && keyIndex != 15 && keyIndex != 17 && keyIndex != 18)
                {
                    super.selected = 0;
                    return;
                }
            }
        }
        super.update(keys, released, pointer);
    }

    public final void showAddFriendPanel()
    {
        // Adds a friend-entry panel 50 pixels above the bottom margin, stacked over the chat
        // input, and gives it focus. Its middle key runs SendMessageCommand and its left key runs
        // OpenChatCommand, both built with this panel.
        ActionPanel addPanel = new ActionPanel("", 50, 0);
        addPanel.setSize(GameCanvas.screenWidth - 4, LayoutUtil.margin);
        addPanel.setBounds(0, GameCanvas.screenHeight - GameController.layoutMargin - 50, GameCanvas.screenWidth - 1, LayoutUtil.margin);
        addPanel.middleKey = new Command2("Th\u00eam B\u1ea1n", new SendMessageCommand(this, addPanel));
        addPanel.leftKey = new Command2(UiStrings.getCloseLabel(), new OpenChatCommand(this, addPanel));
        addItem(addPanel);
        super.selectItem(addPanel);
    }
}
