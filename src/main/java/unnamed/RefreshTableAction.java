package unnamed;

final class RefreshTableAction implements Action {
	private final MessageSentAlert owner;

	RefreshTableAction(MessageSentAlert outer) {
		owner = outer;
	}

	@Override
	public final void execute() {
		// Dismisses the popup, then opens a new login screen.
		MenuPanel.dismissPopup();
		SendSmsWithHandlerAction.getOwner(MessageSentAlert.getScreen(owner)).resetToLobby();
	}
}
