/*
 * Stand-in for the game server's per-client connection (part of the game server stand-in, see
 * GameServer.java). It reads the client's frames, decodes each request by the field layout the
 * client's senders write, logs it, and answers account, lobby, friend, mail, shop, ranking and
 * Lotto requests from the in-memory state. Table requests go to the client's Table.
 */
package stub;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import stub.GameServer.Account;
import stub.GameServer.Mail;
import stub.GameServer.Msg;
import stub.GameServer.Room;

final class Session implements Runnable {

    /**
     * Request layouts as the client writes them: b byte, h short, i int, l long, s string,
     * y byte array, S short count + strings, Y byte count + byte arrays. Decoding stops quietly
     * where a payload ends, so optional trailing fields (76) need no special case.
     */
    static final Map<Integer, String> SPECS = new HashMap<>();

    static {
        String all = "125:s -1:s 0:sss 38:sss 111:ss -99: 2:b 3:hhs 4:hy 5:h 6:h 7:h 10:s 11:hb 12:s 13:bs"
            + " 14:b 15:h 16:h 24:hs 25:hb 33:h 34:s 35:is 37: 41:s 42:s 43: 44: 45:S 48:h 49:h 51:s 52:sss"
            + " 53:i 54:i 57:b 59:hl 61:hl 62:hY 63:bhb 66:hs 71:h 72:sb 73: 75:si 76:sbi 78: 82: 83:shl"
            + " 84:b 86: 87:hb 88: 90:h 91: 93:hy 96:hl 97:h 102:sl 103:s 104:s 105:i 106:ss 107: 108:ssss"
            + " 113:s 116:h 118:h 119:hl 122:hb 123:hl 124:h 126:hb 127:hb";
        for (String p : all.split(" ")) {
            int c = p.indexOf(':');
            SPECS.put(Integer.parseInt(p.substring(0, c)), p.substring(c + 1));
        }
    }

    private final Socket sock;
    private DataOutputStream out;
    Account acc;
    String name;
    int game = -1;
    Room room;
    Table table;
    private boolean inLotto;
    private int lastCmd;

    Session(Socket sock) {
        this.sock = sock;
        this.name = "#" + sock.getPort(); // until login
    }

    public void run() {
        GameServer.log("connect " + sock.getRemoteSocketAddress());
        try (Socket s = sock) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            while (true) {
                int len = in.readInt();
                int cmd = in.readByte();
                if (len < 0 || len > (1 << 20)) break;
                byte[] payload = new byte[len];
                in.readFully(payload);
                String spec = SPECS.get(cmd);
                if (cmd == 4 && table != null && table.game == 2) spec = "hb"; // Phom plays one card byte
                Object[] f = decode(payload, spec == null ? "" : spec);
                GameServer.log("<- " + name + " " + cmd + " " + show(f)
                    + (spec == null ? " (unknown request, " + len + " bytes)" : ""));
                synchronized (GameServer.LOCK) {
                    try {
                        handle(cmd, f);
                    } catch (RuntimeException e) {
                        GameServer.log("!! " + name + " " + cmd + ": " + e);
                    }
                    lastCmd = cmd;
                }
            }
        } catch (IOException e) {
            // the client closed the connection
        } finally {
            synchronized (GameServer.LOCK) {
                if (table != null) table.leave(this);
                if (acc != null && GameServer.online.get(name) == this) GameServer.online.remove(name);
            }
            GameServer.log("disconnect " + name);
        }
    }

    void send(Msg m) {
        try {
            synchronized (this) {
                if (out == null) return;
                byte[] p = m.buf.toByteArray();
                out.writeInt(p.length);
                out.writeByte(m.cmd);
                out.write(p);
                out.flush();
            }
            GameServer.log("-> " + name + " " + m.cmd + " [" + m.log + "]");
        } catch (IOException e) {
            close();
        }
    }

    void close() {
        try {
            sock.close();
        } catch (IOException e) {
            // already closed
        }
    }

    // ---- decoding ----

    static Object[] decode(byte[] p, String spec) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(p));
        List<Object> f = new ArrayList<>();
        try {
            for (char c : spec.toCharArray()) {
                if (in.available() == 0) break;
                if (c == 'b') f.add((int) in.readByte());
                else if (c == 'h') f.add((int) in.readShort());
                else if (c == 'i') f.add(in.readInt());
                else if (c == 'l') f.add(in.readLong());
                else if (c == 's') f.add(str(in));
                else if (c == 'y') f.add(bytes(in));
                else if (c == 'S') {
                    String[] a = new String[in.readShort()];
                    for (int k = 0; k < a.length; k++) a[k] = str(in);
                    f.add(a);
                } else if (c == 'Y') {
                    byte[][] a = new byte[in.readByte()][];
                    for (int k = 0; k < a.length; k++) a[k] = bytes(in);
                    f.add(a);
                }
            }
            if (in.available() > 0) f.add("+" + in.available() + " bytes");
        } catch (IOException | RuntimeException e) {
            f.add("<cut short>");
        }
        return f.toArray();
    }

    private static String str(DataInputStream in) throws IOException {
        byte[] d = new byte[in.readUnsignedShort()];
        in.readFully(d);
        return new String(d, StandardCharsets.UTF_8);
    }

    private static byte[] bytes(DataInputStream in) throws IOException {
        byte[] d = new byte[in.readInt()];
        in.readFully(d);
        return d;
    }

    static String show(Object[] f) {
        StringBuilder b = new StringBuilder("[");
        for (Object o : f) {
            if (b.length() > 1) b.append(", ");
            if (o instanceof String) b.append('"').append(o).append('"');
            else if (o instanceof byte[]) b.append(Arrays.toString((byte[]) o));
            else if (o instanceof Object[]) b.append(Arrays.deepToString((Object[]) o));
            else b.append(o);
        }
        return b.append(']').toString();
    }

    static int num(Object[] f, int k) {
        return k < f.length && f[k] instanceof Number ? ((Number) f[k]).intValue() : 0;
    }

    static long lng(Object[] f, int k) {
        return k < f.length && f[k] instanceof Number ? ((Number) f[k]).longValue() : 0;
    }

    static String txt(Object[] f, int k) {
        return k < f.length && f[k] instanceof String ? (String) f[k] : "";
    }

    // ---- requests ----

    private void handle(int cmd, Object[] f) {
        switch (cmd) {
            case 125: case -1: case -99: case 78:
                return; // client kind, device mode, keep-alive echo, back to the game list: noted only
            case 0: login(txt(f, 0), txt(f, 1)); return;
            case 38: register(txt(f, 1), txt(f, 2)); return;
            case 111: forgot(txt(f, 1)); return;
            default:
        }
        if (acc == null) {
            send(new Msg(103).s("Ban chua dang nhap."));
            return;
        }
        switch (cmd) {
            case 57: chooseGame(num(f, 0)); break;
            case 84: signal(num(f, 0)); break;
            case 2: enterRoom(num(f, 0)); break;
            case 43: roomStates(); break;
            case 44: tableStates(); break;
            case 3: join(num(f, 1), txt(f, 2)); break;
            case 34: invite(txt(f, 0)); break;
            case 35: decline(txt(f, 1)); break;
            case 42: friends(); break;
            case 104: viewPlayer(txt(f, 0)); break;
            case 13: editFriend(num(f, 0), txt(f, 1)); break;
            case 106: chat(txt(f, 0), txt(f, 1)); break;
            case 113: openChat(txt(f, 0)); break;
            case 51: inbox(); break;
            case 52: sendMail(txt(f, 1), txt(f, 2)); break;
            case 53: deleteMail(num(f, 0)); break;
            case 54: readMail(num(f, 0)); break;
            case 103:
                GameServer.feedback.add(name + ": " + txt(f, 0));
                send(new Msg(23).s("Cam on ban da gop y."));
                break;
            case 107: topUpOptions(); break;
            case 108: send(new Msg(103).s("The khong duoc chap nhan.")); break; // billing answers unpaid
            case 86: send(new Msg(86).b(2).s("Tin nhan " + GameServer.SMS_NUMBER + ": khong nap xu").s("The cao: khong duoc chap nhan")); break;
            case 102: transfer(txt(f, 0), lng(f, 1)); break;
            case 10: shop(); break;
            case 11: buy(num(f, 0)); break;
            case 12: send(profile()); break;
            case 45: saveProfile(f.length > 0 && f[0] instanceof String[] ? (String[]) f[0] : new String[0]); break;
            case 63: useItem(num(f, 1)); break;
            case 37: send(ranking(37, 0)); break;
            case 14: send(ranking(14, num(f, 0))); break;
            case 88: send(ranking(88, -1)); break;
            case 83: lottoBet(num(f, 1), lng(f, 2)); break;
            case 82: tickets(); break;
            // a blank big image: the shop's "Bao boi" tab cuts a 24 x 24 frame per item from it
            case 116: send(new Msg(116).h(num(f, 0)).h(1).y(Table.blankPng(24, 24 * GameServer.SHOP.length))); break;
            case 16:
                if (table != null) table.leave(this);
                break;
            default:
                if (table != null) table.handle(this, cmd, f);
                else if (SPECS.containsKey(cmd)) send(new Msg(103).s("Ban chua vao ban choi."));
        }
    }

    private void login(String user, String pass) {
        String n = user.trim().toLowerCase();
        Account a = GameServer.accounts.get(n);
        if (a == null || !a.pass.equals(pass)) {
            String why = GameServer.pending.containsKey(n) ? "Tai khoan chua kich hoat: hay gui tin nhan dang ky."
                : "Sai ten dang nhap hoac mat khau.";
            send(new Msg(0).b(0).s(n).s(why));
            return;
        }
        Session old = GameServer.online.get(n);
        if (old != null && old != this) old.close();
        acc = a;
        name = n;
        GameServer.online.put(n, this);
        String key = Long.toHexString(new Random().nextLong());
        // -Dstub.changePassSyntax= (empty) is an operator that offers no password change by SMS
        send(new Msg(0).b(1).s(n).s(key).s("").s(System.getProperty("stub.changePassSyntax", "DMK")).s(GameServer.SMS_NUMBER));
        send(new Msg(85).l(a.balance));
        send(new Msg(115).b(1).h(0).h(1)); // big image 0, version 1: the client asks for it (116)
        loginNotices();
        send(new Msg(23).s("Chao mung " + n + " den voi tro choi."));
        int unread = 0;
        for (Mail m : a.inbox) if (!m.read) unread++;
        if (unread > 0) send(new Msg(55).i(unread));
        for (Session s : GameServer.online.values()) if (s != this) s.send(new Msg(69).s(n + " vua dang nhap."));
    }

    /**
     * What the operator has set for the next logins: -Dstub.clientVersion (and stub.updateUrl)
     * offers that client version by 27; -Dstub.notice="cmd|flag|url|text" sends one notice with a
     * link (cmd 68, -4 or 110; for 110 flag 1 means the client must leave, 2 that it may stay).
     */
    private void loginNotices() {
        String version = System.getProperty("stub.clientVersion");
        if (version != null) {
            String url = System.getProperty("stub.updateUrl", "http://game-server.example/client.jad");
            send(new Msg(27).s(version).s(url).s("Da co phien ban " + version + ". Ban co muon cap nhat khong?"));
        }
        String[] notice = System.getProperty("stub.notice", "").split("\\|");
        if (notice.length == 4) {
            send(new Msg(Integer.parseInt(notice[0])).b(Integer.parseInt(notice[1])).s(notice[2]).s(notice[3]));
        }
    }

    private void register(String user, String pass) {
        String n = user.trim().toLowerCase();
        if (GameServer.accounts.containsKey(n) || (GameServer.pending.containsKey(n) && !GameServer.pending.get(n).equals(pass))) {
            send(new Msg(38).b(0).s("Ten dang nhap " + n + " da co nguoi dung."));
        } else if (!n.matches("[a-z0-9_]{4,}") || pass.length() < 4) {
            send(new Msg(38).b(0).s("Ten va mat khau phai co it nhat 4 ky tu."));
        } else {
            GameServer.pending.put(n, pass);
            send(new Msg(38).b(1).s(GameServer.SMS_NUMBER).s("DK " + n + " " + pass));
        }
    }

    private void forgot(String user) {
        String n = user.trim().toLowerCase();
        if (GameServer.accounts.containsKey(n)) send(new Msg(111).s(GameServer.SMS_NUMBER).s("LMK " + n));
        else send(new Msg(103).s("Tai khoan " + n + " khong ton tai."));
    }

    private void chooseGame(int code) {
        List<Room> list = GameServer.rooms.get(code);
        // -Dstub.closed=18,4 names games the server reports closed (read on each choice)
        if (list == null || Arrays.asList(System.getProperty("stub.closed", "").split(",")).contains(String.valueOf(code))) {
            send(new Msg(57).b(-1)); // "game closed"
            return;
        }
        game = code;
        room = null;
        send(new Msg(57).b(code));
        Msg m = new Msg(1).b(list.size());
        for (Room r : list) {
            int players = r.players();
            m.s("Phong " + r.id + " (" + r.minStake + " xu)").b(r.id).i(r.minStake).h(50).b(0)
                .b(Math.min(3, players / 5)).i(players).i(50);
        }
        send(m);
    }

    /** 84 opens (1) and closes (0) Lotto; the ranking panel's back key also sends 0. (The game grid sends 57.) */
    private void signal(int v) {
        if (v == 0) {
            inLotto = false;
        } else if (v == 1) {
            openLotto();
        }
    }

    private Room findRoom(int id) {
        List<Room> list = GameServer.rooms.get(game);
        if (list != null) for (Room r : list) if (r.id == id) return r;
        return null;
    }

    private void enterRoom(int id) {
        Room r = findRoom(id);
        if (r == null) {
            send(new Msg(2).h(-1).s("Phong khong ton tai."));
            return;
        }
        if (acc.balance < r.minStake) {
            send(new Msg(2).h(-1).s("Khong du xu de vao phong nay."));
            return;
        }
        room = r;
        Msg m = new Msg(2).h(r.tables.size()).b(r.id);
        for (Table t : r.tables) m.h(t.id).b(t.count()).b(t.count()).b(t.locked()).i(r.minStake).i(t.stake);
        send(m);
        Msg who = new Msg(114);
        List<String> names = new ArrayList<>(GameServer.online.keySet());
        names.remove(name);
        who.h(names.size());
        for (String n : names) who.s(n);
        send(who);
    }

    private void roomStates() {
        List<Room> list = GameServer.rooms.get(game);
        if (list == null) list = new ArrayList<>();
        Msg m = new Msg(43).b(list.size());
        for (Room r : list) m.b(r.id).h(r.players()).h(50).b(Math.min(3, r.players() / 5));
        send(m);
    }

    void tableStates() {
        if (room == null) {
            send(new Msg(44).s("").h(0));
            return;
        }
        Msg m = new Msg(44).s(room.title()).h(room.tables.size());
        for (Table t : room.tables) m.h(t.id).b(t.count()).b(t.count()).b(t.locked()).i(t.stake);
        send(m);
    }

    private void join(int tableId, String password) {
        Table t = GameServer.tables.get(tableId);
        if (t == null) {
            send(new Msg(3).b(0).s("Ban choi khong ton tai."));
            return;
        }
        if (game != t.game) {
            game = t.game;
            send(new Msg(57).b(game)); // an invitation can lead into another game
        }
        room = t.room;
        t.join(this, password);
    }

    private void invite(String who) {
        Session s = GameServer.online.get(who.trim().toLowerCase());
        if (table == null || s == null || s.table != null || s == this) {
            send(new Msg(34).s("0").s(who));
            return;
        }
        s.send(new Msg(34).s(name).h(table.room.id).h(table.id).s(table.room.title()).l(table.stake));
    }

    private void decline(String inviter) {
        Session s = GameServer.online.get(inviter);
        if (s != null) s.send(new Msg(35).i(0).s(name));
    }

    private String status(Account a) {
        Session s = GameServer.online.get(a.name);
        if (s == null) return "Vang mat";
        return s.table != null ? "Dang choi " + GameServer.gameName(s.table.game) : "Truc tuyen";
    }

    private void friends() {
        Msg m = new Msg(42).b(acc.friends.size());
        for (String n : acc.friends) {
            Account a = GameServer.accounts.get(n);
            m.s(n).b(0).l(a.balance).s("").h(a.level()).b(a.avatar).s(status(a)).b(GameServer.online.containsKey(n) ? 1 : 0);
        }
        send(m);
    }

    private void viewPlayer(String who) {
        Account a = GameServer.accounts.get(who.trim().toLowerCase());
        if (a == null) {
            send(new Msg(40).b(0));
            return;
        }
        Msg m = new Msg(104).s(a.name).s(a.profile[0]).l(a.balance).h(a.level()).b(a.avatar)
            .i(a.wins()).s(a.profile[6]).s(status(a)).b(a.stats.size());
        for (Map.Entry<Integer, int[]> e : a.stats.entrySet()) {
            m.s(GameServer.gameName(e.getKey()));
            for (int v : e.getValue()) m.i(v);
        }
        send(m);
    }

    private void editFriend(int op, String nick) {
        String n = nick.trim().toLowerCase();
        if (op == 0) {
            if (acc.friends.remove(n)) send(new Msg(13).b(0).b(1).s(n));
            else send(new Msg(13).b(0).b(0).s(n + " khong co trong danh sach ban."));
        } else if (!GameServer.accounts.containsKey(n) || n.equals(name)) {
            send(new Msg(13).b(1).b(0).s("Khong co nick " + n + "."));
        } else if (!acc.friends.add(n)) {
            send(new Msg(13).b(1).b(0).s(n + " da co trong danh sach ban."));
        } else {
            send(new Msg(13).b(1).b(1).s(n));
        }
    }

    private void chat(String friend, String text) {
        String n = friend.trim().toLowerCase();
        Session s = GameServer.online.get(n);
        if (s != null) {
            s.send(new Msg(106).s(name).s(text));
        } else if (GameServer.accounts.containsKey(n)) {
            GameServer.accounts.get(n).inbox.add(new Mail(name, text));
            send(new Msg(103).s(n + " khong truc tuyen, tin da vao hop thu."));
        } else {
            send(new Msg(103).s("Khong co nick " + n + "."));
        }
    }

    private void openChat(String nick) {
        String n = nick.trim().toLowerCase();
        if (GameServer.accounts.containsKey(n) && !n.equals(name)) send(new Msg(113).b(1).s(n));
        else send(new Msg(113).b(0).s("Khong co nick " + n + "."));
    }

    private void inbox() {
        Msg m = new Msg(51).b(acc.inbox.size());
        for (Mail x : acc.inbox) m.i(x.id).s(x.from).s(x.title).s(x.date).b(x.read ? 1 : 0);
        send(m);
    }

    private void sendMail(String to, String body) {
        String n = to.trim().toLowerCase();
        Account a = GameServer.accounts.get(n);
        if (a == null) {
            send(new Msg(52).b(0).s("Khong co nick " + n + "."));
            return;
        }
        a.inbox.add(new Mail(name, body));
        send(new Msg(52).b(1).s(n));
        Session s = GameServer.online.get(n);
        int unread = 0;
        for (Mail x : a.inbox) if (!x.read) unread++;
        if (s != null) s.send(new Msg(55).i(unread));
    }

    private Mail mail(int id) {
        for (Mail x : acc.inbox) if (x.id == id) return x;
        return null;
    }

    private void deleteMail(int id) {
        Mail x = mail(id);
        if (x == null) {
            send(new Msg(53).b(0).s("Khong tim thay tin."));
        } else {
            acc.inbox.remove(x);
            send(new Msg(53).b(1).i(id));
        }
    }

    private void readMail(int id) {
        Mail x = mail(id);
        if (x == null) {
            send(new Msg(103).s("Khong tim thay tin."));
        } else {
            x.read = true;
            send(new Msg(54).i(x.id).s(x.from).s(x.title).s(x.body));
        }
    }

    private void topUpOptions() {
        // a row: title, SMS text, service number ("<text> gui <number>"); for a scratch card the
        // card code and 0 (code) or 1 (code + serial)
        send(new Msg(107).b(3).s("Nap xu qua tin nhan").s("NAP " + name).h(Integer.parseInt(GameServer.SMS_NUMBER))
            .s("The Viettel").s("VT").h(1).s("The Mobifone").s("MB").h(1));
    }

    private void transfer(String to, long amount) {
        String n = to.trim().toLowerCase();
        Account a = GameServer.accounts.get(n);
        if (a == null || a == acc) {
            send(new Msg(103).s("Tai khoan nhan khong hop le."));
        } else if (amount <= 0 || amount > acc.balance) {
            send(new Msg(103).s("So xu chuyen khong hop le."));
        } else {
            acc.balance -= amount;
            a.balance += amount;
            send(new Msg(85).l(acc.balance));
            send(new Msg(23).s("Da chuyen " + amount + " xu cho " + n + "."));
            Session s = GameServer.online.get(n);
            if (s != null) {
                s.send(new Msg(85).l(a.balance));
                s.send(new Msg(23).s(name + " chuyen cho ban " + amount + " xu."));
            }
        }
    }

    private void shop() {
        Msg m = new Msg(10).h(4);
        for (int tab = 0; tab < 4; tab++) {
            List<Object[]> items = new ArrayList<>();
            for (Object[] it : GameServer.SHOP) if ((Integer) it[1] == tab) items.add(it);
            m.h(items.size());
            for (Object[] it : items) m.h((Integer) it[0]).s((String) it[2]).l((Long) it[3]).i((Integer) it[4]);
        }
        send(m);
    }

    private void buy(int id) {
        for (Object[] it : GameServer.SHOP) {
            if ((Integer) it[0] != id) continue;
            long price = (Long) it[3];
            if (acc.balance < price) {
                send(new Msg(11).b(0).s("Khong du xu de mua " + it[2] + "."));
            } else {
                acc.balance -= price;
                acc.items.add(id);
                send(new Msg(11).b(1).h(id).b((Integer) it[1]));
                send(new Msg(85).l(acc.balance));
            }
            return;
        }
        send(new Msg(11).b(0).s("Khong co item nay."));
    }

    private Msg profile() {
        String[] p = acc.profile;
        // the seven profile strings in request 45's order, with the string the client skips after the fifth
        Msg m = new Msg(84).s(name).l(acc.balance).s(p[0]).s(p[1]).s(p[2]).s(p[3]).s(p[4]).s("").s(p[5]).s(p[6])
            .h(acc.avatar).b(0).i(acc.wins()).b(acc.stats.size());
        for (Map.Entry<Integer, int[]> e : acc.stats.entrySet()) {
            m.s(GameServer.gameName(e.getKey()));
            for (int v : e.getValue()) m.i(v);
        }
        m.b(acc.items.size());
        for (int id : acc.items) {
            for (Object[] it : GameServer.SHOP) if ((Integer) it[0] == id) m.h(id).b((Integer) it[1]).s((String) it[2]);
        }
        return m;
    }

    private void saveProfile(String[] values) {
        for (int k = 0; k < values.length && k < acc.profile.length; k++) acc.profile[k] = values[k];
        send(new Msg(45).s("Da cap nhat thong tin ca nhan."));
    }

    private void useItem(int id) {
        if (acc.items.contains(id)) {
            acc.avatar = id;
            send(new Msg(63).b(1));
        } else {
            send(new Msg(63).b(3).s("Ban chua co item nay."));
        }
    }

    /** 37 richest (long money), 14 top of one game (long wins), 88 top overall (int wins). */
    private Msg ranking(int cmd, int code) {
        List<Account> list = new ArrayList<>(GameServer.accounts.values());
        list.sort((a, b) -> Long.compare(score(b, cmd, code), score(a, cmd, code)));
        list = list.subList(0, Math.min(10, list.size()));
        Msg m = new Msg(cmd).b(list.size());
        for (Account a : list) {
            m.s(a.name);
            if (cmd == 88) m.i((int) score(a, cmd, code));
            else m.l(score(a, cmd, code));
            m.s(status(a)).h(a.level()).b(a.avatar).b(GameServer.online.containsKey(a.name) ? 1 : 0);
        }
        return m;
    }

    private static long score(Account a, int cmd, int code) {
        if (cmd == 37) return a.balance;
        if (cmd == 88) return a.wins();
        int[] s = a.stats.get(code);
        return s == null ? 0 : s[1];
    }

    /** Opening Lotto gives the own bets (83) and the seconds to the next draw with the last results (12). */
    private void openLotto() {
        inLotto = true;
        send(lottoBets(new Msg(83).b(1).s("")));
        // -Dstub.lottoResults=27,5,81 are the last draws, latest first
        String[] results = System.getProperty("stub.lottoResults", "27,5,81").split(",");
        Msg m = new Msg(12).l(300 - System.currentTimeMillis() / 1000 % 300).b(results.length);
        for (String r : results) m.s(r.trim());
        send(m);
    }

    private Msg lottoBets(Msg m) {
        m.b(acc.lotto.size());
        for (long[] bet : acc.lotto) m.i((int) bet[0]).l(bet[1]);
        return m;
    }

    private void lottoBet(int number, long amount) {
        if (number < 0 || number > 99) {
            send(new Msg(83).b(0).s("Nhap vao 1 so tu 00 - 99."));
        } else if (amount <= 0 || amount > acc.balance) {
            send(new Msg(83).b(0).s("Ban khong con du xu de dat."));
        } else {
            acc.balance -= amount;
            acc.lotto.add(new long[] {number, amount, System.currentTimeMillis()});
            send(lottoBets(new Msg(83).b(1).s("Da dat " + amount + " xu vao so " + (number < 10 ? "0" : "") + number + ".")));
            send(new Msg(85).l(acc.balance));
        }
    }

    private void tickets() {
        List<String[]> lines = new ArrayList<>();
        List<Long> amounts = new ArrayList<>();
        for (Account a : GameServer.accounts.values()) {
            for (long[] bet : a.lotto) {
                String nn = (bet[0] < 10 ? "0" : "") + bet[0];
                // sender, ticket, time, content (the SMS syntax the screen's "Thuc hien" points at), amount
                lines.add(new String[] {a.name, "So " + nn, new SimpleDateFormat("dd/MM HH:mm").format(new Date(bet[2])),
                    "Soan XS " + nn + " gui " + GameServer.SMS_NUMBER});
                amounts.add(bet[1]);
            }
        }
        Msg m = new Msg(82).b(Math.min(lines.size(), 100));
        for (int k = 0; k < lines.size() && k < 100; k++) {
            for (String v : lines.get(k)) m.s(v);
            m.i((int) (long) amounts.get(k));
        }
        send(m);
    }

    /**
     * The operator's console (the tests call it): pushes one announcement to everyone online.
     * "23 text" ticker line, "69 text" broadcast, "55 n" unread mail count, "45 text", "77 text",
     * "101 text", "103 text" pop-ups, "71" a buzz, "82" the Xo So tickets; at a Phom table "28 name"
     * (Mom), "29 card from to" (a discard moves), "30 code name" (U), "31 from to card..." (cards sent
     * to a player's melds).
     */
    static void push(String line) {
        int sp = line.indexOf(' ');
        int cmd = Integer.parseInt(sp < 0 ? line : line.substring(0, sp));
        String text = sp < 0 ? "" : line.substring(sp + 1);
        String[] f = text.split(" ");
        byte[] cards = new byte[cmd == 31 ? f.length - 2 : 0];
        for (int k = 0; k < cards.length; k++) cards[k] = (byte) Integer.parseInt(f[k + 2]);
        synchronized (GameServer.LOCK) {
            GameServer.log("operator " + line);
            for (Session s : new ArrayList<>(GameServer.online.values())) {
                if (cmd == 82) s.tickets();
                else if (cmd == 71) s.send(new Msg(71));
                else if (cmd == 55) s.send(new Msg(55).i(Integer.parseInt(text)));
                else if (cmd == 29) s.send(new Msg(29).b(Integer.parseInt(f[0])).s(f[1]).s(f[2]));
                else if (cmd == 30) s.send(new Msg(30).b(Integer.parseInt(f[0])).s(f[1]));
                else if (cmd == 31) s.send(new Msg(31).s(f[0]).s(f[1]).y(cards));
                else s.send(new Msg(cmd).s(text));
            }
        }
    }
}
