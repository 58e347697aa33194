/*
 * Leaves the order detail screen. If a next screen is set, the screen stack is replaced by that
 * screen. Every item list and every GameCanvas vector list is then emptied, the scroll positions
 * and targets go back to 0, and the emptied lists are handed back to setGroups.
 */
package unnamed;

import main.GameCanvas;

final class ConfirmCommand implements Action
{
    private final OrderDetailScreen owner;

    ConfirmCommand(OrderDetailScreen owner)
    {
        this.owner = owner;
    }

    public final void execute()
    {
        if (this.owner.nextScreen != null)
        {
            // The stack is cleared before the next screen is added, so afterwards it holds only
            // that screen.
            GameController.getInstance().clearScreens();
            GameController.instance.addScreen(this.owner.nextScreen);
            GameController.currentScreen = this.owner.nextScreen;
        }
        for (int i = 0; i < this.owner.itemLists.length; i++)
        {
            this.owner.itemLists[i].removeAllElements();
        }
        this.owner.posX = 0;
        this.owner.targetX = 0;
        this.owner.posY = 0;
        this.owner.targetY = 0;
        // vectorLists can be null, so it is cleared only when present.
        if (GameCanvas.vectorLists != null)
        {
            for (int i = 0; i < GameCanvas.vectorLists.length; i++)
            {
                GameCanvas.vectorLists[i].removeAllElements();
            }
        }
        // setGroups receives the now-empty lists, so the groups are rebuilt from an empty state.
        this.owner.setGroups(this.owner.itemLists);
    }
}
