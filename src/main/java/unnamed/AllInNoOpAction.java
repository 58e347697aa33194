/*
 * Action whose constructor ignores its argument and whose execute does nothing.
 */
package unnamed;

final class AllInNoOpAction implements Action {
    AllInNoOpAction(AllInConfirmAction action) {
    }

    public final void execute() {
    }
}
