/*
 * Removes its FriendAddScreen from the controller and clears the shared screenChanged flag, which
 * constructors such as FeedbackScreen set to true.
 */
package unnamed;

final class LeaveRoomAction implements Action
{
    private final FriendAddScreen screen;
    
    LeaveRoomAction(FriendAddScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void execute() {
        GameController.getInstance().removeScreen(this.screen);
        GameController.screenChanged = false;
    }
}
