/*
 * Action that asks the GameController instance to show its confirm screen; its GameListScreen
 * argument is ignored.
 */
package unnamed;

final class PauseCommand implements Action {
    PauseCommand(GameListScreen outer) {
    }

    public final void execute() {
        GameController.instance.showConfirmScreen();
    }

}
