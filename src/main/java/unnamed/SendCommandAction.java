/*
 * Sends the stored command and value as a table action with flag 1, then dismisses the popup. The
 * KeyDispatcher argument is not kept.
 */
package unnamed;

final class SendCommandAction implements Action {
	private final String command;
	private final int value;

	SendCommandAction(KeyDispatcher keyDispatcher, String text, int num) {
		command = text;
		value = num;
	}

	@Override
	public final void execute() {
		Network.sendTableAction(command, 1, value);
		MenuPanel.dismissPopup();
	}
}
