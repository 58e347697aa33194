package unnamed;

/**
 * Owner menu "Thoát": asks first; OK leaves the table, Cancel only closes the question.
 */
final class ShowDialogAction implements Action {
    private final ScreenManager game;

    ShowDialogAction(ScreenManager game) {
        this.game = game;
    }

    public final void execute() {
        ScreenManager.getScreen(this.game).showMessageWithActions(UiStrings.getExitConfirmMessage(), new Command2(UiStrings.getOkLabel(), new ResetGameAction(this)), new Command2(UiStrings.getCancelLabel(), new ClearSessionAction(this)), null);
    }

    static ScreenManager getGame(ShowDialogAction action) {
        return action.game;
    }
}
