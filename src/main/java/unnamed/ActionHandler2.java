package unnamed;

final class ActionHandler2 implements Action
{
  private final Grid screen;

  ActionHandler2(Grid paramGrid)
  {
    this.screen = paramGrid;
  }

  public final void execute()
  {
    // Dispatch goes by the centre label's text, so each label must stay distinct and match the
    // strings set elsewhere.
    if (this.screen.centerCommand.label.equals("Đặt cược"))
    {
      String str = this.screen.inputPanel.getText();
      // An empty field sends nothing, and a non-numeric one is caught and printed. The panels are
      // reset either way.
      if (!str.equals(""))
        try
        {
          Network.sendRoomJoin(Integer.parseInt(str));
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      this.screen.confirming = false;
      this.screen.inputPanel.setIndex(0);
      this.screen.inputPanel.clearInput();
      this.screen.inputPanel.open = true;
      this.screen.showPanel(this.screen.inputPanel);
      if (this.screen.secondaryPanel != null)
      {
        this.screen.secondaryPanel.open = true;
        this.screen.showPanel(this.screen.secondaryPanel);
      }
      this.screen.centerCommand.label = UiStrings.getStartLabel();
      this.screen.mode = -1;
      return;
    }
    if (this.screen.centerCommand.label.equals(UiStrings.getStartLabel()))
    {
      if ((!this.screen.soundOn) && 
        (LoginScreen.currentUser.equals(this.screen.activeName)))
      {
        // The parse result is discarded, but a non-numeric idString throws here before the seat
        // request is sent.
        Integer.parseInt(GameController.idString);
        Network.sendSeat(Integer.parseInt(CardTableScreen.selectedCardId));
        this.screen.centerCommand.label = UiStrings.getPleaseWaitMessage();
      }
    }
    else if (this.screen.centerCommand.label.equals(UiStrings.getDealLabel()))
    {
      // Unlike the bet branch, parse failures in the branches below are not caught.
      int i = Integer.parseInt(CardTableScreen.selectedCardId);
      Packet localPacket = new Packet(0, 6);
      TextRenderer.writeShortValue((short)i, localPacket);
      NetworkManager.sendPacket(localPacket);
      this.screen.showMessage("Vui lòng chờ");
      this.screen.centerCommand.label = UiStrings.getFightLabel();
      if ((this.screen.selectedSlot != -1) && (this.screen.windows[this.screen.selectedSlot] != null))
        this.screen.windows[this.screen.selectedSlot].active = false;
    }
    else if (this.screen.centerCommand.label.equals(UiStrings.getFightLabel()))
    {
      if (this.screen.windows[0] == null)
        return;
      String str = this.screen.windows[0].getSelectedText();
      if (str.equals(""))
      {
        if ((this.screen.windows[0].isRevealed) && (GameController.optionsOpen))
          GameController.optionsOpen = false;
        this.screen.windows[0].clearSelected();
        this.screen.windows[0].showTopText("Chưa chọn bài");
        return;
      }
      String cardId = CardTableScreen.selectedCardId;
      // The selection is sent as one byte, so values outside -128..127 wrap.
      int i = Integer.parseInt(str);
      Packet localPacket = new Packet(0, 4);
      TextRenderer.writeShortValue(Short.parseShort(cardId), localPacket);
      TextRenderer.writeByte((byte)i, localPacket);
      NetworkManager.sendPacket(localPacket);
    }
    else if (this.screen.centerCommand.label.equals(UiStrings.getReadyLabel()))
    {
      Network.sendWager(CardTableScreen.selectedCardId, 1);
      this.screen.centerCommand.label = UiStrings.getPleaseWaitMessage();
    }
    else if (this.screen.centerCommand.label.equals(UiStrings.getGoLabel()))
    {
      Network.sendWager(CardTableScreen.selectedCardId, 0);
      this.screen.centerCommand.label = UiStrings.getPleaseWaitMessage();
    }
    else if (this.screen.centerCommand.label.equals(UiStrings.getMeldLabel()))
    {
      this.screen.lastCommand = this.screen.centerCommand.label;
      // Sets pickingMode before opening the two-choice dialog; the Hạ branch clears it again after
      // sending.
      this.screen.toggled = (!this.screen.toggled);
      Grid.pickingMode = true;
      String[] arrayOfString1 = { "Hạ phỏm", "Chọn phỏm" };
      Action[] arrayOfAction = new Action[2];
      arrayOfAction[0] = new ForwardAction2(this);
      arrayOfAction[1] = new ForwardAction3(this);
      this.screen.showDialog(arrayOfString1, arrayOfAction, this.screen.createCommand(UiStrings.getSelectLabel()), new Command2(UiStrings.getCloseLabel(), new NoOpAction7(this)), 2);
      this.screen.centerCommand.label = UiStrings.getPleaseWaitMessage();
    }
    else if (this.screen.centerCommand.label.equals("Hạ"))
    {
      int[] arrayOfInt;
      if ((arrayOfInt = this.screen.windows[0].getSelectedValues()) != null)
      {
        int[][] arrayOfInt1;
        // splitGroups returns null when the selection doesn't form valid groups; the label reverts
        // so the player can retry.
        if ((arrayOfInt1 = CardMeldRules.splitGroups(arrayOfInt, this.screen.windows[0].groupSizes, -1)) == null)
        {
          this.screen.windows[0].showTopText("Chọn sai phỏm.");
          this.screen.centerCommand.label = UiStrings.getMeldLabel();
          return;
        }
        int i = Integer.parseInt(CardTableScreen.selectedCardId);
        // one byte array per selected meld
        Packet localPacket = new Packet(0, 62);
        TextRenderer.writeShortValue((short)i, localPacket);
        // Layout: the table id as a short, the group count as a byte, then one byte array per
        // group. Card values are narrowed to bytes.
        TextRenderer.writeByte((byte)arrayOfInt1.length, localPacket);
        for (int i1 = 0; i1 < arrayOfInt1.length; i1++)
        {
          byte[] arrayOfByte = new byte[arrayOfInt1[i1].length];
          for (int i2 = 0; i2 < arrayOfByte.length; i2++)
            arrayOfByte[i2] = (byte)arrayOfInt1[i1][i2];
          TextRenderer.writeBytes(arrayOfByte, 0, arrayOfByte.length, localPacket);
        }
        NetworkManager.sendPacket(localPacket);
        this.screen.centerCommand.label = UiStrings.getPleaseWaitMessage();
        this.screen.lastCommand = "";
        Grid.pickingMode = false;
      }
      else
      {
        this.screen.windows[0].showTopText("Chưa chọn phỏm.");
        this.screen.centerCommand.label = UiStrings.getMeldLabel();
      }
    }
  }

  /**
   * Accessor for actions built with this handler, such as the dialog actions above.
   */
  static Grid getScreen(ActionHandler2 paramActionHandler2)
  {
    return paramActionHandler2.screen;
  }
}
