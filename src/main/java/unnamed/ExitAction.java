/*
 * Action that sends a skip request; its OpenMenuAction argument is not kept.
 */
package unnamed;

final class ExitAction implements Action
{
  ExitAction(OpenMenuAction paramOpenMenuAction)
  {
  }

  public final void execute()
  {
    Network.sendSkip();
  }
}
