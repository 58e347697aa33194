/*
 * Action that closes the popup and then, between the parent panel's onEnter2 and onExit2 calls,
 * opens the chat room for the controller's roomTitle and roomName. It sends
 * CardTableScreen.selectedCardId and clears that id to an empty string, so a second run without a
 * new selection sends an empty string.
 */
package unnamed;

final class SendRecordCommand implements Action {
    private final InviteCommand screen;

    SendRecordCommand(InviteCommand screen) {
        this.screen = screen;
    }

    public final void execute() {
        MenuScreen.dismissPopup();

        MenuCommand.getParent(InviteCommand.getOwner(this.screen)).onEnter2();

        GameController.getInstance().showChatRoom(GameController.roomTitle, GameController.roomName);

        // Send the selected record code to the server
        Network.sendRecordCode(CardTableScreen.selectedCardId);

        // Clear the selected record ID
        CardTableScreen.selectedCardId = "";

        MenuCommand.getParent(InviteCommand.getOwner(this.screen)).onExit2();
    }

}
