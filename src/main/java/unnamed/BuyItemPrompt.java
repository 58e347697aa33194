/*
 * Asks on its ListScreen whether to buy an item, offering the OK and Cancel labels from UiStrings
 * plus a third command with an empty label. Each command receives this prompt, and getMenu gives
 * them its menu.
 */
package unnamed;

final class BuyItemPrompt implements Action {
    private final ListScreen menu;

    BuyItemPrompt(ListScreen menu) {
        this.menu = menu;
    }

    public final void execute() {
        this.menu.showMessageWithActions("Bạn muốn mua item ?", new Command2(UiStrings.getOkLabel(), new RefreshCommand(this)), new Command2(UiStrings.getCancelLabel(), new UpdateCommand(this)), new Command2("", new BuyItemEmptyCommand(this)));
    }

    static ListScreen getMenu(BuyItemPrompt prompt) {
        return prompt.menu;
    }
}
