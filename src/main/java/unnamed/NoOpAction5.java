/*
 * A do-nothing Action; its SwapAction argument is ignored.
 */
package unnamed;

final class NoOpAction5 implements Action {
	NoOpAction5(SwapAction action) {
	}

	@Override
	public final void execute() {
	}
}
