package unnamed;

import main.GameCanvas;

/**
 * Message sending screen presenting a form for composing and sending private messages.
 *
 * <p>
 * Contains:
 * <ul>
 *   <li>Recipient nick text input field</li>
 *   <li>Message body text input field</li>
 *   <li>Command buttons for sending or closing</li>
 * </ul>
 *
 * @see MenuPanel
 * @see ActionPanel
 * @see TextLabel
 */
public final class SendMessageScreen extends MenuPanel {

    /** Text input field for the message recipient's nick. */
    ActionPanel recipientField;

    /** Text input field for entering the message body. */
    ActionPanel contentField = new ActionPanel("", 160, 0);

    /** The recipient nick passed to the screen. */
    String recipient = "";

    /**
     * Creates the message send screen with recipient and content fields.
     * Focuses the recipient field and sets the "Send" and "Close" commands.
     *
     * @param initialRecipient the recipient nick to pre-fill (can be empty)
     */
    public SendMessageScreen(String initialRecipient) {
        String[] allUsers = {""};
        recipient = "";
        recipient = initialRecipient;
        recipientField = new ActionPanel(initialRecipient, 50, 0);
        hintText = "Gửi tin nhắn";
        caption = "Gửi tin nhắn";
        // Vertical cursor: each control is placed below the previous control's height plus a
        // 3-pixel gap.
        int yPos = 35; // top of the recipient field

        // "Enter nick:"
        TextLabel lblTitle = null;
        lblTitle = new TextLabel("Nhập nick:", 2, 33);
        addItem(lblTitle);

        yPos += lblTitle.getHeight();
        // The width leaves 2 pixels on each side. The height comes from LayoutUtil.margin, so that
        // value must be set before this screen is built.
        recipientField.setBounds(2, yPos + 3, GameCanvas.screenWidth - 4, LayoutUtil.margin);
        addItem(recipientField);

        yPos += recipientField.getHeight() + 3;
        TextLabel lblUsers;
        addItem(lblUsers = new TextLabel("Nội dung", 2, yPos));

        yPos += lblUsers.getHeight() + 3;
        contentField.setBounds(2, yPos, GameCanvas.screenWidth - 4, LayoutUtil.margin);
        addItem(contentField);

        // Focus starts on the recipient field, so typing goes there first.
        selectItem(recipientField);
        leftCommand = new Command2("Gửi", new SendMessageCommand2(this));
        centerCommand = new Command2(UiStrings.getCloseLabel(), new CancelCommand(this));
        // Raised last, after every item and command exists.
        GameController.screenChanged = true;
    }
}
