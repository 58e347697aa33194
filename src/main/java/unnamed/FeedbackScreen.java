/*
 * Builds a feedback panel with a prompt label, a message box that is selected for input, a send
 * command and a close command.
 */
package unnamed;

import main.GameCanvas;

public final class FeedbackScreen extends MenuPanel
{
    ActionPanel messageBox;
    
    public FeedbackScreen() {
        this.hintText = "Góp ý";
        this.caption = "Góp ý";
        // The box starts at a sixth of the width and spans two thirds, so width 240 gives x 40 and
        // width 160. Below 176 pixels it keeps a 5-pixel margin on each side, so width 170 gives x
        // 5 and width 160.
        int n = GameCanvas.screenWidth / 6;
        int n2 = GameCanvas.screenWidth * 2 / 3;
        if (GameCanvas.screenWidth < 176) {
            n = 5;
            n2 = GameCanvas.screenWidth - 10;
        }
        this.messageBox = new ActionPanel("", 300, 0);
        final TextLabel textLabel = new TextLabel("Nhập nội dung", n, 35);
        this.addItem(textLabel);
        // The box top is y 30 plus the label height plus an 8-pixel gap.
        this.messageBox.setBounds(n, 30 + (textLabel.getHeight() + 8), n2, LayoutUtil.margin);
        this.addItem(this.messageBox);
        this.selectItem(this.messageBox);
        this.leftCommand = new Command2("Gửi", new SendMessageAction(this));
        this.centerCommand = new Command2(UiStrings.getCloseLabel(), new DismissAction(this));
        GameController.screenChanged = true;
    }
}
