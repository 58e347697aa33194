/*
 * Closes a GameScreen3's input dialog by removing it from the screen and setting the reference to
 * null.
 */
package unnamed;

final class CancelInputHandler implements Action {

    private final GameScreen3 owner;

    CancelInputHandler(GameScreen3 screen) {
        this.owner = screen;
    }

    @Override
    public final void execute() {
        this.owner.removeItem(this.owner.dialog);
        this.owner.dialog = null;
    }
}
