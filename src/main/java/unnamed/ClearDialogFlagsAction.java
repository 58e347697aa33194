package unnamed;

/**
 * Close key of the skill grid.
 */
final class ClearDialogFlagsAction implements Action {
    private final MenuPanel owner;

    ClearDialogFlagsAction(MenuPanel panel) {
        owner = panel;
    }

    public final void execute() {
        owner.hideSkillPanel();
    }
}
