package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Message reading screen with close, reply and delete commands.
 */
public final class MessageListScreen extends MenuPanel
{

    public MessageListScreen()
    {
        selectedIdx = -1;
        title = "\u0110\u1ECDc tin";
        hintText = "\u0110\u1ECDc tin";
        centerCommand = new Command2(UiStrings.getCloseLabel(), new CloseAction(this));
        rightCommand = new Command2("Tr\u1EA3 l\u1EDDi", new ConnectAction(this));
        leftCommand = new Command2("X\u00F3a", new DeleteAction(this));
    }

    /**
     * Each message gets a 20 px row starting at y = 35. messages must be non-null.
     */
    protected final void drawOverlay(Graphics g)
    {
        for(int idx = 0; idx < messages.length; idx++)
            TextUtil.drawNormalText(g, messages[idx], 2, 35 + idx * 20, 0);

    }

    String messages[];
    int selectedIdx;
}
