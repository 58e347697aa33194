/*
 * Shows message lines with close, reply and delete commands, and each command's listener is given
 * this panel. drawOverlay paints messageLines one per row, and selectedIndex starts at -1.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MessageListScreen extends MenuPanel
{

    public MessageListScreen()
    {
        selectedIndex = -1;
        caption = "\u0110\u1ECDc tin";
        hintText = "\u0110\u1ECDc tin";
        centerCommand = new Command2(UiStrings.getCloseLabel(), new CloseAction(this));
        rightCommand = new Command2("Tr\u1EA3 l\u1EDDi", new ConnectAction(this));
        leftCommand = new Command2("X\u00F3a", new DeleteAction(this));
    }

    /**
     * Each message line gets a 20 px row starting at y = 35. messageLines must be non-null.
     */
    protected final void drawOverlay(Graphics g)
    {
        for(int idx = 0; idx < messageLines.length; idx++)
            TextUtil.drawNormalText(g, messageLines[idx], 2, 35 + idx * 20, 0);

    }

    String messageLines[];
    int selectedIndex;
}
