/*
 * An Action whose execute does nothing, and its constructor argument is ignored.
 */
package unnamed;

final class EmptyAction implements Action
{
   EmptyAction(DisableXuAction screen)
   {
   }

   public final void execute()
   {
   }
}
