package unnamed;

/**
 * Left soft key of an options dialog: runs the highlighted option. MenuPanel.update calls
 * activateOption itself for that key, so this stands for the label.
 */
final class RefreshAction3 implements Action {
    private final MenuPanel owner;

    RefreshAction3(MenuPanel panel) {
        owner = panel;
    }

    public final void execute() {
        owner.activateOption();
    }
}
