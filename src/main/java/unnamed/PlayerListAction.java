package unnamed;

import java.util.Vector;

/**
 * Owner menu "Tặng": lists the other players and "Tất cả"; the pick goes on to the gift grid.
 */
final class PlayerListAction implements Action {
    final ScreenManager game;

    PlayerListAction(ScreenManager game) {
        this.game = game;
    }

    public final void execute() {
        MenuScreen screen = ScreenManager.getScreen(this.game);
        Vector names = screen.otherPlayers();
        if (names.size() == 0) {
            screen.showMessageWithRetry("Không có người chơi");
            return;
        }
        names.addElement("Tất cả");
        // The gift grid opens on its first cell, as in the guest menu (PlayerListCommand).
        screen.shopIndex = 0;
        screen.shopCol = screen.gridRow = 0;
        screen.showList(names, 3, new Command2(UiStrings.getSelectLabel(), new ChooseAction3(this)), new Command2(UiStrings.getCloseLabel(), new ResetRoomAction2(this)), new Command2("", new PlayAction(this)), new NoOpAction22(this));
    }

    static ScreenManager getGame(PlayerListAction action) {
        return action.game;
    }
}
