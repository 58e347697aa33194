/*
 * Right soft-key action: only when its label equals the draw label does it send a type 5 packet
 * that holds the table id as a short.
 */
package unnamed;

final class SendCommandAction3 implements Action
{
  private final Grid screen;

  SendCommandAction3(Grid paramGrid)
  {
    this.screen = paramGrid;
  }

  public final void execute()
  {
    if (this.screen.rightCommand.text.equals(UiStrings.getDrawLabel()))
    {
      int i = Integer.parseInt(CardTableScreen.selectedCardId);
      Packet localPacket = new Packet(0, 5);
      TextRenderer.writeShortValue((short)i, localPacket);
      NetworkManager.sendPacket(localPacket);
    }
  }
}
