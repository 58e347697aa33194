/*
 * Handles a command from a text box. On the OK label it hands the typed text to the owning panel,
 * and in input mode 2 it also submits that text.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import main.MMidlet;

final class TextBoxListener implements CommandListener
{

    private final ActionPanel owner;
    private final TextBox textBox;

    TextBoxListener(ActionPanel actionpanel, TextBox textbox)
    {
        owner = actionpanel;
        textBox = textbox;
    }

    public final void commandAction(Command command, Displayable displayable)
    {
        // Matches on the label text rather than on the Command object, so any command carrying the
        // same label counts as OK.
        if(command.getLabel().equals(UiStrings.getOkLabel()))
        {
            owner.setInputText(textBox.getString());
            if(ActionPanel.getInputMode(owner) == 2)
            {
                ActionPanel.submitInput(owner);
            }
        }
        // Runs for every command, OK or not, so input always ends and the display returns to the
        // full-screen canvas.
        owner.finishInput();
        Display.getDisplay(MMidlet.getInstance()).setCurrent(MMidlet.canvas);
        MMidlet.canvas.setFullScreenMode(true);
    }
}
