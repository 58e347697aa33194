/*
 * Lists the names in CardTableScreen.onlinePlayers that the screen has no window for. With none
 * left it shows a message; otherwise it opens a list whose "Mời" command runs SendEmoteAction, and
 * each command's action holds this object.
 */
package unnamed;

import java.util.Vector;

/**
 * Owner menu "Mời chơi": lists the players online in the room; the pick is sent an invitation.
 */
final class InviteAction implements Action {
    final ScreenManager game;

    InviteAction(ScreenManager game) {
        this.game = game;
    }

    public final void execute() {
        MenuScreen screen = ScreenManager.getScreen(this.game);
        Vector names = new Vector();
        for (int i = 0; i < CardTableScreen.onlinePlayers.size(); i++) {
            String name = (String) CardTableScreen.onlinePlayers.elementAt(i);
            // A name is added only when the screen holds no window under it.
            if (!screen.hasWindow(name)) {
                names.addElement(name);
            }
        }
        // Nothing is opened when every online name was filtered out or the list was empty.
        if (names.size() == 0) {
            screen.showMessageWithRetry("Không có người chơi");
            return;
        }
        screen.showList(names, 0, new Command2("Mời", new SendEmoteAction(this)), new Command2(UiStrings.getCloseLabel(), new ResetAction4(this)), new Command2("", new NoOpAction32(this)), new EmptyTableAction(this));
    }
}
