/*
 * Builds a gift screen with a phone-number label and, 3 pixels below it, an input panel spanning
 * the screen less 2 pixels on each side, which starts selected. The constructor clears the
 * inherited items and lays out these two. It wires the centre command to InviteSmsAction and the
 * right command to ShowDialogAction2, then calls onEnter, which puts scrolling back at the top.
 */
package unnamed;

import main.GameCanvas;

public final class GiftScreen extends MenuPanel {
    ActionPanel phoneInput = new ActionPanel("", 17, 1);

    public GiftScreen() {
        this.hintText = "Tặng Game";
        this.caption = "Tặng Game";
        GiftScreen screen = this;
        screen.items.removeAllElements();
        screen.phoneInput.label = null;
        TextLabel phoneLabel;
        screen.addItem(phoneLabel = new TextLabel("Số điện thoại", 2, 30));
        int top = 30 + phoneLabel.getHeight();
        screen.phoneInput.setBounds(2, top + 3, GameCanvas.screenWidth - 4, LayoutUtil.margin);
        screen.addItem(screen.phoneInput);
        screen.selectItem(screen.phoneInput);
        GameController.screenChanged = true;
        screen.createCommands();
        screen.onEnter();
    }

    public final void createCommands() {
        this.centerCommand = new Command2("Gửi tặng", new InviteSmsAction(this));
        this.rightCommand = new Command2("Trở lại", new ShowDialogAction2(this));
        GameController.screenChanged = true;
    }

    public final void onEnter() {
        // maxY is the last item's y minus screenHeight plus twice fontSize plus 5; e.g. 60, 160
        // and 12 give -71, which is clamped to 0.
        this.maxY = ((Widget)this.items.elementAt(this.items.size() - 1)).y - GameCanvas.screenHeight + (LayoutUtil.fontSize << 1) + 5;
        if (this.maxY < 0) {
            this.maxY = 0;
        }

        this.targetY = 0;
        this.posY = 0;
    }
}
