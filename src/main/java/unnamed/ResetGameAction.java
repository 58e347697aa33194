/*
 * Closes the popup, then, for the game the dialog holds, runs onEnter2, reopens the chat room and
 * sends a table join for the selected card id, which it then clears. It marks the game not logged
 * in and not connected, and runs onExit2.
 */
package unnamed;

final class ResetGameAction implements Action
{
    private final ShowDialogAction dialog;
    
    ResetGameAction(final ShowDialogAction dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void execute() {
        MenuPanel.dismissPopup();
        ScreenManager.forGame(ShowDialogAction.getGame(this.dialog)).onEnter2();
        GameController.getInstance().showChatRoom(GameController.roomTitle, GameController.roomName);
        Network.sendTableJoin(CardTableScreen.selectedCardId);
        CardTableScreen.selectedCardId = "";
        ScreenManager.forGame(ShowDialogAction.getGame(this.dialog)).loggedIn = false;
        ScreenManager.forGame(ShowDialogAction.getGame(this.dialog)).connected = false;
        ScreenManager.forGame(ShowDialogAction.getGame(this.dialog)).onExit2();
        // With cards in the chat room it sends a draw; otherwise roomName must parse as an int.
        if (GameController.chatRoom == null || GameController.chatRoom.cards == null || GameController.chatRoom.cards.size() <= 0) {
            Network.sendAction(Integer.parseInt(GameController.roomName));
        }
        else {
            Network.sendDraw();
        }
    }
}
