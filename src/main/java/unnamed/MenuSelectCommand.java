package unnamed;

// Select 1 item in menu screen. Chọn menu hay chức năng
final class MenuSelectCommand implements Action {
	MenuSelectCommand(final TopPlayerMenu menu) {
	}

	@Override
	public final void execute() {
		// selectedIndex must be a valid index into menuActions, or this throws.
		TopPlayerMenu.menuActions[TopPlayerMenu.selectedIndex].execute();
	}
}
