/*
 * Opens a player-picker popup on the parent panel. It resets the shop selection and refreshes. If
 * countWindows() is 1 it shows the "no players" message and stops. Otherwise it builds a
 * scrollable PopupMenu listing the name of every non-null window from index 1 onward plus a final
 * fixed entry, and sizes its width to the widest name. The popup gets select, close and middle
 * actions, is attached to the parent and takes focus.
 */
package unnamed;

import main.GameCanvas;

final class PlayerListCommand implements Action
{
    private final MenuCommand owner;

    PlayerListCommand(MenuCommand owner)
    {
        this.owner = owner;
    }

    public final void execute()
    {

        MenuCommand.getParent(owner).shopIndex = 0;
        // Chained assignment sets shopCol, posY and gridRow to 0.
        MenuCommand.getParent(owner).shopCol = MenuCommand.getParent(owner).posY = MenuCommand.getParent(owner).gridRow = 0;
        MenuCommand.getParent(owner).onRefresh();


        // A count of 1 is treated as no other players.
        if (MenuCommand.getParent(owner).countWindows() == 1)
        {
            MenuCommand.getParent(owner).showMessageWithRetry("Không có người chơi");
            return;
        }

        MenuCommand.getParent(owner).scrollOffset = 0;
        MenuCommand.getParent(owner).session = null;
        // The popup is placed above the bottom edge, 20 pixels per window plus 20. Example: 3
        // windows on a 320-pixel screen gives y = 320-60-20 = 240 and a height of 60.
        MenuCommand.getParent(owner).session = new PopupMenu(1, GameCanvas.screenHeight - MenuCommand.getParent(owner).countWindows() * 20 - 20, 0, MenuCommand.getParent(owner).countWindows() * 20, 0);

        // The width starts at a third of the screen and grows to the widest name plus a trailing
        // space.
        int glw = GameCanvas.thirdWidth;
        // Index 0 is skipped.
        for (int i = 1; i < MenuCommand.getParent(owner).windows.length; i++)
        {
            if (MenuCommand.getParent(owner).windows[i] != null)
            {
                String name = MenuCommand.getParent(owner).windows[i].name;
                MenuCommand.getParent(owner).session.addMessage(name);
                int ql = TextUtil.measureArial((new StringBuffer()).append(name).append(" ").toString());
                if (glw < ql)
                {
                    glw = ql;
                }
            }
        }

        MenuCommand.getParent(owner).session.addMessage("Tất cả");
        MenuCommand.getParent(owner).session.callback = new NoOpCommand2(this);

        if (MenuCommand.getParent(owner).session.items.size() == 0)
        {
            return;
        }
        MenuCommand.getParent(owner).session.scrollable = true;
        // Width is the measured width plus 10. The height is fixed at 80 whatever the row count.
        MenuCommand.getParent(owner).session.setBounds(0, MenuCommand.getParent(owner).session.y, glw + 10, 80);
        MenuCommand.getParent(owner).session.setParent(MenuCommand.getParent(owner));
        MenuCommand.getParent(owner).session.leftKey = new Command2("Chọn", new ChooseFilterCommand(this));
        MenuCommand.getParent(owner).session.rightKey = new Command2(UiStrings.getCloseLabel(), new ClearSelectionCommand(this));
        MenuCommand.getParent(owner).session.middleKey = new Command2("", new RefreshListCommand(this));
        MenuCommand.getParent(owner).addItem(MenuCommand.getParent(owner).session);
        MenuCommand.getParent(owner).selectItem(MenuCommand.getParent(owner).session);
    }

    /**
     * Static accessor that lets the popup's actions reach the owner.
     */
    static MenuCommand getOwner(PlayerListCommand playerListCommand)
    {
        return playerListCommand.owner;
    }
}
