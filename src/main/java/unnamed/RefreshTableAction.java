package unnamed;

final class RefreshTableAction implements Action {
	private final MessageSentAlert owner;

	RefreshTableAction(MessageSentAlert outer) {
		owner = outer;
	}

	@Override
	public final void execute() {
		// Dismisses the popup before reloading the friend menu for the owner's screen.
		MenuPanel.dismissPopup();
		AddFriendMenu.forScreen(owner.screen).reload();
	}
}
