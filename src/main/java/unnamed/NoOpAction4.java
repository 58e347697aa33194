/*
 * Action whose constructor ignores its BetListener and whose execute does nothing.
 */
package unnamed;

final class NoOpAction4 implements Action {
    NoOpAction4(BetListener observer) {
    }

    public final void execute() {
    }
}
