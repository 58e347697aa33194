package unnamed;

/** Closes the invite screen. */
final class ShowDialogAction2 implements Action {

    private final InviteScreen screen;

    ShowDialogAction2(InviteScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // Only removes this screen from the controller; nothing is sent.
        GameController.getInstance().removeScreen(screen);
    }
}
