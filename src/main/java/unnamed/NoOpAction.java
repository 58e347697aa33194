package unnamed;

/**
 * Select key of a checkbox. The checkbox toggles in handleKey and keeps the key from the panel,
 * so this only carries the label.
 */
final class NoOpAction implements Action {
    private final CheckBoxItem owner;

    NoOpAction(CheckBoxItem item) {
        owner = item;
    }

    public final void execute() {
    }
}
