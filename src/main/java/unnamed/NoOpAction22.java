/*
 * A do-nothing Action; its PlayerListAction argument is ignored.
 */
package unnamed;

final class NoOpAction22 implements Action {
	NoOpAction22(PlayerListAction action) {
	}

	@Override
	public final void execute() {
	}
}
