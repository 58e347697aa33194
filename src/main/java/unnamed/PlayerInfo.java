/*
 * A plain record of a player's name, avatar, title and score; the defaults are empty strings and
 * zero.
 */
package unnamed;

public final class PlayerInfo {
	public String name = "";
	public String avatar = "";
	public String title = "";
	public int score = 0;

	public PlayerInfo() {
	}
}
