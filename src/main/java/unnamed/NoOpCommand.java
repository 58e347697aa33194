/*
 * Action whose execute does nothing; the ShopScreen argument is ignored.
 */
package unnamed;

final class NoOpCommand implements Action {
    NoOpCommand(ShopScreen owner) {
    }

    public final void execute() {
    }
}
