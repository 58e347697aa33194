/*
 * Stand-in for the game server's tables (part of the game server stand-in, see GameServer.java):
 * seats, owner, stake, password and ready flags; and a round: a shuffled deck is dealt, the server
 * takes the turns of its own bot players, relays each play to the table, and ends the round when
 * the client's own flow ends it (a hand is empty, all but one folded, everyone finished or passed
 * the last betting round, the countdown ran out). It judges no game rules: the player who ended
 * the round that way wins the stake (or the others' bets) from each other player, otherwise
 * nobody wins or loses.
 */
package stub;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import stub.GameServer.Msg;
import stub.GameServer.Room;

final class Table {

    static final int SEATS = 4;
    /** Bots fill the table up to this many players when its owner starts a round. */
    static final int FILL = Integer.getInteger("stub.fill", 3);
    /** A seed (stub.seed) makes the shuffles repeat from run to run, for tests. */
    private static final Random RANDOM = Long.getLong("stub.seed") == null ? new Random() : new Random(Long.getLong("stub.seed"));

    final int id, game;
    final Room room;
    int stake;
    String password = "", owner = "";
    final Seat[] seats = new Seat[SEATS];
    boolean playing, betting, deciding;
    private int round, moveSeq, turn = -1, last = -1, lastDiscard = -1, lastFrom = -1;
    private final List<Integer> deck = new ArrayList<>();
    private ScheduledFuture<?> timer;

    static final class Seat {
        final String name;
        final Session s; // null for a bot
        boolean ready, done, out, drew, acted;
        int discards;
        long bet;
        final List<Integer> hand = new ArrayList<>();
        final int[] slots = new int[6];

        Seat(String name, Session s) {
            this.name = name;
            this.s = s;
            this.ready = s == null;
        }

        long money() {
            return s == null ? 100000 : s.acc.balance;
        }
    }

    Table(int id, Room room) {
        this.id = id;
        this.room = room;
        this.game = room.game;
        this.stake = room.minStake;
    }

    // ---- seats ----

    int count() {
        int n = 0;
        for (Seat st : seats) if (st != null) n++;
        return n;
    }

    int locked() {
        return password.isEmpty() ? 0 : 1;
    }

    private boolean tl() {
        return game == 0 || game == 1 || game == 14 || game == 16;
    }

    private boolean betGame() {
        return game == 3 || game == 13;
    }

    /** Ba Cay and Lieng: three cards turned face up ("Lat", "Lat het"), bets before the deal. */
    private boolean flip() {
        return game == 4 || game == 15;
    }

    private int seatOf(Session s) {
        for (int k = 0; k < SEATS; k++) if (seats[k] != null && seats[k].s == s) return k;
        return -1;
    }

    private int seatByName(String name) {
        for (int k = 0; k < SEATS; k++) if (seats[k] != null && seats[k].name.equalsIgnoreCase(name.trim())) return k;
        return -1;
    }

    private int next(int from) {
        for (int j = 1; j <= SEATS; j++) if (seats[(from + j) % SEATS] != null) return (from + j) % SEATS;
        return from;
    }

    void toAll(Msg m) {
        for (Seat st : seats) if (st != null && st.s != null) st.s.send(m);
    }

    private void toOthers(Session s, Msg m) {
        for (Seat st : seats) if (st != null && st.s != null && st.s != s) st.s.send(m);
    }

    private static void reply(Seat st, Msg m) {
        if (st.s != null) st.s.send(m);
    }

    private Msg seat(Msg m, int k) {
        Seat st = seats[k];
        return m.s(st.name).b(k).l(st.money()).h(0).b(0).i((int) Math.min(st.money(), Integer.MAX_VALUE));
    }

    void join(Session s, String pwd) {
        if (seatOf(s) < 0) {
            String why = !password.isEmpty() && !password.equals(pwd) ? "Sai mat khau ban."
                : playing || betting ? "Ban dang choi, hay cho van sau." : count() == SEATS ? "Ban da du nguoi." : null;
            if (s.acc.balance < stake) {
                s.send(new Msg(41).b(2)); // "not enough coins, top up?"
                return;
            }
            if (why != null) {
                s.send(new Msg(3).b(0).s(why));
                return;
            }
            if (s.table != null) s.table.leave(s);
            int k = 0;
            while (seats[k] != null) k++;
            seats[k] = new Seat(s.name, s);
            s.table = this;
            if (owner.isEmpty()) owner = s.name;
            toOthers(s, seat(new Msg(19).h(id), k));
        }
        // the room's lowest stake (the client's "Dat cuoc" checks against it), then the table's
        Msg m = new Msg(3).b(1).i(room.minStake).i(stake).s(GameServer.gameName(game) + " - Ban " + id).s(owner).b(count());
        for (int k = 0; k < SEATS; k++) if (seats[k] != null) seat(m, k);
        s.send(m);
        readyStates();
        roomUpdate();
    }

    /** Ready marks of everyone but the owner (whose key stays "start"). */
    private void readyStates() {
        List<Seat> list = new ArrayList<>();
        for (Seat st : seats) if (st != null && !st.name.equals(owner)) list.add(st);
        Msg m = new Msg(25).h(id).b(list.size());
        for (Seat st : list) m.s(st.name).b(st.ready ? 1 : 0);
        toAll(m);
    }

    /** Occupancy of this table for those who look at the room's table list. */
    private void roomUpdate() {
        Msg m = new Msg(18).s("").b(count()).h(id);
        for (Session x : GameServer.online.values()) if (x.room == room && x.table == null) x.send(m);
    }

    void leave(Session s) {
        int k = seatOf(s);
        if (k >= 0) remove(k, false);
    }

    private void remove(int k, boolean kicked) {
        Seat gone = seats[k];
        seats[k] = null;
        if (gone.s != null) {
            gone.s.table = null;
            if (kicked) gone.s.send(new Msg(41).b(1));
        }
        boolean humans = false;
        for (Seat st : seats) if (st != null && st.s != null) humans = true;
        if (!humans) { // the last person left: bots go and the table is free again
            cancelTimer();
            playing = betting = deciding = false;
            round++;
            for (int j = 0; j < SEATS; j++) seats[j] = null;
            owner = password = "";
            stake = room.minStake;
        } else {
            if (gone.name.equals(owner)) {
                owner = "";
                for (Seat st : seats) if (st != null && st.s != null && owner.isEmpty()) owner = st.name;
            }
            toAll(new Msg(16).h(id).s(owner).s(gone.name));
            if (playing && count() < 2) {
                end(-1);
            } else if (playing) {
                if (last == k) {
                    last = -1;
                    for (Seat st : seats) if (st != null) st.out = false;
                }
                if (turn == k) advance();
                else if (flip() || game == 17 || game == 18) checkDone();
            }
        }
        roomUpdate();
    }

    // ---- requests from a seated player ----

    void handle(Session s, int cmd, Object[] f) {
        int k = seatOf(s);
        if (k < 0) return;
        Seat st = seats[k];
        switch (cmd) {
            case 15: start(s, game == 4); return;
            case 73: start(s, true); return; // Ba Cay: "start" opens the betting phase
            case 25:
                if (playing || betting) s.send(new Msg(103).s("Van dang choi."));
                else {
                    st.ready = Session.num(f, 1) != 0;
                    readyStates();
                }
                return;
            case 24: toOthers(s, chatLine(st.name, Session.txt(f, 1))); return;
            case 71:
                if (playing && game == 18) markDone(k); // Bau Cua "done" (sent with the table id)
                else toOthers(s, new Msg(71)); // buzz the table
                return;
            case 105: setStake(s, k, Session.num(f, 0)); return;
            case 66:
                if (!owner.equals(s.name)) {
                    s.send(new Msg(103).s("Chi chu ban moi dat mat khau."));
                } else {
                    password = Session.txt(f, 1).trim();
                    s.send(new Msg(103).s(password.isEmpty() ? "Da bo mat khau ban." : "Da dat mat khau ban."));
                }
                return;
            case 41: kick(s, Session.txt(f, 0)); return;
            case 72: gift(s, Session.txt(f, 0), Session.num(f, 1)); return;
            case 75: {
                int t = seatByName(Session.txt(f, 0));
                int amount = Session.num(f, 1);
                if (t < 0 || t == k || amount <= 0) s.send(new Msg(103).s("Khong the cuoc bien voi nguoi nay."));
                else if (seats[t].s == null) s.send(new Msg(103).s(seats[t].name + " khong nhan cuoc bien."));
                else seats[t].s.send(new Msg(75).s(st.name).i(amount));
                return;
            }
            case 76: {
                Session inviter = GameServer.online.get(Session.txt(f, 0));
                if (inviter != null) inviter.send(new Msg(103).s(st.name + (Session.num(f, 1) == 1
                    ? " dong y cuoc bien " + Session.num(f, 2) + " xu." : " khong dong y cuoc bien.")));
                return;
            }
            case 87: // Sam: each player says "bao Sam" (1) or not (0) after the deal, then the turns start
                if (deciding && !st.acted) {
                    st.acted = true;
                    for (Seat x : seats) if (x != null && x.s != null && !x.acted) return;
                    deciding = false;
                    cancelTimer();
                    sendTurn();
                }
                return;
            default:
        }
        if (!playing && !betting && !(flip() && (cmd == 96 || cmd == 97 || cmd == 123 || cmd == 124))) {
            s.send(new Msg(103).s("Van choi chua bat dau."));
            return;
        }
        switch (cmd) {
            case 4:
                if (game == 2) discard(k, Session.num(f, 1));
                else if (tl()) play(k, f.length > 1 && f[1] instanceof byte[] ? (byte[]) f[1] : new byte[0]);
                else reply(st, new Msg(4).s("f"));
                break;
            case 48:
                if (tl()) pass(k);
                else if (betGame()) fold(k);
                else if (flip() && betting) placeBet(k, 0);
                else markDone(k); // Ba Cay, Lieng, Mau Binh, Bau Cua: finished / countdown over
                break;
            case 5: draw(k); break;
            case 6: eat(k); break;
            case 7: layGiven(k); break; // the stand-in groups no melds itself
            case 62: lay(k, f.length > 1 && f[1] instanceof byte[][] ? (byte[][]) f[1] : new byte[0][]); break;
            case 59: case 61: case 119: bet(k, Session.lng(f, 1)); break;
            case 118: bet(k, 0); break;
            case 96: placeBet(k, Session.lng(f, 1)); break; // Ba Cay / Lieng bets, also before the round
            case 97: placeBet(k, st.money()); break;
            case 123: placeBet(k, Session.lng(f, 1)); break; // Lieng: a bet, and (124) all in
            case 124: placeBet(k, st.money()); break;
            case 122: toOthers(s, new Msg(122).s(st.name).b(Session.num(f, 1))); break;
            case 90:
                if (game == 17) reply(st, new Msg(90)); // Mau Binh: the rows are in ("Kiem tra" shows them, 91)
                markDone(k);
                break;
            case 33: case 49: markDone(k); break;
            case 91: rows(k); break;
            case 93: arrange(k, f.length > 1 && f[1] instanceof byte[] ? (byte[]) f[1] : new byte[0]); break;
            case 126: case 127: {
                int slot = Session.num(f, 1);
                if (game == 18 && slot >= 0 && slot < 6) {
                    st.slots[slot] = cmd == 126 ? st.slots[slot] + 1 : 0; // "Bo dat" takes back the symbol's bet
                    toAll(cmd == 126 ? new Msg(126).s(st.name).b(slot).b(st.slots[slot]) : new Msg(127).s(st.name).b(slot));
                }
                break;
            }
            default: GameServer.log("   (no table action for " + cmd + ")");
        }
    }

    /**
     * A chat line at the table goes to the others as 24 (a bubble); -Dstub.tableChat=39 relays it
     * as 39 (bubble) and =91 as 91 (the seat's own text), the other replies that carry a line.
     */
    private static Msg chatLine(String from, String text) {
        int id = Integer.getInteger("stub.tableChat", 24);
        return id == 91 ? new Msg(91).s(from).s(text) : new Msg(id == 39 ? 39 : 24).s(from).s(text).z(true);
    }

    private void setStake(Session s, int k, int v) {
        if ((flip() || game == 13) && !owner.equals(s.name)) {
            placeBet(k, v); // at Ba Cay / Lieng / Bai Cao a player's "dat cuoc" is a bet
        } else if (!owner.equals(s.name)) {
            s.send(new Msg(105).b(-1).s("Chi chu ban moi dat muc cuoc."));
        } else if (playing || betting) {
            s.send(new Msg(105).b(-1).s("Van dang choi."));
        } else if (v < room.minStake) {
            s.send(new Msg(105).b(-1).s("Tien cuoc khong duoc nho hon " + room.minStake + "."));
        } else if (v > s.acc.balance) {
            s.send(new Msg(105).b(-1).s("Ban khong du xu."));
        } else {
            stake = v;
            toAll(new Msg(105).b(0).i(v).s("Muc cuoc moi: " + v + " xu."));
        }
    }

    private void placeBet(int k, long v) {
        if (flip() && playing) {
            reply(seats[k], new Msg(103).s("Het thoi gian dat cuoc."));
            return;
        }
        seats[k].bet = Math.max(0, Math.min(v, seats[k].money()));
        toAll(new Msg(96).s(seats[k].name).l(seats[k].bet));
    }

    private void kick(Session s, String who) {
        int t = seatByName(who);
        if (!owner.equals(s.name) || t < 0 || seats[t].s == s || playing || betting) {
            s.send(new Msg(41).b(0));
        } else {
            remove(t, true);
            readyStates();
        }
    }

    private void gift(Session s, String to, int item) {
        List<Seat> targets = new ArrayList<>();
        for (Seat st : seats) {
            if (st != null && st.s != s && (to.equals("*") || st.name.equalsIgnoreCase(to))) targets.add(st);
        }
        long cost = 10000L * targets.size();
        if (targets.isEmpty()) {
            s.send(new Msg(103).s("Khong co nguoi nhan."));
        } else if (s.acc.balance < cost) {
            s.send(new Msg(103).s("Khong du xu de tang qua."));
        } else {
            s.acc.balance -= cost;
            toAll(new Msg(72).s(to.equals("*") ? "*" : targets.get(0).name).b(item).s(s.name)
                .i((int) Math.min(s.acc.balance, Integer.MAX_VALUE)));
            s.send(new Msg(85).l(s.acc.balance));
        }
    }

    // ---- a round ----

    private void start(Session s, boolean bettingPhase) {
        String why = !owner.equals(s.name) ? "Chi chu ban moi duoc bat dau." : playing || betting ? "Van dang choi." : null;
        for (Seat st : seats) {
            if (why == null && st != null && st.s != null && !st.name.equals(owner) && !st.ready) {
                why = "Con nguoi choi chua san sang.";
            }
        }
        if (why != null) {
            s.send(new Msg(bettingPhase ? 73 : 15).b(0).s(why));
            return;
        }
        if (count() < FILL) {
            for (int b = 1; count() < FILL && count() < SEATS; b++) {
                if (seatByName("bot" + b) >= 0) continue;
                int k = 0;
                while (seats[k] != null) k++;
                seats[k] = new Seat("bot" + b, null);
                toAll(seat(new Msg(19).h(id), k));
            }
            readyStates();
            roomUpdate();
        }
        round++;
        for (Seat st : seats) {
            if (st == null) continue;
            st.hand.clear();
            st.done = st.out = st.drew = st.acted = false;
            st.discards = 0;
            Arrays.fill(st.slots, 0);
        }
        deck.clear();
        for (int c = 0; c < 52; c++) deck.add(c);
        Collections.shuffle(deck, RANDOM);
        if (flip() && bettingPhase) {
            betting = true;
            toAll(new Msg(73).b(1));
            for (int k = 0; k < SEATS; k++) if (seats[k] != null && seats[k].s == null) placeBet(k, stake);
            later(15000, this::deal);
        } else {
            deal();
        }
    }

    private void deal() {
        betting = false;
        playing = true;
        int n = game == 16 ? 10 : tl() || game == 17 ? 13 : game == 2 ? 9 : game == 3 ? 2 : game == 18 ? 0 : 3;
        int first = seatByName(owner);
        for (int k = 0; k < SEATS; k++) {
            if (seats[k] == null) continue;
            for (int c = 0; c < n + (game == 2 && k == first ? 1 : 0); c++) seats[k].hand.add(deck.remove(0));
            if (seats[k].s == null) continue;
            List<Integer> slots = new ArrayList<>(seats[k].hand);
            while (game == 3 && slots.size() < 5) slots.add(-1); // Xi To: the five slots, -1 until dealt (5)
            Msg m = new Msg(15).b(1).y(cards(slots));
            if (betGame()) m.l(seats[k].money()); // the stack the player can bet
            seats[k].s.send(m);
        }
        turn = first;
        last = lastDiscard = lastFrom = -1;
        if (game == 17) {
            toAll(new Msg(89)); // arrange the three rows; 90 s on the client's clock
            later(95000, this::finish);
        } else if (flip() || game == 18) {
            later(25000, this::finish); // the client's own countdown is 20 s
            for (int k = 0; k < SEATS; k++) {
                if (game == 18 && seats[k] != null && seats[k].s == null) {
                    int slot = RANDOM.nextInt(6);
                    seats[k].slots[slot]++;
                    toAll(new Msg(126).s(seats[k].name).b(slot).b(1));
                }
            }
        } else if (game == 16) { // Sam: offer "bao Sam" to each player (the client counts 30 s down)
            deciding = true;
            for (Seat st : seats) if (st != null && st.s != null) st.s.send(new Msg(87).s(st.name).b(1));
            later(30000, () -> {
                deciding = false;
                sendTurn();
            });
        } else {
            if (game == 2) seats[first].drew = true; // the first player holds 10 cards and discards
            sendTurn();
        }
    }

    private void sendTurn() {
        final int seq = ++moveSeq;
        Seat st = seats[turn];
        toAll(new Msg(22).s(st.name).b(betGame() ? 1 : 0));
        if (st.s == null) {
            GameServer.TIMER.schedule(() -> {
                synchronized (GameServer.LOCK) {
                    if (seq == moveSeq && playing) botMove();
                }
            }, 800, TimeUnit.MILLISECONDS);
        }
    }

    private void botMove() {
        Seat st = seats[turn];
        if (tl()) {
            if (last == -1 || last == turn) {
                int low = st.hand.get(0);
                for (int c : st.hand) if (order(c) < order(low)) low = c;
                play(turn, new byte[] {(byte) low});
            } else {
                pass(turn);
            }
        } else if (game == 2) {
            if (!st.drew && deck.isEmpty()) {
                end(-1);
                return;
            }
            if (!st.drew) draw(turn);
            discard(turn, st.hand.get(st.hand.size() - 1));
        } else if (betGame()) {
            bet(turn, 0);
        }
    }

    private static int order(int c) {
        return ((c % 13) + 11) % 13 * 4 + c / 13;
    }

    private void advance() {
        if (tl()) nextTl();
        else if (game == 2) nextPhom();
        else if (betGame()) nextBet();
    }

    // Tien len, TLMN, Sam: play (4) / pass (48); a trick restarts when the turn is back at the last player
    private void play(int k, byte[] cards) {
        Seat st = seats[k];
        List<Integer> left = new ArrayList<>(st.hand);
        boolean held = k == turn && cards.length > 0;
        for (byte c : cards) held &= left.remove(Integer.valueOf(c));
        if (!held) {
            reply(st, new Msg(4).s("f")); // "cannot play"
            return;
        }
        st.hand.retainAll(left);
        last = k;
        toAll(new Msg(4).s(st.name).y(cards));
        if (st.hand.isEmpty()) end(k);
        else nextTl();
    }

    private void pass(int k) {
        if (k != turn) {
            reply(seats[k], new Msg(103).s("Chua den luot cua ban."));
            return;
        }
        seats[k].out = true; // the client learns of a pass from the next turn (22); its 58 is a status
        nextTl();
    }

    private void nextTl() {
        for (int j = 1; j <= SEATS; j++) {
            int c = (turn + j) % SEATS;
            if (seats[c] == null || seats[c].out) continue;
            if (c == last) for (Seat st : seats) if (st != null) st.out = false;
            turn = c;
            sendTurn();
            return;
        }
        for (Seat st : seats) if (st != null) st.out = false; // everyone passed on an empty table
        last = -1;
        turn = next(turn);
        sendTurn();
    }

    // Phom: draw (5) or eat (6), then discard (4); lay melds (62); ends after four discards each
    private void draw(int k) {
        Seat st = seats[k];
        if (k != turn || st.drew || deck.isEmpty()) {
            reply(st, new Msg(5).b(-1));
            return;
        }
        int c = deck.remove(0);
        st.hand.add(c);
        st.drew = true;
        toAll(new Msg(5).b(c).s(st.name));
    }

    private void eat(int k) {
        Seat st = seats[k];
        if (k != turn || st.drew || lastDiscard < 0) {
            reply(st, new Msg(6).b(-1));
            return;
        }
        st.hand.add(lastDiscard);
        st.drew = true;
        toAll(new Msg(6).b(lastDiscard).s(st.name).s(seats[lastFrom] != null ? seats[lastFrom].name : ""));
        lastDiscard = -1;
    }

    private void discard(int k, int card) {
        Seat st = seats[k];
        if (k != turn || !st.drew || !st.hand.remove(Integer.valueOf(card))) {
            reply(st, new Msg(4).b(-1));
            return;
        }
        st.discards++;
        lastDiscard = card;
        lastFrom = k;
        toAll(new Msg(4).b(card).s(st.name));
        boolean over = deck.isEmpty();
        if (!over) {
            over = true;
            for (Seat x : seats) if (x != null && x.discards < 4) over = false;
        }
        if (st.hand.isEmpty()) end(k);
        else if (over) end(-1);
        else nextPhom();
    }

    private void nextPhom() {
        turn = next(turn);
        seats[turn].drew = false;
        sendTurn();
    }

    private void lay(int k, byte[][] groups) {
        Seat st = seats[k];
        List<Integer> laid = new ArrayList<>();
        for (byte[] g : groups) for (byte c : g) if (st.hand.remove(Integer.valueOf(c))) laid.add((int) c);
        toAll(new Msg(7).b(1).s(st.name).y(cards(laid)));
        if (st.hand.isEmpty()) end(k);
    }

    /** "Lay as grouped" (7): lays the cards named in stub.melds that the player holds; none: refused. */
    private void layGiven(int k) {
        List<Integer> given = new ArrayList<>();
        for (String c : System.getProperty("stub.melds", "").split(",")) {
            if (!c.trim().isEmpty() && seats[k].hand.contains(Integer.valueOf(c.trim()))) given.add(Integer.valueOf(c.trim()));
        }
        if (given.isEmpty()) reply(seats[k], new Msg(7).b(0));
        else lay(k, new byte[][] {cards(given)});
    }

    // Xi To, Bai Cao: each active player acts once per betting round; Xi To deals up to 5 cards
    private void bet(int k, long amount) {
        Seat st = seats[k];
        if (k != turn || st.out) {
            reply(st, new Msg(103).s("Chua den luot cua ban."));
            return;
        }
        long top = 0;
        for (Seat x : seats) if (x != null) top = Math.max(top, x.bet);
        long call = amount > 0 ? amount : Math.min(top - st.bet, st.money() - st.bet);
        st.bet += Math.max(0, call);
        st.acted = true;
        if (betGame()) { // 59 is a raise, 60 a follow
            toAll(amount > 0 ? new Msg(59).l(amount).s(st.name) : new Msg(60).l(Math.max(0, call)).s(st.name));
            if (amount > 0) toAll(new Msg(61).s(st.name).l(Math.max(top, st.bet)).l(amount)); // Xi To, Bai Cao: the top bet and the last raise
        }
        nextBet();
    }

    private void fold(int k) {
        Seat st = seats[k];
        if (st.out) return;
        st.out = st.acted = true;
        if (betGame()) toAll(new Msg(48).s(st.name));
        if (k == turn) nextBet();
        else if (active() <= 1) end(firstActive(0));
    }

    private int active() {
        int n = 0;
        for (Seat st : seats) if (st != null && !st.out) n++;
        return n;
    }

    private int firstActive(int from) {
        for (int j = 0; j < SEATS; j++) {
            int c = (from + j) % SEATS;
            if (seats[c] != null && !seats[c].out) return c;
        }
        return -1;
    }

    private void nextBet() {
        if (active() <= 1) {
            end(firstActive(0));
            return;
        }
        for (int j = 1; j <= SEATS; j++) {
            int c = (turn + j) % SEATS;
            if (seats[c] != null && !seats[c].out && !seats[c].acted) {
                turn = c;
                sendTurn();
                return;
            }
        }
        int first = firstActive(Math.max(0, seatByName(owner)));
        if (game == 3 && seats[first].hand.size() < 5 && deck.size() >= active()) {
            for (Seat st : seats) {
                if (st == null || st.out) continue;
                int c = deck.remove(0);
                st.hand.add(c);
                st.acted = false;
                toAll(new Msg(5).b(c).s(st.name));
            }
            turn = first;
            sendTurn();
        } else {
            end(-1);
        }
    }

    // Ba Cay, Lieng, Mau Binh, Bau Cua: every player says "done" (or the countdown ends)
    private void markDone(int k) {
        Seat st = seats[k];
        if (!playing || st.done) return;
        st.done = true;
        if (flip()) toOthers(st.s, new Msg(32).s(st.name).y(cards(st.hand)));
        checkDone();
    }

    private void checkDone() {
        for (Seat st : seats) if (st != null && st.s != null && !st.done) return;
        finish();
    }

    private void finish() {
        if (!playing) return;
        for (Seat st : seats) {
            if (st == null) continue;
            if (flip() && !st.done) toOthers(st.s, new Msg(32).s(st.name).y(cards(st.hand)));
            if (game == 17) toAll(new Msg(94).s(st.name).y(cards(st.hand)));
        }
        if (game == 18) {
            toAll(new Msg(-3));
            toAll(new Msg(-2).b(RANDOM.nextInt(6)).b(RANDOM.nextInt(6)).b(RANDOM.nextInt(6)));
        }
        end(-1);
    }

    /** Mau Binh: the player's new order of the hand (its rows of 3, 5 and 5) becomes the hand. */
    private void arrange(int k, byte[] cards) {
        List<Integer> order = new ArrayList<>();
        for (byte c : cards) order.add((int) c);
        List<Integer> given = new ArrayList<>(order), held = new ArrayList<>(seats[k].hand);
        Collections.sort(given);
        Collections.sort(held);
        if (given.equals(held)) {
            seats[k].hand.clear();
            seats[k].hand.addAll(order);
        }
    }

    /** Mau Binh "check": the hand as its three rows of 3, 5 and 5 cards. */
    private void rows(int k) {
        Seat st = seats[k];
        if (st.hand.size() < 13) return;
        int[][] cut = {{0, 3}, {3, 8}, {8, 13}};
        for (int r = 0; r < 3; r++) {
            reply(st, new Msg(92).b(0).b(r).s(st.name).y(cards(st.hand.subList(cut[r][0], cut[r][1]))));
        }
    }

    private void end(int winner) {
        if (!playing) return;
        playing = betting = deciding = false;
        round++;
        cancelTimer();
        long[] delta = new long[SEATS];
        int[] rank = new int[SEATS];
        for (int k = 0; winner >= 0 && k < SEATS; k++) {
            if (seats[k] == null || k == winner) continue;
            long d = betGame() ? seats[k].bet : stake;
            delta[k] = -d;
            delta[winner] += d;
            rank[k] = tl() || game == 2 || game == 17 ? 5 : 0; // 5 reads "Thua" on those tables
            rank[winner] = 1;
        }
        Msg r = new Msg(33).b(count());
        Msg money = new Msg(99).b(count());
        for (int k = 0; k < SEATS; k++) {
            Seat st = seats[k];
            if (st == null) continue;
            if (flip()) r.b(0).s(st.name).b(0).l(delta[k]).b(0);
            else if (game == 18) r.s(st.name).l(delta[k]);
            else r.s(st.name).b(rank[k]).l(delta[k]);
            if (st.s != null) {
                st.s.acc.balance = Math.max(0, st.s.acc.balance + delta[k]);
                int[] stats = st.s.acc.stats.computeIfAbsent(game, g -> new int[4]);
                stats[0]++;
                if (delta[k] != 0) stats[delta[k] > 0 ? 1 : 2]++;
                if (!st.name.equals(owner)) st.ready = false;
            }
            st.bet = 0;
            money.s(st.name).i((int) Math.min(st.money(), Integer.MAX_VALUE));
        }
        toAll(r);
        toAll(money);
        for (Seat st : seats) if (st != null && st.s != null) st.s.send(new Msg(85).l(st.s.acc.balance));
        readyStates();
    }

    // ---- helpers ----

    private void later(long ms, Runnable task) {
        final int at = round;
        cancelTimer();
        timer = GameServer.TIMER.schedule(() -> {
            synchronized (GameServer.LOCK) {
                if (round == at) task.run();
            }
        }, ms, TimeUnit.MILLISECONDS);
    }

    private void cancelTimer() {
        if (timer != null) timer.cancel(false);
        timer = null;
    }

    private static byte[] cards(List<Integer> list) {
        byte[] b = new byte[list.size()];
        for (int k = 0; k < b.length; k++) b[k] = (byte) (int) list.get(k);
        return b;
    }

    static byte[] blankPng(int width, int height) {
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", b);
            return b.toByteArray();
        } catch (IOException e) {
            return new byte[0];
        }
    }
}
