/*
 * Dispatches a card table Grid's center soft key by comparing the command's current label with
 * fixed labels and UiStrings labels, so the label text doubles as the table's state. Each branch
 * sends one request, either through a Network helper or as a Packet whose type code is followed by
 * the table id parsed from CardTableScreen.selectedCardId, and then sent with
 * NetworkManager.sendPacket. Most branches then relabel the command, usually to the please-wait
 * message, so another press matches no branch until a server response sets a new label. The meld
 * branch opens a two-choice dialog whose actions get this handler and reach the Grid through
 * getScreen.
 */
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
    // The literal bet-label branch reads the amount typed into textBuffer. An empty entry sends
    // nothing. A non-numeric entry makes parseInt throw; the exception is caught and printed, so
    // the teardown below still runs.
    if (this.screen.centerCommand.text.equals("Đặt cược"))
    {
      String str = this.screen.textBuffer.getText();
      if (!str.equals(""))
        try
        {
          Network.sendRoomJoin(Integer.parseInt(str));
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      // Teardown puts the buffer back to mode 0, empties it and removes it, and removes the
      // session list when there is one. It then sets the label to start and clears the selection.
      this.screen.busy = false;
      this.screen.textBuffer.setMode(0);
      this.screen.textBuffer.clear();
      this.screen.textBuffer.visible = true;
      this.screen.removeItem(this.screen.textBuffer);
      if (this.screen.session != null)
      {
        this.screen.session.visible = true;
        this.screen.removeItem(this.screen.session);
      }
      this.screen.centerCommand.text = UiStrings.getStartLabel();
      this.screen.selected = -1;
      // Returning here matters because the next check is a plain if, not an else-if: the label was
      // just set to start, so without the return the start branch would run in this same press.
      return;
    }
    if (this.screen.centerCommand.text.equals(UiStrings.getStartLabel()))
    {
      // Only the user named in activeName may start, and only while the static soundOn flag is
      // false.
      if ((!this.screen.soundOn) && 
        (LoginScreen.currentUser.equals(this.screen.activeName)))
      {
        Integer.parseInt(GameController.roomName);
        // Sends the table id and shows the wait label until a reply sets a new one.
        Network.sendSeat(Integer.parseInt(CardTableScreen.selectedCardId));
        this.screen.centerCommand.text = UiStrings.getPleaseWaitMessage();
      }
    }
    else if (this.screen.centerCommand.text.equals(UiStrings.getDealLabel()))
    {
      int i = Integer.parseInt(CardTableScreen.selectedCardId);
      // A type 6 packet carries only the table id as a short. The label then moves to fight, so
      // the next press plays a card, and the selected slot's window is hidden when it exists.
      Packet localPacket = new Packet(0, 6);
      TextRenderer.writeShortValue((short)i, localPacket);
      NetworkManager.sendPacket(localPacket);
      this.screen.showMessageWithRetry("Vui lòng chờ");
      this.screen.centerCommand.text = UiStrings.getFightLabel();
      if ((this.screen.selectedSlot != -1) && (this.screen.windows[this.screen.selectedSlot] != null))
        this.screen.windows[this.screen.selectedSlot].visible = false;
    }
    else if (this.screen.centerCommand.text.equals(UiStrings.getFightLabel()))
    {
      // Seat 0 is the local player's window; without it nothing can be played.
      if (this.screen.windows[0] == null)
        return;
      int[] cards = this.screen.slots[0].getSelectedValues();
      // A null selection means no card is picked. Open options are closed if the window is
      // running, the selection is cleared and a message is shown, and no packet is sent.
      if (cards == null)
      {
        if ((this.screen.windows[0].running) && (this.screen.optionsOpen))
          this.screen.optionsOpen = false;
        this.screen.windows[0].clearValues();
        this.screen.windows[0].showMessage("Chưa chọn bài");
        return;
      }
      String cardId = CardTableScreen.selectedCardId;
      // Only the first selected value is sent, as a byte after the short table id, in a type 4
      // packet.
      int i = cards[0];
      Packet localPacket = new Packet(0, 4);
      TextRenderer.writeShortValue(Short.parseShort(cardId), localPacket);
      TextRenderer.writeByte((byte)i, localPacket);
      NetworkManager.sendPacket(localPacket);
    }
    else if (this.screen.centerCommand.text.equals(UiStrings.getReadyLabel()))
    {
      // The ready and go branches both call sendWager with the table id and differ only in the
      // flag, 1 or 0.
      Network.sendWager(CardTableScreen.selectedCardId, 1);
      this.screen.centerCommand.text = UiStrings.getPleaseWaitMessage();
    }
    else if (this.screen.centerCommand.text.equals(UiStrings.getGoLabel()))
    {
      Network.sendWager(CardTableScreen.selectedCardId, 0);
      this.screen.centerCommand.text = UiStrings.getPleaseWaitMessage();
    }
    else if (this.screen.centerCommand.text.equals(UiStrings.getMeldLabel()))
    {
      // Stores the meld label in lastCommand, toggles optionsOpen and enters picking mode. It then
      // opens a dialog whose two entries map by index to SendRequestAction and ResetStateAction,
      // with ResetGameAction4 on the close command.
      this.screen.lastCommand = this.screen.centerCommand.text;
      this.screen.optionsOpen = (!this.screen.optionsOpen);
      Grid.pickingMode = true;
      String[] arrayOfString1 = { "Hạ phỏm", "Chọn phỏm" };
      Action[] arrayOfAction = new Action[2];
      arrayOfAction[0] = new SendRequestAction(this);
      arrayOfAction[1] = new ResetStateAction(this);
      this.screen.showDialog(arrayOfString1, arrayOfAction, this.screen.createCommand(UiStrings.getSelectLabel()), new Command2(UiStrings.getCloseLabel(), new ResetGameAction4(this)), 2);
      this.screen.centerCommand.text = UiStrings.getPleaseWaitMessage();
    }
    else if (this.screen.centerCommand.text.equals("Hạ"))
    {
      int[] arrayOfInt;
      // The literal meld-label branch needs a selection in slot 0. Otherwise it shows a message
      // and restores the meld label so the player can try again.
      if ((arrayOfInt = this.screen.slots[0].getSelectedValues()) != null)
      {
        int[][] arrayOfInt1;
        // splitGroups partitions the selection using the slot's hiddenArr. A null result means the
        // picked cards form no valid groups, and the label goes back to meld.
        if ((arrayOfInt1 = CardMeldRules.splitGroups(arrayOfInt, this.screen.slots[0].hiddenArr, -1)) == null)
        {
          this.screen.windows[0].showMessage("Chọn sai phỏm.");
          this.screen.centerCommand.text = UiStrings.getMeldLabel();
          return;
        }
        int i = Integer.parseInt(CardTableScreen.selectedCardId);
        // one byte array per selected meld
        Packet localPacket = new Packet(0, 62);
        // Layout is the short table id, a byte with the group count, then each group through
        // writeBytes. For example, groups of 3 and 4 cards give a count of 2, then a 3-byte array
        // and a 4-byte array. Each card value is cast to a byte.
        TextRenderer.writeShortValue((short)i, localPacket);
        TextRenderer.writeByte((byte)arrayOfInt1.length, localPacket);
        for (int i1 = 0; i1 < arrayOfInt1.length; i1++)
        {
          byte[] arrayOfByte = new byte[arrayOfInt1[i1].length];
          for (int i2 = 0; i2 < arrayOfByte.length; i2++)
            arrayOfByte[i2] = (byte)arrayOfInt1[i1][i2];
          TextRenderer.writeBytes(arrayOfByte, 0, arrayOfByte.length, localPacket);
        }
        NetworkManager.sendPacket(localPacket);
        // After sending, lastCommand is cleared and picking mode ends.
        this.screen.centerCommand.text = UiStrings.getPleaseWaitMessage();
        this.screen.lastCommand = "";
        Grid.pickingMode = false;
      }
      else
      {
        this.screen.windows[0].showMessage("Chưa chọn phỏm.");
        this.screen.centerCommand.text = UiStrings.getMeldLabel();
      }
    }
  }

  /**
   * Static accessor that lets the dialog actions built above reach the screen field.
   */
  static Grid getScreen(ActionHandler2 paramActionHandler2)
  {
    return paramActionHandler2.screen;
  }
}
