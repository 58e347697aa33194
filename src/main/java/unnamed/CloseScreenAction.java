package unnamed;

final class CloseScreenAction implements Action {
    private final TransferScreen screen;

    CloseScreenAction(TransferScreen screen) {
        this.screen = screen;
    }

    public final void perform() {
        GameController.getInstance().removeScreen(this.screen);
    }
}
