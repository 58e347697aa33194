/*
 * Action whose execute has no effect; its PlayerListCommand argument is ignored.
 */
package unnamed;

final class NoOpCommand2 implements Action {
    NoOpCommand2(PlayerListCommand outer) {
    }

    public final void execute() {
        // Does nothing
    }

}
