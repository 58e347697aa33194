package unnamed;

/**
 * Where a GameObject is drawn: column is the x and row the y, in pixels.
 */
public final class Position {
    public int column;
    public int row;
}
