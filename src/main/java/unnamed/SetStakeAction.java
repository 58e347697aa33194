package unnamed;

/**
 * Owner menu "Đặt cược": opens the stake input of the table.
 */
final class SetStakeAction implements Action {
    private final ScreenManager game;

    SetStakeAction(ScreenManager game) {
        this.game = game;
    }

    public final void execute() {
        ScreenManager.getScreen(this.game).showRoundMenu();
    }
}
