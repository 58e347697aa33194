package unnamed;

public final class TicketEntry
{
	public String code;
	public String owner;
	public String phone;
	public String note;
	public int amount;
	public int status;
	public int index;
	
	public TicketEntry() {
		this.status = 0;
		// index starts at -1 rather than 0.
		this.index = -1;
	}
}
