/*
 * Singleton dispatcher that forwards server responses to one static ItemMenuHandler. setHandler
 * must be called before onClose or handleMessage runs. handleMessage reads the packet fields in a
 * fixed order for each response code. For codes 5, 4 and 6 a leading byte of -1, and for code 7 a
 * leading 0, is a control signal handled without reading further fields. onOpen shows a
 * connection-failure message on the current screen, and onClose runs handler.runAll.
 */
package unnamed;

public final class ServerMessageHandler3 extends MessageDispatcher
{
    /**
     * Static, so every instance and every call shares the last handler set.
     */
    private static ItemMenuHandler handler;
    private static ServerMessageHandler3 instance = null;

    /**
     * Has an empty body.
     */
    public final void onConnect()
    {
    }

    public final void onOpen()
    {
        GameController.currentScreen.showMessageWithRetry("Không thể kết nối, vui lòng thử lại sau");
    }


    public final void onClose()
    {
        handler.runAll();
    }

    protected final void handleMessage(Packet pkt, int responseCode)
    {
        switch (responseCode)
        {
            case 30:
            {
                // The leading byte is read only to move past it before the string.
                byte sub = pkt.getBuffer().readByte();
                String msg = TextRenderer.readString(pkt);
                handler.setSubtitle(msg);
                break;
            }
            case 5:
            {
                byte value = pkt.getBuffer().readByte();
                // -1 calls start and returns before any string is read.
                if (value == (byte) - 1)
                {
                    handler.start();
                    return;
                }
                String name = TextRenderer.readString(pkt);
                handler.setCount(name, value);
                break;
            }
            case 4:
            {
                byte id = pkt.getBuffer().readByte();
                if (id == (byte) - 1)
                {
                    // -1 resets the handler. Otherwise the id is passed as a one-element array.
                    handler.reset();
                    return;
                }
                String name = TextRenderer.readString(pkt);
                handler.setIndices(name, new int[] { id });
                break;
            }
            case 6:
            {
                byte value = pkt.getBuffer().readByte();
                if (value == (byte) - 1)
                {
                    handler.stop();
                    return;
                }
                // Both strings are read in this order, label first.
                String label = TextRenderer.readString(pkt);
                String t1 = TextRenderer.readString(pkt);
                handler.setPairCount(label, t1, value);
                break;
            }
            case 7:
            {
                byte subCode = pkt.getBuffer().readByte();
                if (subCode == 0)
                {
                    // Code 7 uses 0, not -1, as its control value.
                    handler.pause();
                    return;
                }
                String title = TextRenderer.readString(pkt);
                byte[] indices = TextRenderer.readBytes(pkt);
                int[] numList = new int[indices.length];
                for (int i = 0; i < indices.length; i++)
                {
                    // Signed bytes widen with their sign, so a byte above 127 arrives negative.
                    // For example, 0xC8 becomes -56.
                    numList[i] = indices[i];
                }
                handler.addIndices(title, numList);
                break;
            }
            case 29:
            {
                byte subCode = pkt.getBuffer().readByte();
                String label = TextRenderer.readString(pkt);
                String t2 = TextRenderer.readString(pkt);
                // subCode is read first but passed last.
                handler.addPair(label, t2, subCode);
                break;
            }
            case 28:
            {
                String l3 = TextRenderer.readString(pkt);
                handler.setIcon(l3);
                break;
            }
            case 31:
                // The whole packet is passed, and the handler reads its own fields.
                handler.openItem(pkt);
                break;
            // Unknown codes are ignored.
            default:
                break;
        }
    }


    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static ServerMessageHandler3 getInstance()
    {
        if (instance == null)
        {
            instance = new ServerMessageHandler3();
        }
        return instance;
    }

    public static void setHandler(ItemMenuHandler h)
    {
        handler = h;
    }
}
