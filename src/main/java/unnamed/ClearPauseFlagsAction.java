package unnamed;

/**
 * Close key of the item shop grid.
 */
final class ClearPauseFlagsAction implements Action {
    private final MenuPanel owner;

    ClearPauseFlagsAction(MenuPanel panel) {
        owner = panel;
    }

    public final void execute() {
        owner.hideItemShopPanel();
    }
}
