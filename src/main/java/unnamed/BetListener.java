package unnamed;

import main.GameCanvas;

/**
 * Handles the center command. The branch is chosen by comparing the command's current label text,
 * so the labels double as the screen's state, and changing a label's wording changes which branch
 * runs.
 */
final class BetListener implements Action {
    private final BettingScreen table;

    BetListener(final BettingScreen bettingScreen) {
        this.table = bettingScreen;
    }

    @Override
    public final void execute() {
        if (this.table.centerCommand.text.equals("Đặt cược")) {
            String cmd = this.table.betInput.getText();
            // An empty input sends nothing. A non-numeric one is printed and ignored. In both
            // cases the input is reset and the label moves to the start label.
            if (!cmd.equals("")) {
                try {
                    int bet = Integer.parseInt(cmd);
                    Network.sendRoomJoin(bet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            this.table.betInputOpen = false;
            this.table.betInput.setIndex(0);
            this.table.betInput.clear();
            this.table.betInput.visible = true;
            this.table.showPanel(this.table.betInput);
            if (this.table.extraInput != null) {
                this.table.extraInput.visible = true;
                this.table.showPanel(this.table.extraInput);
            }

            this.table.centerCommand.text = UiStrings.getStartLabel();
            this.table.pendingIndex = -1;
        } else if (this.table.centerCommand.text.equals(UiStrings.getStartLabel())) {
            // Only the room owner can start, and only while the screen is not locked.
            if (!this.table.locked && LoginScreen.currentUser.equals(this.table.ownerName)) {
                Integer.parseInt(GameController.roomName);
                Integer.parseInt(CardTableScreen.selectedCardId);
                Network.sendStartGame();
                this.table.centerCommand.text = UiStrings.getPleaseWaitMessage();
            }
        } else if (this.table.centerCommand.text.equals(UiStrings.getReadyLabel())) {
            Network.sendWager(CardTableScreen.selectedCardId, 1);
            this.table.centerCommand.text = UiStrings.getPleaseWaitMessage();
        } else if (this.table.centerCommand.text.equals(UiStrings.getGoLabel())) {
            Network.sendWager(CardTableScreen.selectedCardId, 0);
            this.table.centerCommand.text = UiStrings.getPleaseWaitMessage();
        } else if (this.table.centerCommand.text.equals("Lật")) {
            // Marks the selected card as no longer flipped and reports it. The raise is sent only
            // when the loop reaches the last index, which means every flipped entry is false.
            this.table.players[0].flipped[this.table.players[0].selectedIndex] = false;
            Network.sendTransfer(CardTableScreen.selectedCardId, this.table.players[0].selectedIndex);

            for (int i = 0; i < this.table.players[0].flipped.length
                    && !this.table.players[0].flipped[i]; ++i) {
                if (i == this.table.players[0].flipped.length - 1) {
                    Integer.parseInt(GameController.roomName);
                    Network.sendRaise(Integer.parseInt(CardTableScreen.selectedCardId));
                    this.table.centerCommand.text = UiStrings.getPleaseWaitMessage();
                    this.table.sideCommand.text = "";
                }
            }
        } else if (this.table.centerCommand.text.equals(UiStrings.getBorderLabel())) {
            // Two or fewer windows leave no eligible player, so the popup is never built.
            if (this.table.countWindows() <= 2) {
                this.table.showMessage("Không có người để cược biên");
                return;
            }

            int height = this.table.countWindows() - 2;
            this.table.popupSelection = 0;
            this.table.popupMenu = null;
            // The popup height is 20 px for each player other than two. It is anchored that many
            // rows above the bottom of the screen.
            this.table.popupMenu = new PopupMenu(1, GameCanvas.screenHeight - height * 20 - 20, 0, height * 20, 0);
            int maxWidth = GameCanvas.thirdWidth;

            for (int i = 0; i < 4; ++i) {
                if (this.table.players[i] != null) {
                    // The current user and the table owner are left out of the list.
                    if (!this.table.players[i].userName.equals(LoginScreen.currentUser)
                            && !this.table.players[i].userName.equals(GameController.gameTable.ownerName)) {
                        String name = this.table.players[i].userName;
                        this.table.popupMenu.addItem(name);
                        int width = TextUtil.measureArial(name + " ");
                        if (maxWidth < width) {
                            maxWidth = width;
                        }
                    }
                }
            }

            this.table.popupMenu.onSelect = new NoOpAction4(this);
            // The popup is only attached and opened when at least one name was added.
            if (!this.table.popupMenu.items.isEmpty()) {
                this.table.popupMenu.scrollable = true;
                this.table.popupMenu.setBounds(0, this.table.popupMenu.posY, maxWidth + 10, 80);
                this.table.popupMenu.attachTo(this.table);
                this.table.popupMenu.leftCommand = new Command2("Chọn", new ChatRefreshAction(this));
                this.table.popupMenu.rightCommand = new Command2(UiStrings.getCloseLabel(), new SelectionResetAction(this));
                this.table.popupMenu.centerCommand = new Command2("", new RefreshAction(this));
                this.table.addPopup(this.table.popupMenu);
                this.table.openPopup(this.table.popupMenu);
            }
        }

    }

    /**
     * Static accessor for the screen held by a listener.
     */
    static BettingScreen getTable(final BetListener listener) {
        return listener.table;
    }
}
