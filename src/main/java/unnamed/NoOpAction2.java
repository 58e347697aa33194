package unnamed;

/** Dummy action. */
final class NoOpAction2 implements Action {

    NoOpAction2(PlayerActionHandler owner) {
        // owner not needed
    }

    /**
     * Does nothing, so choosing it leaves the owner unchanged.
     */
    public final void execute() {
        // no-op
    }
}
