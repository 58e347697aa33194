package unnamed;

import java.util.Vector;

/**
 * Owner menu "Đuổi": lists the other players; the pick is sent to be put out of the table.
 */
final class SwapAction implements Action {
    final ScreenManager game;

    SwapAction(ScreenManager game) {
        this.game = game;
    }

    public final void execute() {
        MenuScreen screen = ScreenManager.getScreen(this.game);
        Vector names = screen.otherPlayers();
        if (names.size() == 0) {
            screen.showMessageWithRetry("Không có người chơi");
            return;
        }
        screen.showList(names, 3, new Command2("Đuổi", new SendMessageAction2(this)), new Command2(UiStrings.getCloseLabel(), new ResetRoomAction(this)), new Command2("", new ResetTableAction(this)), new NoOpAction5(this));
    }
}
