/*
 * Dismisses the MenuPanel popup, hides the cursor on PopupMenu2, then closes the dialog on the
 * given MenuPanel.
 */
package unnamed;

final class ResetDialogAction implements Action {
	private final PopupMenu2 owner;
	private final MenuPanel screen;

	ResetDialogAction(MenuPanel dialog, PopupMenu2 outer) {
		screen = dialog;
		owner = outer;
	}

	@Override
	public final void execute() {
		MenuPanel.dismissPopup();
		owner.showCursor = false;
		screen.closeDialog();
	}
}
