package unnamed;

/** Sends a code packet and dismisses the popup. */
final class SendCodeCommand implements Action {
    private final String code;
    private final int count;

    SendCodeCommand(final InviteHandler parent, String code, int count) {
        this.code = code;
        this.count = count;
    }

    public final void execute() {
        Network.sendCode(this.code, 0, this.count);
        MenuPanel.dismissPopup();
    }

}
