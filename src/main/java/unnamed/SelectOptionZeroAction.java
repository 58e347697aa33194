/*
 * Sends table action code 0 for the stored player name and amount through Network.sendTableAction,
 * then dismisses the popup.
 */
package unnamed;

final class SelectOptionZeroAction
  implements Action
{
  private final String player;
  private final int amount;
  
  SelectOptionZeroAction(InviteDialog dialog, String playerName, int value) {
    player = playerName;
    amount = value;
  }
  
  public final void execute() {
    Network.sendTableAction(player, 0, amount);
    MenuPanel.dismissPopup();
  }
}
