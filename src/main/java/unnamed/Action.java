package unnamed;

/**
 * What a soft key, a menu entry or a dialog button runs when it is chosen.
 */
public interface Action {

    void execute();
}
