/*
 * Pairs a label text with the Action listener bound to it.
 */
package unnamed;

public final class Command2
{
    public String text;
    public Action listener;

    public Command2(String text, Action listener)
    {
        this.text = text;
        this.listener = listener;
    }

}
