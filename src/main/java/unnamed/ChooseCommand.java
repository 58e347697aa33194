/*
 * Resets the parent panel's grid selection and opens its skill panel with a "Chọn" command.
 */
package unnamed;

final class ChooseCommand implements Action
{
    private final MenuCommand owner;

    ChooseCommand(MenuCommand owner)
    {
        this.owner = owner;
    }

    public final void execute()
    {
        // Sets gridIndex, gridCol, posY and gridRow to 0 so the skill panel opens at its first
        // cell and top scroll position.
        MenuCommand.getParent(owner).gridIndex = 0;
        MenuCommand.getParent(owner).gridCol = MenuCommand.getParent(owner).posY = MenuCommand.getParent(owner).gridRow = 0;
        MenuCommand.getParent(owner).showSkillPanel(new Command2("Chọn", new SelectItemAction(this)));
    }

    static MenuCommand getOwner(ChooseCommand chooseCommand)
    {
        return chooseCommand.owner;
    }
}
