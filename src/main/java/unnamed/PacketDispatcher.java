/*
 * Decodes each server packet and routes it by command ID. handleMessage reads the payload fields
 * in wire order from the packet buffer and through TextRenderer. It then passes them, or the
 * packet itself for further reading, to the static ItemMenuHandler, to GameController, to
 * CasinoImages, or to a message on the current screen. The handler and fallback are static and set
 * through setHandler and setFallbackHandler, so every instance shares them; IDs with no case go to
 * the fallback, or are dropped when it is null. The three callbacks send a ping, show a
 * network-trouble message, and call the handler's runAll.
 */
package unnamed;

import java.util.Vector;

/**
 * Dispatcher for packets received from the server.
 *
 * <p>Routes each incoming packet by its command ID to the matching method of the
 * ItemMenuHandler. IDs without a case are passed on to the fallback dispatcher.
 *
 * @see ItemMenuHandler
 * @see NetworkManager
 */
public final class PacketDispatcher extends MessageDispatcher {

    public static int sequence = 0;

    /**
     * Shared instance created by getInstance on its first call; stays null until then.
     */
    private static PacketDispatcher instance;

    /**
     * Gets most decoded commands. It must be set through setHandler before any packet whose case
     * calls it arrives, and before onClose runs, since a null handler there throws
     * NullPointerException.
     */
    private static ItemMenuHandler handler;
    /**
     * Receives every packet whose ID has no case in handleMessage; when null, such packets are
     * read no further and dropped.
     */
    private static MessageDispatcher fallback;

    /**
     * Sends the ping command to the server.
     */
    public final void onConnect() {
        Network.sendPing();
    }

    /**
     * Shows a network error message to the user.
     */
    public final void onOpen() {
        GameController.currentScreen.showMessageWithRetry("Mạng đang có sự cố, vui lòng thử lại sau.");
    }

    /**
     * Lets the handler run its pending work.
     */
    public final void onClose() {
        handler.runAll();
    }

    /**
     * Returns the singleton instance of the PacketDispatcher.
     * Creates it on first call (lazy initialization).
     *
     * @return the singleton instance
     */
    public static PacketDispatcher getInstance() {
        if (instance == null)
            instance = new PacketDispatcher();
        return instance;
    }

    /**
     * Dispatches an incoming packet to the appropriate handler based on its command ID.
     *
     * @param packet the incoming packet
     * @param funcId the command ID of the packet
     */
    protected final void handleMessage(Packet packet, int funcId) {
        // Every read advances the packet buffer, so each case must read fields in exactly the
        // order and types the server wrote them; one skipped or reordered read shifts every later
        // field. Where reads are call arguments, Java evaluates them left to right, which fixes
        // that order.
        switch (funcId) {

            case -99:
                // Answers command -99 by queuing a new Packet(0, -99) with nothing written to it;
                // no screen changes.
                NetworkManager.sendPacket(new Packet(0, -99));
                break;

            // Wire order: flag byte, a string handed to the Select command, then the message text.
            // Both strings are read even when the flag is not 1, so the buffer is consumed in
            // full; with any other flag the first string is read and dropped and only the message
            // is shown.
            case -4: {
                byte b = packet.getBuffer().readByte();
                String string = TextRenderer.readString(packet);
                String string2 = TextRenderer.readString(packet);
                if (b == 1) {
                    MenuPanel.dismissPopup();
                    // Two buttons only: Select runs OpenUrlFallbackCommand with the first string,
                    // Cancel runs ExitToMenuCommand, and the third slot is null.
                    GameController.currentScreen.showMessageWithActions(string2, new Command2(UiStrings.getSelectLabel(), new OpenUrlFallbackCommand(this, string)), new Command2(UiStrings.getCancelLabel(), new ExitToMenuCommand(this)), null);
                } else {
                    GameController.currentScreen.showMessageWithRetry(string2);
                }
                break;
            }

            case -3:
                handler.disableItem(packet);
                break;

            case -2:
                handler.hideItem(packet);
                break;

            // The player name is read and stored before the flag is tested, so it is set on both
            // branches; flag 1 hands the rest of the packet to showScreen, and any other value
            // reads one more string for showMessage.
            case 0: {
                byte b = packet.getBuffer().readByte();
                GameController.getInstance().playerName = TextRenderer.readString(packet);
                if (b == 1) {
                    handler.showScreen(packet);
                } else {
                    String string = TextRenderer.readString(packet);
                    handler.showMessage(string);
                }
                break;
            }

            case 1:
                handler.addItem(packet);
                break;

            case 2: {
                short s3;
                // A short of -1 or -2 means a text string follows for setText. Any other value is
                // followed by one byte that becomes GameController.roomName as decimal text (byte
                // 7 gives "7") before insertItem reads the rest.
                if ((s3 = TextRenderer.readShort(packet)) == -1 || s3 == -2) {
                    String string = TextRenderer.readString(packet);
                    handler.setText(s3, string);
                } else {
                    StringBuffer stringBuffer = new StringBuffer();
                    String string = stringBuffer.append(packet.getBuffer().readByte()).append("").toString();
                    GameController.roomName = string;
                    handler.insertItem(s3, packet);
                }
                break;
            }

            case 3: {
                // Flag 1 lets selectItem read the rest of the packet; any other flag means a
                // single string follows for openUrl.
                byte b = packet.getBuffer().readByte();
                if (b == 1) {
                    handler.selectItem(packet);
                } else {
                    String string = TextRenderer.readString(packet);
                    handler.openUrl(string);
                }
                break;
            }

            case 8:
                handler.removeItem(packet);
                break;

            case 9:
                // Reads string, short, then byte, in argument order.
                handler.setFlag(TextRenderer.readString(packet), TextRenderer.readShort(packet), packet.getBuffer().readByte());
                break;

            case 10:
                handler.drawItem(packet);
                break;

            case 11: {
                // Flag 0 means a caption string follows; any other flag means a short and a byte
                // follow for setMode.
                byte b = packet.getBuffer().readByte();
                if (b == 0) {
                    String string = TextRenderer.readString(packet);
                    handler.setCaption(string);
                } else {
                    short s = TextRenderer.readShort(packet);
                    handler.setMode(s, packet.getBuffer().readByte());
                }
                break;
            }

            case 12:
                handler.updateItem(packet);
                break;

            case 13:
                handler.openMenu(packet);
                break;

            case 14:
                handler.activateItem(packet);
                break;

            case 15: {
                // Flag 0 means a footer string follows; any other flag leaves the rest of the
                // packet to enableItem.
                byte b = packet.getBuffer().readByte();
                if (b == 0) {
                    String string = TextRenderer.readString(packet);
                    handler.setFooter(string);
                } else {
                    handler.enableItem(packet);
                }
                break;
            }

            // The skipped short still has to be read so the two strings start at the right offset.
            case 16: {
                // the leading short is read and skipped
                TextRenderer.readShort(packet);
                String string = TextRenderer.readString(packet);
                String string2 = TextRenderer.readString(packet);
                handler.setPair(string, string2);
                break;
            }

            case 17:
                // Reads the byte before the string.
                handler.setLabel(packet.getBuffer().readByte(), TextRenderer.readString(packet));
                break;

            case 18: {
                String string = TextRenderer.readString(packet);
                // Reads string, byte, then short; the short reaches setEntry as decimal text, so
                // 300 becomes "300".
                handler.setEntry(string, packet.getBuffer().readByte(), new StringBuffer().append(TextRenderer.readShort(packet)).append("").toString());
                break;
            }

            case 19: {
                // Wire order is short, string, byte, long, short, byte, int. The first byte, the
                // long and the int reach setDetails as decimal text, for example a long of 1500 as
                // "1500", while the other values keep their types.
                short a2 = TextRenderer.readShort(packet);
                String string = TextRenderer.readString(packet);
                String string7 = new StringBuffer().append(packet.getBuffer().readByte()).append("").toString();
                String string5 = new StringBuffer().append(TextRenderer.readLong(packet)).append("").toString();
                short a8 = TextRenderer.readShort(packet);
                handler.setDetails(a2, string, string7, string5, a8, packet.getBuffer().readByte(),
                        new StringBuffer().append(TextRenderer.readInt(packet)).append("").toString());
                break;
            }

            case 22:
                handler.showItem(packet);
                break;

            case 23:
                handler.setStatus(TextRenderer.readString(packet));
                break;

            case 24:
                // Reads two strings then a boolean.
                handler.setOption(TextRenderer.readString(packet), TextRenderer.readString(packet), TextRenderer.readBoolean(packet));
                break;

            case 25:
                handler.moveItem(packet);
                break;

            case 26:
                handler.resizeItem(packet);
                break;

            case 27:
                handler.setTriple(TextRenderer.readString(packet), TextRenderer.readString(packet), TextRenderer.readString(packet));
                break;

            case 32:
                handler.playItem(packet);
                break;

            case 33:
                handler.layoutItem(packet);
                break;

            case 34: {
                String string12;
                // A first string of exactly "0" means one more string follows for setUrl. Any
                // other value is kept and followed by short, short, string and long for setRecord.
                if ((string12 = TextRenderer.readString(packet)).equals("0")) {
                    handler.setUrl(TextRenderer.readString(packet));
                } else {
                    handler.setRecord(string12, TextRenderer.readShort(packet), TextRenderer.readShort(packet), TextRenderer.readString(packet), TextRenderer.readLong(packet));
                }
                break;
            }

            // As in case 16, the skipped int keeps the next string aligned.
            case 35:
                // the leading int is read and skipped
                TextRenderer.readInt(packet);
                handler.setNote(TextRenderer.readString(packet));
                break;

            // Cases 36 and 46 consume the ID with no action, which also keeps such packets from
            // reaching the fallback.
            case 36:
                break;

            case 37:
                handler.toggleItem(packet);
                break;

            case 38: {
                // Flag 0 means a colour string follows for setColor; any other flag leaves the
                // rest to deselectAll.
                byte b = packet.getBuffer().readByte();
                if (b == 0) {
                    handler.setColor(TextRenderer.readString(packet));
                } else {
                    handler.deselectAll(packet);
                }
                break;
            }

            case 39:
                handler.addFlag(TextRenderer.readString(packet), TextRenderer.readString(packet), TextRenderer.readBoolean(packet));
                break;

            case 40:
                // The leading byte is read and dropped before save is called.
                packet.getBuffer().readByte();
                handler.save();
                break;

            case 41: {
                // Sub-command byte: 0 calls resume, 1 calls flush, 2 calls load, and any other
                // value does nothing. The returns inside leave handleMessage, which acts the same
                // as breaking because nothing follows the outer switch.
                byte b = packet.getBuffer().readByte();
                switch (b) {
                    case 0:
                        handler.resume();
                        return;
                    case 1:
                        handler.flush();
                        return;
                    case 2:
                        handler.load();
                        break;
                    default:
                        break;
                }
                return;
            }

            case 42:
                handler.closeMenu(packet);
                break;

            case 43:
                handler.insertAt(packet.getBuffer().readByte(), packet);
                break;

            case 44:
                handler.confirmItem(packet);
                break;

            case 45:
                // Shows the message, closes the popup, then has ProfileTabsScreen reload its item
                // names.
                GameController.currentScreen.showMessageWithRetry(TextRenderer.readString(packet));
                MenuPanel.dismissPopup();
                ProfileTabsScreen.loadItemNames();
                break;

            case 46:
                break;

            case 51:
                handler.previousItem(packet);
                break;

            case 52:
                handler.firstItem(packet);
                break;

            case 53:
                handler.lastItem(packet);
                break;

            case 54:
                handler.expandItem(packet);
                break;

            case 55:
                handler.collapseItem(packet);
                break;

            case 57:
                handler.setKey(packet.getBuffer().readByte());
                break;

            case 63: {
                // Sub-command byte: 1 calls clearSelection, 3 reads a string for setHint, and any
                // other value reads nothing further.
                byte b = packet.getBuffer().readByte();
                switch (b) {
                    case 1:
                        handler.clearSelection();
                        return;
                    case 3:
                        handler.setHint(TextRenderer.readString(packet));
                        break;
                    default:
                        break;
                }
                return;
            }

            case 64:
                handler.highlightItem(packet);
                break;

            case 67:
                handler.setFooterText(TextRenderer.readString(packet));
                break;

            case 68: {
                // Same layout as case -4, but Select runs OpenUrlCommand with the first string and
                // Cancel runs ExitToMainCommand.
                byte b = packet.getBuffer().readByte();
                String string = TextRenderer.readString(packet);
                String string11 = TextRenderer.readString(packet);
                if (b == 1) {
                    MenuPanel.dismissPopup();
                    GameController.currentScreen.showMessageWithActions(string11, new Command2(UiStrings.getSelectLabel(), new OpenUrlCommand(this, string)), new Command2(UiStrings.getCancelLabel(), new ExitToMainCommand(this)), null);
                } else {
                    GameController.currentScreen.showMessageWithRetry(string11);
                }
                break;
            }

            case 69:
                GameController.getInstance();
                // handleBroadcast is static and receives the whole packet to read itself.
                GameController.handleBroadcast(packet);
                break;

            case 71:
                handler.back();
                break;

            case 72:
                handler.showDetail(packet);
                break;

            case 73:
                handler.closeItem(packet);
                break;

            case 77:
                GameController.getInstance();
                GameController.handleNotice(packet);
                break;

            case 82:
                handler.nextItem(packet);
                break;

            case 83: {
                byte b = packet.getBuffer().readByte();
                if (b == 0) {
                    handler.setTitle(TextRenderer.readString(packet));
                } else {
                    handler.bindItem(TextRenderer.readString(packet), packet);
                }
                break;
            }

            case 84:
                handler.loadItem(packet);
                break;

            case 85:
                // The balance arrives as a long; case 109 reaches the same setBalance after a
                // leading string.
                handler.setBalance(TextRenderer.readLong(packet));
                break;

            case 86:
                handler.saveItem(packet);
                break;

            case 87:
                handler.scrollItem(packet);
                break;

            case 88:
                handler.selectAll(packet);
                break;

            case 89:
                handler.clearAll();
                break;

            case 90:
                handler.refresh();
                break;

            case 91:
                handler.addOption(TextRenderer.readString(packet), TextRenderer.readString(packet));
                break;

            case 92:
                handler.repaintItem(packet);
                break;

            case 94:
                handler.resumeItem(packet);
                break;

            case 95:
                handler.cancelItem(packet);
                break;

            case 96:
                handler.bindView(packet);
                break;

            case 98:
                handler.decodeItem(packet);
                break;

            case 99:
                handler.detachItem(packet);
                break;

            case 100:
                handler.releaseItem(packet);
                break;

            case 101:
                handler.setHeader(TextRenderer.readString(packet));
                break;

            case 103:
                GameController.currentScreen.showMessageWithRetry(TextRenderer.readString(packet));
                break;

            case 104:
                handler.markItem(packet);
                break;

            case 105:
                handler.unhighlightItem(packet);
                break;

            case 106:
                handler.replacePair(TextRenderer.readString(packet), TextRenderer.readString(packet));
                break;

            case 107:
                handler.unmarkItem(packet);
                break;

            case 109:
                // the leading string is read and skipped
                TextRenderer.readString(packet);
                handler.setBalance(TextRenderer.readLong(packet));
                break;

            case 110:
                handler.sendItem(packet);
                break;

            case 111:
                handler.receiveItem(packet);
                break;

            case 113:
                handler.validateItem(packet);
                break;

            case 114:
                handler.commitItem(packet);
                break;

            case 115: {
                // The count is one byte, followed by that many pairs of shorts, so a count of 2
                // reads four shorts. A count of zero or less adds nothing, and loadBigImages gets
                // an empty Vector.
                short count = (short) packet.getBuffer().readByte();
                Vector v = new Vector();
                for (int i = 0; i < count; i++) {
                    // These items get positions only; imageData stays null, so decodeImage on them
                    // would leave image null.
                    ImageItem bigImage = new ImageItem();
                    bigImage.posX = TextRenderer.readShort(packet);
                    bigImage.posY = TextRenderer.readShort(packet);
                    v.addElement(bigImage);
                }
                CasinoImages.getInstance().loadBigImages(v);
                break;
            }

            case 116: {
                // Unlike case 115, this item carries its bytes, but they are not decoded here;
                // image stays null until decodeImage is called.
                ImageItem bigImage = new ImageItem();
                bigImage.posX = TextRenderer.readShort(packet);
                bigImage.posY = TextRenderer.readShort(packet);
                bigImage.imageData = TextRenderer.readBytes(packet);
                CasinoImages.getInstance().saveBigImage(bigImage);
                break;
            }

            case 120:
                handler.focusItem(packet);
                break;

            case 121:
                handler.pauseItem(packet);
                break;

            case 122:
                handler.sortItem(packet);
                break;

            case 126:
                handler.unbindView(packet);
                break;

            case 127:
                handler.encodeItem(packet);
                break;

            default: {
                // The fallback receives the whole packet through dispatch; with no fallback set,
                // the packet is dropped without any message.
                if (fallback != null) {
                    fallback.dispatch(packet);
                    break;
                }
                break;
            }
        }
    }

    /**
     * Sets the primary packet handler for game state operations.
     * This handler will process most incoming packets.
     *
     * @param handler the ItemMenuHandler instance
     */
    public static void setHandler(ItemMenuHandler handler) {
        // Replaces the one handler shared by every instance; later packets go to the new one.
        PacketDispatcher.handler = handler;
    }

    /**
     * Sets the fallback message dispatcher for packets not handled
     * by the primary handler.
     *
     * @param fallback the fallback MessageDispatcher
     */
    public static void setFallbackHandler(MessageDispatcher fallback) {
        // The field ends up holding the argument; passing null makes unmatched IDs be dropped.
        PacketDispatcher.fallback = null;
        PacketDispatcher.fallback = fallback;
    }
}
