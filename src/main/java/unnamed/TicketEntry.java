/*
 * Plain data holder for one entry: its name, ticket, time, content and amount, plus a horizontal
 * scroll offset and step.
 */
package unnamed;

public final class TicketEntry
{
	public String name;
	public String ticket;
	public String time;
	public String content;
	public int amount;
	public int scrollX;
	public int scrollSpeed;
	
	public TicketEntry() {
		this.scrollX = 0;
		// scrollSpeed starts at -1 rather than 0.
		this.scrollSpeed = -1;
	}
}
