/*
 * Marks the owning command's screen as having its skill panel open, then shows that panel with a
 * "Chọn" command built on this action; getOwner exposes the wrapped command to other classes.
 */
package unnamed;

final class ChooseAction2 implements Action {

    private final ShowOptionsCommand owner;

    ChooseAction2(ShowOptionsCommand showOptionsCommand) {
        this.owner = showOptionsCommand;
    }

    public final void execute() {
        ShowOptionsCommand.getScreen(this.owner).skillPanelOpen = true;
        ShowOptionsCommand.getScreen(this.owner).showSkillPanel(new Command2("Chọn", new GameActionHandler2(this)));
    }

    static ShowOptionsCommand getOwner(ChooseAction2 chooseAction2) {
        return chooseAction2.owner;
    }
}
