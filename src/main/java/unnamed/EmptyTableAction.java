/*
 * A do-nothing Action; its InviteAction argument is ignored.
 */
package unnamed;

final class EmptyTableAction implements Action {
	EmptyTableAction(InviteAction action) {
	}

	@Override
	public final void execute() {
	}
}
