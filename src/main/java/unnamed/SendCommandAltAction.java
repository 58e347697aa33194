/*
 * Sends the stored command and value as a table action with flag 0, then dismisses the popup. The
 * KeyDispatcher argument is not kept.
 */
package unnamed;

final class SendCommandAltAction implements Action {
	private final String command;
	private final int value;

	SendCommandAltAction(KeyDispatcher keyDispatcher, String text, int number) {
		command = text;
		value = number;
	}

	@Override
	public final void execute() {
		Network.sendTableAction(command, 0, value);
		MenuPanel.dismissPopup();
	}
}
