package unnamed;

/**
 * "Chọn" on the home screen: opens the selected entry.
 */
final class HomeEntryCommand implements Action {
    private final ScreenCallback screen;

    HomeEntryCommand(ScreenCallback screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.openEntry();
    }
}
