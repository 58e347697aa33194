/*
 * A mutable pair of a long timestamp and an int count, with no behavior.
 */
package unnamed;

public final class Stamp {
	public long timestamp;
	public int count;
}
