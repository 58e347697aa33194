/*
 * Removes the screen's current dialog from its items, then nulls the field so later code sees no
 * dialog open.
 */
package unnamed;

final class ClearDialogAction implements Action
{
    private final BettingScreen game;
    
    ClearDialogAction(BettingScreen game) {
        this.game = game;
    }
    
    @Override
    public final void execute() {
        this.game.removeItem(this.game.dialog);
        this.game.dialog = null;
    }
}
