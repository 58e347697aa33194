/*
 * Builds the friend-adding form: a centred prompt, a text input centred below it, a left command
 * that runs LoginAction and a centre close command that runs LeaveRoomAction. Setting
 * GameController.screenChanged marks that the current screen has changed.
 */
package unnamed;

import main.GameCanvas;

public final class FriendAddScreen extends MenuPanel {
    ActionPanel nameInput;

    public FriendAddScreen(final String screenId) {
        (new String[1])[0] = "";
        hintText = "Kết bạn";
        caption = "Kết bạn";
        // The prompt's x centres its measured Arial width on the screen.
        final int centeredX = (GameCanvas.screenWidth - TextUtil.measureArial("Nhập tên bạn")) / 2;
        // The input is two thirds of the screen wide and centred, so a 240-pixel screen gives a
        // 160-wide input starting at x 40.
        final int panelWidth = (GameCanvas.screenWidth << 1) / 3;
        nameInput = new ActionPanel(screenId, 15, 0);
        final TextLabel promptLabel = new TextLabel("Nhập tên bạn", centeredX, 35);
        addItem(promptLabel);
        // y is the label's height plus 38 and the height is LayoutUtil.margin, so the input
        // follows the label wherever its text wraps.
        nameInput.setBounds((GameCanvas.screenWidth - panelWidth) / 2, promptLabel.getHeight() + 30 + 8, panelWidth, LayoutUtil.margin);
        addItem(nameInput);
        selectItem(nameInput);
        leftCommand = new Command2("Kết bạn", new LoginAction(this));
        centerCommand = new Command2(UiStrings.getCloseLabel(), new LeaveRoomAction(this));
        GameController.screenChanged = true;
    }
}
