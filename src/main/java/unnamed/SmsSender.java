/*
 * Single shared Notifier whose static send passes the text, the second string and the callback to
 * MessageReceiver2.sendAsync.
 */
package unnamed;

public final class SmsSender implements Notifier
{
	private static SmsSender instance;
	
	protected SmsSender() {
	}
	
	public static void send(final String s, final Action action, final String s2) {
		MessageReceiver2.sendAsync(s, s2, action);
	}
	
	public static SmsSender getInstance() {
		if (SmsSender.instance == null) {
			SmsSender.instance = new SmsSender();
		}
		return SmsSender.instance;
	}
}
