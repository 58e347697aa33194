/*
 * Opens the table list's options dialog: seven labels with a parallel array of actions, each built
 * with this model so it can reach the table through getTable or getStatus.
 */
package unnamed;

/**
 * "Menu" of the table list: refresh, top-up, profile, shop, feedback, transfer and gift.
 */
final class OrderModel implements Action {
    private final CardTableScreen owner;

    OrderModel(CardTableScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        // The flag is set on the owner before the dialog is shown.
        this.owner.optionsOpen = true;
        String[] labels = new String[]{"Cập nhật", "Nạp xu", "Cá nhân", "Cửa hàng", "Góp ý", "Chuyển xu", "Tặng game"};
        // The array is sized from the labels, so a label added without an action leaves a null at
        // its index.
        Action[] actions = new Action[labels.length];
        actions[0] = new ShowMenuAction(this);
        actions[1] = new ReloadAction2(this);
        actions[2] = new ReloadScreenAction(this);
        actions[3] = new OpenShopAction(this);
        actions[4] = new StartupAction(this);
        actions[5] = new RefreshOrderAction(this);
        actions[6] = new NewGameAction2(this);
        this.owner.showDialog(labels, actions, this.owner.createCommand(UiStrings.getSelectLabel()), this.owner.createSecondaryCommand(UiStrings.getCloseLabel()), 0);
    }

    static CardTableScreen getTable(OrderModel model) {
        return model.owner;
    }

    /**
     * Returns the same owner as getTable, typed as its MenuPanel side.
     */
    static MenuPanel getStatus(OrderModel model) {
        return model.owner;
    }
}
