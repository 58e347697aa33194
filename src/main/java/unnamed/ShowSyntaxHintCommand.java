/*
 * Action that shows a fixed syntax reminder, with retry, on the LotteryScreen it was built with.
 */
package unnamed;

final class ShowSyntaxHintCommand implements Action {
    private final LotteryScreen screen;

    ShowSyntaxHintCommand(LotteryScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.showMessageWithRetry("Vui lòng nhắn tin theo cú pháp ở trên.");
    }

}
