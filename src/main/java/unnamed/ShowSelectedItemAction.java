package unnamed;

final class ShowSelectedItemAction implements Action
{

    ShowSelectedItemAction(ToggleSoundAction togglesoundaction)
    {
        list = togglesoundaction;
    }

    public final void execute() {
        // Does nothing on an empty slot list; otherwise buys in at the selected slot, then
        // refreshes.
        if(ToggleSoundAction.getScreen(list).slots.size() > 0) {
            PlayerSlot playerslot = (PlayerSlot)ToggleSoundAction.getScreen(list).slots.elementAt(ToggleSoundAction.getScreen(list).selectedIndex);
            Network.sendBuyIn(playerslot.slotIndex);
            ToggleSoundAction.getScreen(list).refresh();
        }
    }

    private final ToggleSoundAction list;
}
