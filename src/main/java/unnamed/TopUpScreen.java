/*
 * Card top-up form: a card code label and field, plus a serial label and field when hasSerial is
 * set before buildForm runs. The center soft key submits through CardNumberSubmitAction and the
 * left key exits. sendTopUp writes pin, serial, card type and amount as strings into a packet of
 * type 108 and sends it.
 */
package unnamed;

public final class TopUpScreen extends MenuPanel
{
   private TextLabel serialLabel;
   ActionPanel centerCommandDialog = new ActionPanel("", 17, 1);
   ActionPanel serialField = new ActionPanel("", 20, 0);
   private Packet packet;
   public String cardCode;
   public boolean hasSerial;

   /**
    * hasSerial is still false here, so the first build has no serial field; calling buildForm
    * again after setting it adds one.
    */
   public TopUpScreen()
   {
      buildForm();
   }

   public final void setupSoftKeys()
   {
      centerCommand = new Command2("Nạp", new CardNumberSubmitAction(this));
      leftCommand = new Command2(UiStrings.getExitLabel(), new OpenPlayerListAction(this));
      GameController.screenChanged = true;
   }

   public final void onEnter()
   {
      // Scroll limit: the last item's y minus the screen height plus two text lines and 5, never
      // below 0. Last item at y 300, screen 240 and fontSize 10 give 300 - 240 + 20 + 5 = 85.
      maxY = ((Widget)items.elementAt(items.size() - 1)).y - main.GameCanvas.screenHeight + (LayoutUtil.fontSize << 1) + 5;
      if (maxY < 0)
         maxY = 0;
      targetY = 0;
      posY = 0;
   }

   public final void buildForm()
   {
      // Rebuilding starts from an empty item list, so repeated calls do not duplicate rows.
      items.removeAllElements();
      TextLabel cardLabel = new TextLabel("Mã thẻ", 2, 30);
      addItem(cardLabel);
      int i = 30 + cardLabel.getHeight();
      centerCommandDialog.setBounds(2, i + 3, main.GameCanvas.screenWidth - 4, LayoutUtil.margin);
      addItem(centerCommandDialog);
      if (hasSerial)
      {
         // The serial label goes 12 pixels below the code field, and its field goes one label
         // height plus 3 lower.
         int i1 = i + (centerCommandDialog.getHeight() + 12);
         serialLabel = new TextLabel("Mã seri", 2, i1);
         addItem(serialLabel);
         int i2 = i1 + (cardLabel.getHeight() + 3);
         serialField.setBounds(2, i2, main.GameCanvas.screenWidth - 4, LayoutUtil.margin);
         addItem(serialField);
      }
      selectItem(centerCommandDialog);
      GameController.screenChanged = true;
      setupSoftKeys();
      onEnter();
   }

   public final void sendTopUp(String pinCode, String serial, String cardType, String amount)
   {
      packet = new Packet(0, 108);
      // Any exception while writing or sending is ignored, and the packet stays in the field.
      try
      {
         TextRenderer.writeString(pinCode, packet);
         TextRenderer.writeString(serial, packet);
         TextRenderer.writeString(cardType, packet);
         TextRenderer.writeString(amount, packet);
         NetworkManager.sendPacket(packet);
      }
      catch (Exception e)
      {
      }
   }
}
