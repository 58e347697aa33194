/*
 * Records the code as the selected card id, sends it with its type to the chat room's code, or an
 * empty code when no room is open, then closes the popup.
 */
package unnamed;

final class SendCodeAction2
implements Action
{

    SendCodeAction2(GameController gamecontroller, int i, short s)
    {
        code = i;
        type = s;
    }

    public final void execute()
    {
        CardTableScreen.selectedCardId = (new StringBuffer()).append(code).append("").toString();
        Network.sendPlayerMessage(type, code, GameController.chatRoom != null ? GameController.chatRoom.roomCode : "");
        MenuPanel.dismissPopup();
    }

    private final int code;
    private final short type;
}
