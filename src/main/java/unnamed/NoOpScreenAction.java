/*
 * Action whose constructor ignores its screen and whose execute does nothing.
 */
package unnamed;

final class NoOpScreenAction implements Action {
    NoOpScreenAction(TransferScreen screen) {
    }

    public final void execute() {
    }
}
