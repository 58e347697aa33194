/*
 * Action that does nothing; the constructor discards its UseOrEditAction argument.
 */
package unnamed;

final class NoOpAction6 implements Action {
    NoOpAction6(UseOrEditAction handler) {}

    public final void execute() {}
}
