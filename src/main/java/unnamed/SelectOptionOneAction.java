/*
 * Sends table action code 1 for the stored player name and amount through Network.sendTableAction,
 * then dismisses the popup.
 */
package unnamed;

final class SelectOptionOneAction
  implements Action
{
  private final String player;
  private final int amount;
  
  SelectOptionOneAction(InviteDialog dialog, String playerName, int value) {
    player = playerName;
    amount = value;
  }
  
  public final void execute() {
    Network.sendTableAction(player, 1, amount);
    MenuPanel.dismissPopup();
  }
}
