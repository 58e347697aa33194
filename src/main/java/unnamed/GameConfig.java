/*
 * A single static mode byte, shared by all code, that starts at zero.
 */
package unnamed;

public final class GameConfig {
	public static byte mode = 0;
}
