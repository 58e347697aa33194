/*
 * Stand-in for the game's TCP server (a game's server is not rebuilt). It listens on port 1001
 * (first argument or -Dstub.port overrides it), serves each client on its own thread and speaks
 * the client's framing both ways: int32 big-endian payload length, one command byte, payload.
 * Fields: big-endian numbers, strings as a 2-byte length + UTF-8, byte arrays as a 4-byte length
 * + bytes, booleans as one byte. It keeps in memory only what its replies need and prints one line
 * per request received ("<-") and per reply sent ("->"). Accounts: alice/1234, bob/1234,
 * carol/1234, or the lines "name password balance" of the file named by -Dstub.accounts.
 * This file: start-up, shared state (accounts, rooms, shop) and the reply builder.
 */
package stub;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class GameServer {

    /** Every request and every timer task runs under this lock, so state needs no other guard. */
    static final Object LOCK = new Object();
    static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor();
    /** The SMS service number the replies name (a short on the wire in the top-up list). */
    static final String SMS_NUMBER = System.getProperty("stub.smsNumber", "8000");

    static final Map<String, Account> accounts = new LinkedHashMap<>();
    /** Registrations waiting for their SMS (which never reaches this stand-in): name to password. */
    static final Map<String, String> pending = new HashMap<>();
    static final Map<String, Session> online = new LinkedHashMap<>();
    static final Map<Integer, List<Room>> rooms = new LinkedHashMap<>();
    static final Map<Integer, Table> tables = new LinkedHashMap<>();
    static final List<String> feedback = new ArrayList<>();
    static int nextMailId = 1;

    /** Game type ids as the client's reply 57 knows them, with their names. */
    static final int[] GAMES = {0, 1, 2, 3, 4, 13, 14, 15, 16, 17, 18};
    static final String[] GAME_NAMES = {"TL \u0110\u1ebfm L\u00e1", "TLMB", "Ph\u1ecfm", "X\u00ec T\u1ed1",
        "Ba C\u00e2y", "B\u00e0i C\u00e0o", "TLMN", "Li\u00eang", "S\u00e2m L\u1ed1c", "M\u1eadu Binh", "B\u1ea7u Cua"};
    static final int[] ROOM_STAKES = {100, 1000, 10000};

    /** Shop items: id, tab (0 Nam, 1 Nu, 2 Doc, 3 Bao boi), name, price, days. */
    static final Object[][] SHOP = {
        {1, 0, "Ao so mi", 5000L, 30}, {2, 0, "Mu luoi trai", 3000L, 30},
        {3, 1, "Vay hoa", 5000L, 30}, {4, 1, "Tui xach", 4000L, 30},
        {5, 2, "Kinh ram", 8000L, 60}, {6, 3, "Bua may man", 20000L, 7}};

    static final class Account {
        final String name, pass;
        long balance;
        final String[] profile = {"", "", "", "", "", "", ""};
        int avatar;
        final List<Integer> items = new ArrayList<>();
        final Set<String> friends = new LinkedHashSet<>();
        final List<Mail> inbox = new ArrayList<>();
        final List<long[]> lotto = new ArrayList<>();
        /** Per game id: rounds played, won, lost, 0. */
        final Map<Integer, int[]> stats = new LinkedHashMap<>();

        Account(String name, String pass, long balance) {
            this.name = name;
            this.pass = pass;
            this.balance = balance;
        }

        int wins() {
            int w = 0;
            for (int[] s : stats.values()) w += s[1];
            return w;
        }

        int level() {
            int p = 0;
            for (int[] s : stats.values()) p += s[0];
            return 1 + p / 10;
        }
    }

    static final class Mail {
        final int id = nextMailId++;
        final String from, title, body, date = new SimpleDateFormat("dd/MM HH:mm").format(new Date());
        boolean read;

        Mail(String from, String body) {
            this.from = from;
            this.body = body;
            this.title = body.length() > 20 ? body.substring(0, 20) + "..." : body;
        }
    }

    static final class Room {
        final int game, id, minStake;
        final List<Table> tables = new ArrayList<>();

        Room(int game, int id, int minStake) {
            this.game = game;
            this.id = id;
            this.minStake = minStake;
        }

        String title() {
            return "Phong " + id + " - " + gameName(game);
        }

        int players() {
            int n = 0;
            for (Session s : online.values()) if (s.room == this) n++;
            return n;
        }
    }

    /** A reply under construction; it records its decoded fields for the log as they are written. */
    static final class Msg {
        final int cmd;
        final ByteArrayOutputStream buf = new ByteArrayOutputStream();
        final StringBuilder log = new StringBuilder();

        Msg(int cmd) {
            if (cmd == -1) throw new IllegalArgumentException("0xFF ends the client's read loop");
            this.cmd = cmd;
        }

        private Msg num(long v, int size, Object shown) {
            for (int k = size - 1; k >= 0; k--) buf.write((int) (v >> (8 * k)));
            return note(shown);
        }

        Msg b(int v) { return num(v, 1, v); }
        Msg h(int v) { return num(v, 2, v); }
        Msg i(int v) { return num(v, 4, v); }
        Msg l(long v) { return num(v, 8, v); }
        Msg z(boolean v) { return num(v ? 1 : 0, 1, v); }

        Msg s(String v) {
            byte[] d = v.getBytes(StandardCharsets.UTF_8);
            num(d.length, 2, null);
            buf.write(d, 0, d.length);
            return note('"' + v + '"');
        }

        Msg y(byte[] d) {
            num(d.length, 4, null);
            buf.write(d, 0, d.length);
            return note(Arrays.toString(d));
        }

        Msg note(Object o) {
            if (o != null) log.append(log.length() > 0 ? ", " : "").append(o);
            return this;
        }
    }

    static String gameName(int code) {
        for (int k = 0; k < GAMES.length; k++) if (GAMES[k] == code) return GAME_NAMES[k];
        return "?";
    }

    static void log(String line) {
        synchronized (System.out) {
            System.out.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " " + line);
        }
    }

    static void loadAccounts(String file) throws IOException {
        if (file == null) {
            for (String n : new String[] {"alice", "bob", "carol"}) accounts.put(n, new Account(n, "1234", 500000));
            accounts.get("alice").friends.add("bob");
            accounts.get("bob").friends.add("alice");
        } else {
            try (BufferedReader r = new BufferedReader(new FileReader(file))) {
                for (String line; (line = r.readLine()) != null; ) {
                    String[] p = line.trim().split("\\s+");
                    if (p.length >= 2 && !p[0].startsWith("#")) {
                        String n = p[0].toLowerCase();
                        accounts.put(n, new Account(n, p[1], p.length > 2 ? Long.parseLong(p[2]) : 100000));
                    }
                }
            }
        }
        for (Account a : accounts.values()) a.inbox.add(new Mail("admin", "Chao mung " + a.name + " den voi tro choi."));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 1001);
        loadAccounts(System.getProperty("stub.accounts"));
        for (int game : GAMES) {
            List<Room> list = new ArrayList<>();
            for (int r = 0; r < ROOM_STAKES.length; r++) {
                Room room = new Room(game, r + 1, ROOM_STAKES[r]);
                for (int t = 0; t < 6; t++) {
                    Table table = new Table(tables.size() + 1, room);
                    room.tables.add(table);
                    tables.put(table.id, table);
                }
                list.add(room);
            }
            rooms.put(game, list);
        }
        ServerSocket server = new ServerSocket(port);
        log("game server stand-in on port " + port + ", accounts " + accounts.keySet());
        // keep-alive: the client answers -99 with -99
        TIMER.scheduleAtFixedRate(() -> {
            synchronized (LOCK) {
                for (Session s : new ArrayList<>(online.values())) s.send(new Msg(-99));
            }
        }, 30, 30, TimeUnit.SECONDS);
        while (true) {
            Socket client = server.accept();
            new Thread(new Session(client), "client-" + client.getPort()).start();
        }
    }
}
