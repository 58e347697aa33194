/*
 * A do-nothing Action; its InviteAction argument is ignored.
 */
package unnamed;

final class NoOpAction32 implements Action {
	NoOpAction32(InviteAction action) {
	}

	@Override
	public final void execute() {
	}
}
