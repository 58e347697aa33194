package unnamed;

final class SendRecordCommand implements Action {
    private final InviteCommand screen;

    SendRecordCommand(InviteCommand screen) {
        this.screen = screen;
    }

    public final void execute() {
        MenuScreen.dismissPopup();

        MenuCommand.getInstance(InviteCommand.getOwner(this.screen)).close();

        GameController.getInstance().removeScreens(
            GameController.screens, GameController.screenCount);

        // Send the selected record code to the server
        Network.sendRecordCode(CardTableScreen.selectedCardId);

        // Clear the selected record ID
        CardTableScreen.selectedCardId = "";

        MenuCommand.getInstance(InviteCommand.getOwner(this.screen)).open();
    }

}
