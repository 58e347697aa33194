/*
 * Coin transfer form with a receiver field and an amount field under their labels, stacked from y
 * 35. Its soft keys transfer through TransferAction, close through CloseScreenAction and go back
 * through NoOpScreenAction.
 */
package unnamed;

public final class TransferScreen extends MenuPanel
{
   public ActionPanel receiverField = new ActionPanel("", 160, 0);
   public ActionPanel amountField = new ActionPanel("", 160, 1);

   public TransferScreen()
   {
      int top = 35;
      this.caption = "Chuyen tien";
      this.hintText = "Chuyển xu";
      this.addItem(new TextLabel("Tài khoản nhận:", 2, 35));
      // Vertical layout: the receiver field sits at 35 + layoutMargin + 5, the amount label 40
      // below it and the amount field 35 below that. A margin of 20 gives 60, 100 and 135.
      int receiverY = top + (GameController.layoutMargin + 5);
      this.receiverField.setBounds(2, receiverY, main.GameCanvas.screenWidth - 4, LayoutUtil.margin);
      this.addItem(this.receiverField);
      this.selectItem(this.receiverField);
      int amountLabelY = 40 + receiverY;
      TextLabel amountLabel = new TextLabel("Số xu chuyển:", 2, amountLabelY);
      this.addItem(amountLabel);
      int amountY = 35 + amountLabelY;
      this.amountField.setBounds(2, amountY, main.GameCanvas.screenWidth - 4, LayoutUtil.margin);
      this.addItem(this.amountField);
      this.centerCommand = new Command2("Chuyển", new TransferAction(this));
      this.rightCommand = new Command2("Đóng", new CloseScreenAction(this));
      this.leftCommand = new Command2("Trở lại", new NoOpScreenAction(this));
   }
}
