/*
 * When the lobby's room status is 1, disconnects and shows the lobby. In every case it then hides
 * the current screen and dismisses the popup.
 */
package unnamed;

final class ResetGameAction3 implements Action
{
    private final GameController lobby;
    
    ResetGameAction3(GameController lobby1) {
        this.lobby = lobby1;
    }
    
    @Override
    public final void execute() {
        if (GameController.getRoomStatus(lobby) == 1) {
            NetworkManager.disconnect();
            lobby.showLobby();
        }
        GameController.currentScreen.visibleFlag = false;
        MenuPanel.dismissPopup();
    }
}
