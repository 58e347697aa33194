/*
 * Action that removes the given ActionPanel from its FriendChatScreen each time it runs.
 */
package unnamed;

final class OpenChatCommand implements Action {
    private final ActionPanel target;
    private final FriendChatScreen screen;

    OpenChatCommand(FriendChatScreen screen, ActionPanel target) {
        this.screen = screen;
        this.target = target;
    }

    public final void execute() {
        this.screen.removeItem(this.target);
    }
}
