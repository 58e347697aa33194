package unnamed;

/**
 * Action: reads the two input fields and, when both are filled in,
 * sends command 63 with them to the server.
 */
final class SubmitAction implements Action {
    private final UseOrEditAction owner;

    /**
     * @param action the {@link UseOrEditAction} handler that owns this action
     */
    SubmitAction(UseOrEditAction action) {
        this.owner = action;
    }

    /**
     * Reads the amount and code fields and sends the command to the server.
     */
    public final void execute() {
        String amount = UseOrEditAction.ownerOf(owner).getAmountText();
        String code = UseOrEditAction.ownerOf(owner).getCodeText();
        // If either field is empty, nothing is sent.
        if (amount.equals("") || code.equals("")) {
            return;
        }

        String string = code;
        String string2 = amount;

        Packet command = new Packet(0, 63);

        // Wire layout is byte 1, short amount, byte code. parseShort and parseByte throw
        // NumberFormatException for non-numeric or out-of-range text, e.g. amount 40000 or code
        // 200, and then no packet is sent.
        TextRenderer.writeByte((byte) 1, command);
        try {
            TextRenderer.writeShortValue(Short.parseShort(string2), command);
            TextRenderer.writeByte(Byte.parseByte(string), command);
        } catch (NumberFormatException e) {
            return;
        }

        NetworkManager.sendPacket(command);
        // The question is closed once the request is out; reply 63 brings the answer.
        MenuPanel.dismissPopup();
    }
}
