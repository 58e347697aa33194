package unnamed;

/**
 * One player row of the friend list, the ranking lists and the chat tabs, and the viewed
 * profile (GameController.selfPlayer). level and kind pick the avatar frame and sheet, flag is 1
 * for an online player; scrollOffset and scrollSpeed hold the marquee of the status line.
 */
public final class PlayerRecord {
	public String name = "";
	public String time = "";
	public String date = "";
	public String status = "";
	public String owner = "";
	public String note = "";
	public String balanceText = "";
	public String sinceText = "";
	public short level;
	public byte kind;
	public byte flag;
	public int balance;
	public long since;
	public String[] labels;
	public int[][] counts;
	public String[][] countTexts;
	public int scrollOffset;
	public int scrollSpeed;

	public PlayerRecord() {
	}

	public PlayerRecord(String name, byte flag) {
		this.name = name;
		this.flag = flag;
	}
}
