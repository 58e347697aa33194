/*
 * Builds and sends the client's requests to the server, one static method per request. Each method
 * makes a Packet whose second argument is the request code. It writes the fields in a fixed order
 * through TextRenderer, and that order is the layout the server reads, then passes the packet to
 * NetworkManager.sendPacket. The alias methods near the end forward to other senders, so they send
 * the same bytes. An instance also works as an Action: it holds a player name and a code, and when
 * executed it sends a type-1 table action and closes the popup.
 */
package unnamed;

import main.GameCanvas;

public class Network implements Action {
    private String message;
    private int code;

    public Network() {
    }

    public static void sendMessage(String msg) {
        Packet p = new Packet(0, 111);
        // The mode string goes first, ahead of the chat text, as in sendPing.
        TextRenderer.writeString(GameConfig.mode, p);
        TextRenderer.writeString(msg, p);
        NetworkManager.sendPacket(p);
    }

    public static void sendPing() {
        Packet packet = new Packet(0, -1);
        TextRenderer.writeString(GameConfig.mode, packet);
        NetworkManager.sendPacket(packet);
    }

    public static void sendPlayerName(String playerName) {
        Packet packet = new Packet(0, 104);
        TextRenderer.writeString(playerName, packet);
        NetworkManager.sendPacket(packet);
    }

    public static void sendRoomJoin(int roomId) {
        Packet packet = new Packet(0, 105);
        TextRenderer.writeInt(roomId, packet);
        NetworkManager.sendPacket(packet);
    }

    /**
     * Three packets go out in this order: the platform tag "J2ME", a ping carrying the mode, and
     * then username, password and GameCanvas.version in that field order.
     */
    public static void sendLoginCredentials(String username, String password) {
        Packet packet1 = new Packet(0, 125);
        TextRenderer.writeString("J2ME", packet1);
        NetworkManager.sendPacket(packet1);
        sendPing();
        Packet packet2 = new Packet(0, 0);
        TextRenderer.writeString(username, packet2);
        TextRenderer.writeString(password, packet2);
        TextRenderer.writeString(GameCanvas.version, packet2);
        NetworkManager.sendPacket(packet2);
    }

    public static void sendStake(int stake) {
        Packet packet = new Packet(0, 48);
        // The stake is narrowed to a short, so values outside -32768..32767 wrap; 40000 is sent as
        // -25536.
        TextRenderer.writeShortValue((short) stake, packet);
        NetworkManager.sendPacket(packet);
    }

    public static void sendAction(int action) {
        Packet packet = new Packet(0, 2);
        TextRenderer.writeByte((byte) action, packet);
        NetworkManager.sendPacket(packet);
    }

    public static void sendPlayerMessage(int playerId, int messageId, String messageText) {
        Packet packet = new Packet(0, 3);
        TextRenderer.writeShortValue((short) playerId, packet);
        TextRenderer.writeShortValue((short) messageId, packet);
        TextRenderer.writeString(messageText, packet);
        NetworkManager.sendPacket(packet);
    }

    public static void sendTableJoin(String tableId) {
        Packet packet = new Packet(0, 16);
        // Short.parseShort throws NumberFormatException for text that is not a number or lies
        // outside the short range, and that happens before any packet is sent.
        TextRenderer.writeShortValue(Short.parseShort(tableId), packet);
        NetworkManager.sendPacket(packet);
    }

    public static void sendStartGame() {
        Packet packet = new Packet(0, 73);
        NetworkManager.sendPacket(packet);
    }

    public static void sendSeat(int seatIndex) {
        Packet packet = new Packet(0, 15);
        TextRenderer.writeShortValue((short) seatIndex, packet);
        NetworkManager.sendPacket(packet);
    }

    public static void sendRaise(int amount) {
        Packet packet = new Packet(0, 49);
        TextRenderer.writeShortValue((short) amount, packet);
        NetworkManager.sendPacket(packet);
    }

    public static void sendTransfer(String targetId, int amount) {
        Packet packet = new Packet(0, 122);
        TextRenderer.writeShortValue(Short.parseShort(targetId), packet);
        // Only the low 8 bits of the amount are sent, so 300 goes out as 44.
        TextRenderer.writeByte((byte) amount, packet);
        NetworkManager.sendPacket(packet);
    }

    public static void sendFold(int cardIndex) {
        Packet packet = new Packet(0, 90);
        TextRenderer.writeShortValue((short) cardIndex, packet);
        NetworkManager.sendPacket(packet);
    }

    public static void sendCall(int amount) {
        Packet packet = new Packet(0, 33);
        TextRenderer.writeShortValue((short) amount, packet);
        NetworkManager.sendPacket(packet);
    }

    public static void sendCards(String tableId, int[] cards) {
        Packet packet = new Packet(0, 4);
        TextRenderer.writeShortValue(Short.parseShort(tableId), packet);
        byte[] dataBytes = new byte[cards.length];
        // Each card value is narrowed to a byte, so cards must fit in -128..127 to arrive
        // unchanged.
        for (int i = 0; i < dataBytes.length; i++) {
            dataBytes[i] = (byte) cards[i];
        }
        TextRenderer.writeBytes(dataBytes, 0, dataBytes.length, packet);
        NetworkManager.sendPacket(packet);
    }

    public static void sendDeal(String tableId, int[] dealCards) {
        Packet packet = new Packet(0, 93);
        TextRenderer.writeShortValue(Short.parseShort(tableId), packet);
        byte[] dataBytes = new byte[dealCards.length];
        for (int i = 0; i < dataBytes.length; i++) {
            dataBytes[i] = (byte) dealCards[i];
        }
        TextRenderer.writeBytes(dataBytes, 0, dataBytes.length, packet);
        NetworkManager.sendPacket(packet);
    }

    public static void sendWager(String tableId, int betAmount) {
        Packet packet = new Packet(0, 25);
        TextRenderer.writeShortValue(Short.parseShort(tableId), packet);
        TextRenderer.writeByte((byte) betAmount, packet);
        NetworkManager.sendPacket(packet);
    }

    public static void sendBankerBet(String tableId, int betAmount) {
        Packet packet = new Packet(0, 87);
        TextRenderer.writeShortValue(Short.parseShort(tableId), packet);
        TextRenderer.writeByte((byte) betAmount, packet);
        NetworkManager.sendPacket(packet);
    }

    public static void sendReady() {
        Packet packet = new Packet(0, 10);
        // Carries LoginScreen.currentUser, which must already be set by login.
        TextRenderer.writeString(LoginScreen.currentUser, packet);

        NetworkManager.sendPacket(packet);
    }

    public static void sendSignal(byte signal) {
        Packet packet = new Packet(0, 84);
        TextRenderer.writeByte(signal, packet);
        NetworkManager.sendPacket(packet);
    }

    public static void sendMove(String moveData, byte additionalData) {
        Packet packet = new Packet(0, 11);
        // moveData must be numeric text that fits in a short, or parseShort throws before sending.
        TextRenderer.writeShortValue(Short.parseShort(moveData), packet);
        TextRenderer.writeByte(additionalData, packet);
        NetworkManager.sendPacket(packet);
    }

    public static void sendLeave() {
        Packet packet = new Packet(0, 12);
        TextRenderer.writeString(LoginScreen.currentUser, packet);
        NetworkManager.sendPacket(packet);
    }

    public static void sendRefresh() {
        Packet packet = new Packet(0, 37);
        NetworkManager.sendPacket(packet);
    }

    public static void sendLevel(int level) {
        Packet packet = new Packet(0, 14);
        TextRenderer.writeByte((byte) level, packet);
        NetworkManager.sendPacket(packet);
    }

    public static void sendSkip() {
        Packet packet = new Packet(0, 43);
        NetworkManager.sendPacket(packet);
    }

    public static void sendDraw() {
        Packet packet = new Packet(0, 44);
        NetworkManager.sendPacket(packet);
    }

    public static void sendBalanceQuery(String targetUser) {
        Packet packet = new Packet(0, 24);
        // The first field is the table id, not the argument, and it must
        // parse as a short.
        TextRenderer.writeShortValue(Short.parseShort(CardTableScreen.selectedCardId), packet);
        TextRenderer.writeString(targetUser, packet);
        NetworkManager.sendPacket(packet);
    }

    public static void sendInvite(String receiver) {
        Packet packet = new Packet(0, 42);
        TextRenderer.writeString(receiver, packet);
        NetworkManager.sendPacket(packet);
    }

    public static void sendHeartbeat() {
        Packet packet = new Packet(0, 107);
        NetworkManager.sendPacket(packet);
    }

    public static void sendBuyIn(int amount) {
        Packet packet = new Packet(0, 53);
        TextRenderer.writeInt(amount, packet);
        NetworkManager.sendPacket(packet);
    }

    public static void sendCode(byte code) {
        Packet packet = new Packet(0, 57);
        TextRenderer.writeByte(code, packet);
        NetworkManager.sendPacket(packet);
    }

    public static void sendAmount(int tableId, long amount) {
        Packet packet = new Packet(0, 59);
        TextRenderer.writeShortValue((short) tableId, packet);
        TextRenderer.writeLong(amount, packet);
        NetworkManager.sendPacket(packet);
    }

    public static void sendPayout(int tableId, long payout) {
        Packet packet = new Packet(0, 96);
        TextRenderer.writeShortValue((short) tableId, packet);
        TextRenderer.writeLong(payout, packet);
        NetworkManager.sendPacket(packet);
    }

    public static void sendRefund(int tableId, long refundAmount) {
        Packet packet = new Packet(0, 123);
        TextRenderer.writeShortValue((short) tableId, packet);
        TextRenderer.writeLong(refundAmount, packet);
        NetworkManager.sendPacket(packet);
    }

    public static void sendDeposit(int tableId, long amount) {
        Packet packet = new Packet(0, 61);
        TextRenderer.writeShortValue((short) tableId, packet);
        TextRenderer.writeLong(amount, packet);
        NetworkManager.sendPacket(packet);
    }

    public static void sendWithdraw(int tableId, long amount) {
        Packet packet = new Packet(0, 119);
        TextRenderer.writeShortValue((short) tableId, packet);
        TextRenderer.writeLong(amount, packet);
        NetworkManager.sendPacket(packet);
    }

    public static void sendPass() {
        Packet packet = new Packet(0, 71);
        NetworkManager.sendPacket(packet);
    }

    public static void sendTip(String toUser, int tipAmount) {
        Packet packet = new Packet(0, 72);
        TextRenderer.writeString(toUser, packet);
        TextRenderer.writeByte((byte) tipAmount, packet);
        NetworkManager.sendPacket(packet);
    }

    public static void sendKick(String user, int seat) {
        Packet packet = new Packet(0, 75);
        TextRenderer.writeString(user, packet);
        TextRenderer.writeInt(seat, packet);
        NetworkManager.sendPacket(packet);
    }

    public static void sendTableAction(String playerName, int actionType, int parameter) {
        Packet packet = new Packet(0, 76);
        TextRenderer.writeString(playerName, packet);
        TextRenderer.writeByte((byte) actionType, packet);

        // the extra parameter is only sent for action type 1
        if (actionType == 1) {
            TextRenderer.writeInt(parameter, packet);
        }

        NetworkManager.sendPacket(packet);
    }

    /**
     * Top-player list of one game, the same request as sendLevel.
     */
    public static void setPlan(int level) {
        sendLevel(level);
    }

    /**
     * Richest-players list, the same request as sendRefresh.
     */
    public static void sendFlag() {
        sendRefresh();
    }

    /**
     * Countdown over at the table, the same request as sendCall.
     */
    public static void sendTimeUp(int tableId) {
        // The table id goes into the amount field of the call request and is narrowed to a short.
        sendCall(tableId);
    }

    /**
     * Leaves the table, the same request as sendTableJoin.
     */
    public static void sendRecordCode(String tableId) {
        sendTableJoin(tableId);
    }

    /**
     * Sets the table stake, the same request as sendRoomJoin.
     */
    public static void sendBet(int stake) {
        sendRoomJoin(stake);
    }

    /**
     * Answer to a side-bet invitation, the same request as sendTableAction.
     */
    public static void sendCode(String playerName, int actionType, int parameter) {
        sendTableAction(playerName, actionType, parameter);
    }

    /**
     * "Finished" at the table, the same request as sendFold.
     */
    public static void sendPass(int tableId) {
        sendFold(tableId);
    }

    /**
     * Pass at the table, the same request as sendStake.
     */
    public static void sendBalanceQuery(int tableId) {
        // The table id is written as the stake value and narrowed to a short.
        sendStake(tableId);
    }

    /**
     * The stored message is sent as the player name and code as the type-1 parameter when the
     * action runs.
     */
    Network(InviteHandler handler, String message, int code) {

        this.message = message;
        this.code = code;

    }

    public void execute() {
        // Type 1 is the only type that carries the extra int, so the stored code reaches the
        // server.
        Network.sendTableAction(this.message, 1, this.code);
        MenuPanel.dismissPopup();
    }
}
