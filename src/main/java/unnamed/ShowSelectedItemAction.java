package unnamed;

final class ShowSelectedItemAction implements Action
{

    ShowSelectedItemAction(ToggleSoundAction togglesoundaction)
    {
        list = togglesoundaction;
    }

    public final void execute() {
        // Does nothing on an empty list; otherwise deletes the selected message, then waits for
        // the reply.
        if(ToggleSoundAction.getScreen(list).items.size() > 0) {
            PlayerSlot playerslot = (PlayerSlot)ToggleSoundAction.getScreen(list).items.elementAt(ToggleSoundAction.getScreen(list).selected);
            Network.sendBuyIn(playerslot.slotIndex);
            ToggleSoundAction.getScreen(list).showMessage();
        }
    }

    private final ToggleSoundAction list;
}
