/*
 * Holds UI labels and messages as two-entry arrays, with Vietnamese text at index 0 and mostly
 * English text at index 1. The getters return the entry picked by the language index. A static
 * block fills every array once when the class loads, and the getters only read them. rankTitleFor
 * maps a numeric rank onto eleven titles in bands five wide.
 */
package unnamed;

public final class UiStrings {

	/**
	 * Index used by every getter; only 0 and 1 are valid, since each label array has two entries,
	 * and any other value makes the getters throw ArrayIndexOutOfBoundsException.
	 */
	private static int language = 0;

	/**
	 * Each label array holds exactly two entries, one per language.
	 */
	private static final String[] loginLabels;
	private static final String[] registerLabels;
	private static final String[] selectLabels;
	private static final String[] backLabels;
	private static final String[] cancelLabels;
	private static final String[] closeLabels;
	private static final String[] exitLabels;
	private static final String[] clearLabels;
	private static final String[] okLabels;
	/**
	 * Public and not a language pair: eight buzz phrases that callers index directly.
	 */
	public static final String[] buzzTexts;
	private static final String[] sendLabels;
	private static final String[] fightLabels;
	private static final String[] passLabels;
	private static final String[] followLabels;
	private static final String[] raiseLabels;
	private static final String[] betLabels;
	private static final String[] drawLabels;
	private static final String[] meldLabels;
	private static final String[] dealLabels;
	private static final String[] readyLabels;
	private static final String[] startLabels;
	private static final String[] borderLabels;
	private static final String[] checkLabels;
	private static final String[] finishLabels;
	private static final String[] goLabels;
	private static String[] undoLabels;
	private static String[] cancelSampLabels;
	private static String[] changeLabels;
	private static String[] topHandLabels;
	private static String[] midHandLabels;
	private static String[] botHandLabels;
	private static String[] setLabels;
	private static String[] unsetLabels;
	private static String[] sendGameLabels;
	private static String[] lottoLabels;
	/**
	 * Message arrays follow the same two-entry layout as the label arrays.
	 */
	private static final String[] notEnoughInfoMessages;
	private static final String[] pleaseWaitMessages;
	private static final String[] exitConfirmMessages;
	private static final String[] connectErrorMessages;
	/**
	 * Eleven rank titles in ascending order, indexed by rankTitleFor rather than by language.
	 */
	private static String[] rankTitles;

	static {
		String[] passwordLabels = {"Mật Khẩu", "PassWord"};
		String[] hiddenLoginLabels = {"Đăng nhập ẩn", "Avaliable"};
		loginLabels = new String[]{"Đăng nhập", "Login"};
		registerLabels = new String[]{"Đăng ký", "Register"};
		String[] logoutLabels = {"Đăng xuất", "Logout"};
		String[] rememberLabels = {"Nhớ lại", "Remind"};
		String[] lostPasswordLabels = {"Quên mật khẩu", "Lost Pass"};
		selectLabels = new String[]{"Chọn", "Select"};
		backLabels = new String[]{"Trở lại", "Back"};
		cancelLabels = new String[]{"Huỷ", "Cancel"};
		closeLabels = new String[]{"Đóng", "Close"};
		exitLabels = new String[]{"Thoát", "Exit"};
		clearLabels = new String[]{"Xoá", "Clear"};
		okLabels = new String[]{"Đồng ý", "Ok"};
		String[] setupLabels = {"Cài đặt", "setup"};
		// buzzTexts has one set of phrases only, so the language index does not apply to it.
		buzzTexts = new String[]{
			"BUZZ!!!", "Nhanh lên nào!!!", "Nhanh em về cho con bú", 
			"Lâu vãi!!!", "Nhanh lên poa!!!", "Nhanh nào kưng!!!", 
			"Lâu vật vã!!!", "Nhanh các thím ơi!!!"};
		String[] addLabels = {"Thêm", "Add"};
		String[] addNickLabels = {"Thêm bạn", "Add nick"};
		String[] addGroupLabels = {"Thêm nhóm", "Add group"};
		String[] deleteNickLabels = {"Xoá nick", "Delete nick"};
		String[] deleteGroupLabels = {"Xoá group", "Delete group"};
		String[] groupLabels = {"Nhóm", "Group"};
		String[] createGroupLabels = {"Tạo Nhóm", "Other"};
		String[] smileyLabels = {"Biểu tượng vui", "Smiley"};
		String[] aboutLabels = {"Giới thiệu", "About"};
		String[] themeLabels = {"Giao diện", "Themes"};
		String[] languageLabels = {"Ngôn ngữ", "Language"};
		String[] chatGroupLabels = {"Chat nhóm", "Chat group"};
		String[] chatWithLabels = {"Chat với", "Chat with"};
		String[] sendGroupLabels = {"Gửi nhóm", "Send group"};
		String[] sendListLabels = {"Gửi hết", "Send list"};
		String[] hiddenIdLabels = {"Bật/tắt ID ẩn", "On/Off ID"};
		String[] statusLabels = {"Trạng thái", "Status"};
		String[] chatFriendLabels = {"Bạn chat", "Chat friend"};
		String[] placeShipsLabels = {"Đặt tàu", "set board"};
		String[] theEndLabels = {"Kết thúc", "The end"};
		sendLabels = new String[]{"Gửi", "Send"};
		String[] attackLabels = {"Bắn", "Attack"};
		fightLabels = new String[]{"Đánh", "Fight"};
		passLabels = new String[]{"Bỏ", "Pass"};
		// Both entries are the same, so the follow label reads the same in either language.
		followLabels = new String[]{"Theo", "Theo"};
		// At index 1 the raise and bet labels are both "Add", so callers that branch on a button's
		// text cannot tell the two apart in that language.
		raiseLabels = new String[]{"Tố", "Add"};
		betLabels = new String[]{"Đặt cược", "Add"};
		String[] raiseAllLabels = {"Tố hết", "Add all"};
		String[] maleLabels = {"Nam", "Male"};
		String[] femaleLabels = {"Nữ", "Female"};
		String[] helpLabels = {"Hướng dẫn", "Help"};
		// At index 1 the draw and meld labels are both "Get".
		drawLabels = new String[]{"Bốc", "Get"};
		meldLabels = new String[]{"Hạ phỏm", "Get"};
		dealLabels = new String[]{"Ăn bài", "Get card"};
		readyLabels = new String[]{"Sẵn sàng", "Ready"};
		startLabels = new String[]{"Bắt đầu", "Start"};
		borderLabels = new String[]{"Cược biên", "Betting border"};
		checkLabels = new String[]{"Kiểm tra", "Check"};
		finishLabels = new String[]{"Xong", "Finish"};
		String[] autoLabels = {"Tự động", "Auto"};
		String[] sideBetLabels = {"Ké cửa", "Ké cửa"};
		goLabels = new String[]{"K.sẵn sàng", "Go"};
		// Both entries are the same; getSampLabel returns this pair.
		undoLabels = new String[]{"Báo Sâm", "Báo Sâm"};
		cancelSampLabels = new String[]{"Hủy Báo", "Hủy Báo"};
		changeLabels = new String[]{"Đổi", "Change"};
		topHandLabels = new String[]{"Chi đầu", "Top Hand"};
		midHandLabels = new String[]{"Chi giữa", "Mid Hand"};
		botHandLabels = new String[]{"Chi cuối", "Bot Hand"};
		setLabels = new String[]{"Đặt", "Set"};
		unsetLabels = new String[]{"Bỏ đặt", "Unset"};
		sendGameLabels = new String[]{"Tặng", "Send Game"};
		lottoLabels = new String[]{"Lotto", "Lotto"};
		notEnoughInfoMessages = new String[]{"Bạn chưa nhập đủ thông tin", "Not Enough Infomation"};
		String[] invalidLoginMessages = {"Tên đăng nhập hoặc password không đúng. Bạn vui lòng thử lại.",
			"Nick or pass is invalid, please try again"};
		pleaseWaitMessages = new String[]{"Xin Chờ", "Please wait....."};
		exitConfirmMessages = new String[]{"Bạn muốn thoát ??", "Do you want exit ??"};
		String[] addNickErrorMessages = {"Có lỗi khi thêm bạn", "Error add nick"};
		String[] deleteNickErrorMessages = {"Có lỗi khi xoá nick. Vui lòng thử lại sau",
			"Error delete nick, please try again later."};
		String[] deleteNickSuccessMessages = {"Xoá nick thành công", "Nick is deleted successful."};
		String[] deleteGroupErrorMessages = {"Có lỗi khi xoá nhóm. Vui lòng thử lại sau",
			"Error delete group, please try again later."};
		String[] deleteGroupSuccessMessages = {"Xoá group thành công", "Group is deleted successful."};
		String[] chooseGroupMessages = {"Bạn chưa chọn nhóm", "Please choose a group"};
		String[] aboutMessages = {"Chương trình sChat được phát triển bởi cty BRIGHTWAVE",
			"sChat is developed by BRIGHTWAVE"};
		String[] nickExistsMessages = {"Nick đã có trong danh sách", "Nick existed"};
		connectErrorMessages = new String[]{"Không thể kết nối, xin kiểm tra lại tài khoản và cấu hình mạng.",
			"Have a problem connect, please try again later"};
		String[] placeAllShipsMessages = {"Vui lòng bố trí tất cả tàu lên trận địa",
			"Please set full board into map"};
		String[] shipsPlacedMessages = {"Bạn đã hoàn thành việc bố trí trận địa, vui lòng gửi thông tin lên server",
			"All board is set, please send info to server"};
		String[] levelTitles = {
			"Nông dân", "Sơ nhập", "Vô danh",
			"Thần cơ diệu toán", "Oai trấn nhất phương",
			"Ngạo thị quần hùng", "Nhất đại tôn sư",
			"Kinh thế độc vũ", "Truyền thuyết chí tôn", "Vô song vương giả"};
		// Title order matters: position n is returned for the nth rank band in rankTitleFor.
		rankTitles = new String[]{
			"Nhập môn", "Tập sự", "Nghiệp dư", "Chuyên nghiệp",
			"Cao thủ", "Siêu sao", "Sư bài", "Thánh bài", "Thần bài",
			"Huyền thoại", "Thần thoại"};
		String[] buyLabels = {"Mua", "Nạp K"};
	}

	/**
	 * Ranks below 6 give the first title, then each five-wide band moves up one title: 6–10 the
	 * second, up to 46–50 the tenth, and 51 or more the last. E.g. rank 23 falls in 21–25 and
	 * returns rankTitles[4]. Negative ranks fall in the first band.
	 */
	public static String rankTitleFor(final int rank) {
		if (rank < 6) return rankTitles[0];
		if (rank >= 6 && rank < 11) return rankTitles[1];
		if (rank >= 11 && rank < 16) return rankTitles[2];
		if (rank >= 16 && rank < 21) return rankTitles[3];
		if (rank >= 21 && rank < 26) return rankTitles[4];
		if (rank >= 26 && rank < 31) return rankTitles[5];
		if (rank >= 31 && rank < 36) return rankTitles[6];
		if (rank >= 36 && rank < 41) return rankTitles[7];
		if (rank >= 41 && rank < 46) return rankTitles[8];
		if (rank >= 46 && rank < 51) return rankTitles[9];
		if (rank >= 51) return rankTitles[10];
		return "Chưa có";
	};

	/**
	 * Each getter from here on returns its pair's entry at the current language index.
	 */
	public static final String getRaiseLabel() {
		return raiseLabels[language];
	}

	/**
	 * At index 0 this equals the literal that ActionCommand compares for its bet branch.
	 */
	public static final String getBetLabel() {
		return betLabels[language];
	}

	public static final String getBorderLabel() {
		return borderLabels[language];
	}

	public static final String getCheckLabel() {
		return checkLabels[language];
	}

	public static final String getFinishLabel() {
		return finishLabels[language];
	}

	/**
	 * Returns "Theo" for either index.
	 */
	public static final String getFollowLabel() {
		return followLabels[language];
	}

	/**
	 * ActionCommand sends wager flag 1 when its button shows this label.
	 */
	public static final String getReadyLabel() {
		return readyLabels[language];
	}

	/**
	 * ActionCommand sends wager flag 0 when its button shows this label.
	 */
	public static final String getGoLabel() {
		return goLabels[language];
	}

	/**
	 * ActionCommand resets its button to this label after a bet and sends a seat request when
	 * pressed with it.
	 */
	public static final String getStartLabel() {
		return startLabels[language];
	}

	public static final String getDealLabel() {
		return dealLabels[language];
	}

	/**
	 * Shares its index-1 text with getMeldLabel.
	 */
	public static final String getDrawLabel() {
		return drawLabels[language];
	}

	public static final String getMeldLabel() {
		return meldLabels[language];
	}

	public static final String getPassLabel() {
		return passLabels[language];
	}

	public static final String getFightLabel() {
		return fightLabels[language];
	}

	public static final String getSendLabel() {
		return sendLabels[language];
	}

	public static final String getOkLabel() {
		return okLabels[language];
	}

	public static final String getCancelLabel() {
		return cancelLabels[language];
	}

	/**
	 * ActionCommand uses this for the select command of its raise dialog.
	 */
	public static final String getSelectLabel() {
		return selectLabels[language];
	}

	public static final String getBackLabel() {
		return backLabels[language];
	}

	/**
	 * Used for close commands, such as the right soft key on the lottery screen.
	 */
	public static final String getCloseLabel() {
		return closeLabels[language];
	}

	/**
	 * Returns "Lotto" for either index.
	 */
	public static final String getLottoLabel() {
		return lottoLabels[language];
	}

	public static final String getExitLabel() {
		return exitLabels[language];
	}

	public static final String getSendGameLabel() {
		return sendGameLabels[language];
	}

	public static final String getClearLabel() {
		return clearLabels[language];
	}

	public static final String getLoginLabel() {
		return loginLabels[language];
	}

	public static final String getNotEnoughInfoMessage() {
		return notEnoughInfoMessages[language];
	}

	/**
	 * ActionCommand sets its button to this after sending a request, so the button matches none of
	 * its branches.
	 */
	public static final String getPleaseWaitMessage() {
		return pleaseWaitMessages[language];
	}

	public static final String getExitConfirmMessage() {
		return exitConfirmMessages[language];
	}

	public static final String getConnectErrorMessage() {
		return connectErrorMessages[language];
	}

	public static final String getRegisterLabel() {
		return registerLabels[language];
	}

	/**
	 * Reads undoLabels, whose two entries are the same.
	 */
	public static final String getSampLabel() {
		return undoLabels[language];
	}
	/**
	 * Both entries are the same.
	 */
	public static final String getCancelSampLabel() {
		return cancelSampLabels[language];
	}
	public static final String getChangeLabel() {
		return changeLabels[language];
	}
	/**
	 * The top, mid and bottom hand getters return three distinct labels in each language.
	 */
	public static final String getTopHandLabel() {
		return topHandLabels[language];
	}
	public static final String getMidHandLabel() {
		return midHandLabels[language];
	}
	public static final String getBotHandLabel() {
		return botHandLabels[language];
	}
	/**
	 * The set and unset pair gives opposite labels for one toggle.
	 */
	public static final String getSetLabel() {
		return setLabels[language];
	}
	public static final String getUnsetLabel() {
		return unsetLabels[language];
	}
}
