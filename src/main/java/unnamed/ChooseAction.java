package unnamed;

/**
 * Owner menu "Biểu tượng vui": opens the emoticon grid; "Chọn" sends the picked one.
 */
final class ChooseAction implements Action {
    final ScreenManager game;

    ChooseAction(ScreenManager game) {
        this.game = game;
    }

    public final void execute() {
        // The cursor starts on the first cell, as in the guest menu's grid (ChooseCommand).
        ScreenManager.getScreen(this.game).gridIndex = 0;
        ScreenManager.getScreen(this.game).gridCol = ScreenManager.getScreen(this.game).gridRow = 0;
        // The flag is set before the panel is shown, as for the chat screen's emoticons.
        ScreenManager.getScreen(this.game).skillPanelOpen = true;
        ScreenManager.getScreen(this.game).showSkillPanel(new Command2(UiStrings.getSelectLabel(), new ShowCardAction(this)));
    }
}
