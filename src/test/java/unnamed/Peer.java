package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Vector;

import main.Emulator;

/**
 * Another player on a plain socket of the test, logged in to the stand-in server, speaking the
 * client's framing: int length, byte command, payload (strings as 2-byte length + UTF-8).
 */
final class Peer implements Runnable {
    private final Socket socket;
    private final DataOutputStream out;
    private final Vector frames = new Vector();
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();
    /** The fields of the next request: send(command) sends what was written here. */
    final DataOutputStream fields = new DataOutputStream(body);

    Peer(String user) throws IOException {
        socket = new Socket("127.0.0.1", 1001);
        out = new DataOutputStream(socket.getOutputStream());
        Thread reader = new Thread(this, "peer " + user);
        reader.setDaemon(true);
        reader.start();
        send(0, new Object[] {user, "1234", "3.0.7"});
        await(0);
    }

    /** Sends the fields written so far as one request. */
    void send(int command) throws IOException {
        synchronized (out) {
            out.writeInt(body.size());
            out.writeByte(command);
            body.writeTo(out);
            out.flush();
            body.reset();
        }
    }

    /** Sends a request of these fields: Byte, Short, Integer, Long and String in the client's encoding. */
    void send(int command, Object[] values) throws IOException {
        for (int i = 0; i < values.length; i++) {
            Object f = values[i];
            if (f instanceof Byte) {
                fields.writeByte(((Byte) f).intValue());
            } else if (f instanceof Short) {
                fields.writeShort(((Short) f).intValue());
            } else if (f instanceof Integer) {
                fields.writeInt(((Integer) f).intValue());
            } else if (f instanceof Long) {
                fields.writeLong(((Long) f).longValue());
            } else {
                fields.writeUTF((String) f);
            }
        }
        send(command);
    }

    /** Waits for the oldest frame of this command not yet taken, takes it and gives its payload. */
    DataInputStream await(final int command) {
        final Object[] found = new Object[1];
        Emulator.waitFor("frame " + command, new Emulator.Condition() {
            public boolean holds() {
                synchronized (frames) {
                    for (int i = 0; i < frames.size(); i++) {
                        Object[] frame = (Object[]) frames.elementAt(i);
                        if (((Integer) frame[0]).intValue() == command) {
                            frames.removeElementAt(i);
                            found[0] = frame[1];
                            return true;
                        }
                    }
                    return false;
                }
            }
        });
        return new DataInputStream(new ByteArrayInputStream((byte[]) found[0]));
    }

    /** Sits down at a table: request 3 (short room, short table, password ""), and its answer. */
    void join(int table) throws IOException {
        send(3, new Object[] {Short.valueOf((short) 0), Short.valueOf((short) table), ""});
        await(3);
    }

    /** Waits until reply 22 gives this player the turn. */
    void awaitTurn(String user) throws IOException {
        while (!await(22).readUTF().equals(user)) {
            // someone else's turn
        }
    }

    /** Plays the given cards: request 4 (short table, int count, bytes). */
    void play(int table, byte[] cards) throws IOException {
        fields.writeShort(table);
        fields.writeInt(cards.length);
        fields.write(cards);
        send(4);
    }

    void close() throws IOException {
        socket.close();
    }

    public void run() {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                int length = in.readInt();
                int command = in.readByte();
                byte[] payload = new byte[length];
                in.readFully(payload);
                synchronized (frames) {
                    frames.addElement(new Object[] {Integer.valueOf(command), payload});
                }
            }
        } catch (IOException e) {
            // closed
        }
    }
}
