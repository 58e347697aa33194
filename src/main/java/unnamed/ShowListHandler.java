package unnamed;

final class ShowListHandler implements Action {

    private final FriendListScreen owner;

    ShowListHandler(FriendListScreen friendListScreen) {
        this.owner = friendListScreen;
    }

    @Override
    public final void execute() {
        // Does nothing on an empty friend list. Otherwise waitingForReply is set before the chat tab
        // of the selected friend is opened with an empty message.
        if (FriendListScreen.friends.size() > 0) {
            GameController.waitingForReply = true;
            GameController.showChatPanel(this.owner);
            GameController.chatSender.receiveMessage(
                    ((PlayerRecord) FriendListScreen.friends.elementAt(this.owner.selectedIndex)).name,
                    ""
            );
        }

    }
}
