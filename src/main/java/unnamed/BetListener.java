/*
 * Acts on the table's centre soft key according to the label that key currently shows. A typed bet
 * is sent as a room join. The start, ready, go and "Lật" labels send their game requests. The
 * border label builds a popup of the other players' names. Several branches then relabel the key,
 * so the same key carries the player through a round. All the state it reads and writes sits on
 * the BettingScreen given to it, plus static fields of GameController, LoginScreen and
 * CardTableScreen.
 */
package unnamed;

import main.GameCanvas;

final class BetListener implements Action {
    /**
     * The screen whose centre label, dialog, popup and seat windows this listener reads and
     * rewrites.
     */
    private final BettingScreen table;

    BetListener(final BettingScreen bettingScreen) {
        this.table = bettingScreen;
    }

    @Override
    public final void execute() {
        // The label text picks the step, and the branches exclude one another, so one press sends
        // at most one kind of request.
        if (this.table.centerCommand.text.equals("Đặt cược")) {
            String cmd = this.table.dialog.getText();
            // An empty entry sends nothing but still goes through the cleanup below.
            if (!cmd.equals("")) {
                try {
                    int bet = Integer.parseInt(cmd);
                    Network.sendRoomJoin(bet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The cleanup runs whether or not a bet was sent. It resets, empties and detaches the
            // dialog, and detaches any open popup.
            this.table.busy = false;
            this.table.dialog.setMode(0);
            this.table.dialog.clear();
            this.table.dialog.visible = true;
            this.table.removeItem(this.table.dialog);
            if (this.table.session != null) {
                this.table.session.visible = true;
                this.table.removeItem(this.table.session);
            }

            this.table.centerCommand.text = UiStrings.getStartLabel();
            this.table.selected = -1;
        } else if (this.table.centerCommand.text.equals(UiStrings.getStartLabel())) {
            // Start is sent only when soundOn is false and the logged-in user equals the table's
            // activeName. Otherwise the press does nothing.
            if (!this.table.soundOn && LoginScreen.currentUser.equals(this.table.activeName)) {
                Integer.parseInt(GameController.roomName);
                Integer.parseInt(CardTableScreen.selectedCardId);
                Network.sendStartGame();
                this.table.centerCommand.text = UiStrings.getPleaseWaitMessage();
            }
        } else if (this.table.centerCommand.text.equals(UiStrings.getReadyLabel())) {
            // Ready and go make the same wager call for the card id chosen on CardTableScreen,
            // with flag 1 for ready and 0 for go.
            Network.sendWager(CardTableScreen.selectedCardId, 1);
            this.table.centerCommand.text = UiStrings.getPleaseWaitMessage();
        } else if (this.table.centerCommand.text.equals(UiStrings.getGoLabel())) {
            Network.sendWager(CardTableScreen.selectedCardId, 0);
            this.table.centerCommand.text = UiStrings.getPleaseWaitMessage();
        } else if (this.table.centerCommand.text.equals("Lật")) {
            ((GameScreen2)this.table.windows[0]).slotEnabled[((GameScreen2)this.table.windows[0]).selectedSlot] = false;
            // The chosen slot has just been disabled. windows[0] must be a GameScreen2, or every
            // cast here throws ClassCastException.
            Network.sendTransfer(CardTableScreen.selectedCardId, ((GameScreen2)this.table.windows[0]).selectedSlot);

            // The loop walks disabled slots from index 0 and stops at the first enabled one, so
            // the raise goes out only when all slots are disabled. With [false, false, true] it
            // stops at index 2; with all false it reaches the last index and sends.
            for (int i = 0; i < ((GameScreen2)this.table.windows[0]).slotEnabled.length
                    && !((GameScreen2)this.table.windows[0]).slotEnabled[i]; ++i) {
                if (i == ((GameScreen2)this.table.windows[0]).slotEnabled.length - 1) {
                    Integer.parseInt(GameController.roomName);
                    Network.sendRaise(Integer.parseInt(CardTableScreen.selectedCardId));
                    this.table.centerCommand.text = UiStrings.getPleaseWaitMessage();
                    this.table.rightCommand.text = "";
                }
            }
        } else if (this.table.centerCommand.text.equals(UiStrings.getBorderLabel())) {
            // With two or fewer windows, a message is shown instead of a popup.
            if (this.table.countWindows() <= 2) {
                this.table.showMessageWithRetry("Không có người để cược biên");
                return;
            }

            // The popup gets one 20 px row per window beyond two. With screenHeight 320 and four
            // windows, height is 2 and the popup starts at y = 320 - 40 - 20 = 260.
            int height = this.table.countWindows() - 2;
            this.table.scrollOffset = 0;
            this.table.session = null;
            this.table.session = new PopupMenu(1, GameCanvas.screenHeight - height * 20 - 20, 0, height * 20, 0);
            int maxWidth = GameCanvas.thirdWidth;

            for (int i = 0; i < 4; ++i) {
                if (this.table.windows[i] != null) {
                    // Empty seats, the logged-in user and the game table's activeName are left out
                    // of the list.
                    if (!this.table.windows[i].name.equals(LoginScreen.currentUser)
                            && !this.table.windows[i].name.equals(GameController.gameTable.activeName)) {
                        String name = this.table.windows[i].name;
                        this.table.session.addMessage(name);
                        int width = TextUtil.measureArial(name + " ");
                        if (maxWidth < width) {
                            maxWidth = width;
                        }
                    }
                }
            }

            this.table.session.callback = new NoOpAction4(this);
            // The popup is attached only if at least one name was added. setBounds keeps its y but
            // sets the height to 80 and the width to the widest name plus 10, never less than
            // thirdWidth + 10.
            if (!this.table.session.items.isEmpty()) {
                this.table.session.scrollable = true;
                this.table.session.setBounds(0, this.table.session.y, maxWidth + 10, 80);
                this.table.session.setParent(this.table);
                // Each key action receives this listener and can reach the table through getTable.
                this.table.session.leftKey = new Command2("Chọn", new ChatRefreshAction(this));
                this.table.session.rightKey = new Command2(UiStrings.getCloseLabel(), new SelectionResetAction(this));
                this.table.session.middleKey = new Command2("", new RefreshAction(this));
                this.table.addItem(this.table.session);
                this.table.selectItem(this.table.session);
            }
        }

    }

    /**
     * Gives code that holds a listener the table that listener drives.
     */
    static BettingScreen getTable(final BetListener listener) {
        return listener.table;
    }
}
