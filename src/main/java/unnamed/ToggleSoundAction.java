/*
 * Flips the list screen's optionsOpen flag and opens a two-entry dialog with select and close
 * commands. Both entry actions receive this action, so they can reach the screen through
 * getScreen.
 */
package unnamed;

final class ToggleSoundAction implements Action {

    private final ListScreen screen;

    ToggleSoundAction(ListScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        screen.optionsOpen = !screen.optionsOpen;
        String[] items = {"Xóa", "Gửi tin nhắn"};
        Action[] actions = {new ShowSelectedItemAction(this), new OpenEmptyAction(this)};
        screen.showDialog(items, actions,
                screen.createCommand(UiStrings.getSelectLabel()),
                screen.createSecondaryCommand(UiStrings.getCloseLabel()), 0);
    }

    static ListScreen getScreen(ToggleSoundAction action) {
        return action.screen;
    }
}
