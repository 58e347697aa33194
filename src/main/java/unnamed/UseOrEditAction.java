/*
 * Serves the profile screen's centre key. When the label is "Đổi" and the screen holds no items,
 * the action panel is set up for the selected row (2 to 8) and opened. When the label is "Đổi" and
 * the screen holds items, the panel text is saved into the matching GameCanvas.resources field and
 * the panel is closed. When the label is "Sử dụng" and GameCanvas.entityList is non-empty, a
 * confirmation runs SubmitAction on OK and RefreshAction4 on Cancel.
 */
package unnamed;

import main.GameCanvas;

final class UseOrEditAction implements Action {
    private final ProfileTabsScreen owner;

    UseOrEditAction(final ProfileTabsScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        if (owner.centerCommand.text.equals("Đổi")) {
            // An empty items list means the panel is not yet shown, so this press opens it;
            // otherwise the press saves it.
            if (owner.items.isEmpty()) {
                // Each row sets its own length limit and input mode; rows outside 2 to 8 keep the
                // panel's previous settings.
                switch (owner.selectedRow) {
                    case 2: {
                        owner.actionPanel.setMaxLength(200);
                        owner.actionPanel.setMode(0);
                        break;
                    }
                    case 3: {
                        owner.actionPanel.setMaxLength(128);
                        owner.actionPanel.setMode(0);
                        break;
                    }
                    case 4: {
                        owner.actionPanel.setMaxLength(5);
                        owner.actionPanel.setMode(0);
                        break;
                    }
                    case 5: {
                        owner.actionPanel.setMaxLength(15);
                        // Row 5 takes a date, with this hint laid over mode 99 input.
                        owner.actionPanel.setHint("__.__.____");
                        owner.actionPanel.setMode(99);
                        break;
                    }
                    case 6: {
                        owner.actionPanel.setMaxLength(200);
                        owner.actionPanel.setMode(0);
                        break;
                    }
                    case 7: {
                        owner.actionPanel.setMaxLength(10);
                        owner.actionPanel.setMode(1);
                        break;
                    }
                    case 8: {
                        owner.actionPanel.setMaxLength(15);
                        owner.actionPanel.setMode(1);
                        break;
                    }
                }
                // The panel's right key closes it through ResetSelectionAction2.
                owner.actionPanel.rightKey = new Command2("Đóng", new ResetSelectionAction2(this));
                owner.onEnter(owner.actionPanel);
                owner.showPanel(owner.actionPanel);
            } else {
                // Length limits come from tabSpacings, offset by 2, so row 2 reads index 0 and row
                // 8 index 6.
                owner.actionPanel.setMaxLength(owner.tabSpacings[owner.selectedRow - 2]);
                switch (owner.selectedRow) {
                    case 2: {
                        GameCanvas.resources.name = owner.actionPanel.getText();
                        break;
                    }
                    case 3: {
                        GameCanvas.resources.phone = owner.actionPanel.getText();
                        break;
                    }
                    case 4: {
                        GameCanvas.resources.email = owner.actionPanel.getText();
                        break;
                    }
                    case 5: {
                        final boolean date;
                        // An invalid date keeps the old birthDate and shows a retry message, but
                        // the panel is still cleared and hidden below.
                        if (date = ProfileTabsScreen.isValidDate(owner.actionPanel.getText())) {
                            GameCanvas.resources.birthDate = owner.actionPanel.getText();
                            break;
                        }
                        GameController.currentScreen.showMessageWithRetry("Chưa đúng định dạng, mời nhập lại");
                        break;
                    }
                    case 6: {
                        GameCanvas.resources.address = owner.actionPanel.getText();
                        break;
                    }
                    case 7: {
                        GameCanvas.resources.city = owner.actionPanel.getText();
                        break;
                    }
                    case 8: {
                        GameCanvas.resources.bio = owner.actionPanel.getText();
                        break;
                    }
                }
                owner.actionPanel.clear();
                owner.actionPanel.visible = true;
                owner.hidePanel(owner.actionPanel);
                // -1 leaves no row awaiting input.
                owner.pendingIndex = -1;
            }
        } else if (owner.centerCommand.text.equals("Sử dụng") && GameCanvas.entityList != null && GameCanvas.entityList.size() > 0) {
            owner.showMessageWithActions("Bạn muốn sử dụng item này?", new Command2(UiStrings.getOkLabel(), new SubmitAction(this)), new Command2(UiStrings.getCancelLabel(), new RefreshAction4(this)), new Command2("", new NoOpAction6(this)));
        }
    }

    /**
     * Lets the nested dialog actions reach the profile screen.
     */
    static ProfileTabsScreen ownerOf(UseOrEditAction action) {
        return action.owner;
    }
}
