package unnamed;

/**
 * Right soft key of an options dialog: closes the dialog.
 */
final class ResetGameAction2 implements Action {
    private final MenuPanel owner;

    ResetGameAction2(MenuPanel panel) {
        owner = panel;
    }

    public final void execute() {
        owner.closeDialog();
    }
}
