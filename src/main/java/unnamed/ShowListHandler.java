package unnamed;

final class ShowListHandler implements Action {

    private final FriendListScreen owner;

    ShowListHandler(FriendListScreen friendListScreen) {
        this.owner = friendListScreen;
    }

    @Override
    public final void execute() {
        // Does nothing on an empty friend list. Otherwise waitingForReply is set before sending an
        // empty message to the selected friend.
        if (FriendListScreen.friends.size() > 0) {
            GameController.waitingForReply = true;
            GameController.showChatPanel(this.owner);
            GameController.chatSender.send(
                    ((FriendEntry) FriendListScreen.friends.elementAt(this.owner.selectedIndex)).name,
                    ""
            );
        }

    }
}
