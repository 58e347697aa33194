/*
 * Action whose constructor ignores its argument and whose execute does nothing.
 */
package unnamed;

final class NoOpAction3 implements Action {
    NoOpAction3(BuyItemCommand buyItemCommand) {
    }

    public final void execute() {
    }
}
