package unnamed;

/**
 * An item the player owns (GameCanvas.entityList): its id, its kind and its text.
 */
public final class ItemEntry {
	public short id;
	public byte kind;
	public String text = "";
}
