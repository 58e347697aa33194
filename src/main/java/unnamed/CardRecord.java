package unnamed;

/**
 * RMS persistence entry for login credentials
 */
public final class CardRecord {
    /**
     * Username field
     * Default is an empty string
     */
    public String account   = "";

    /**
     * Password field
     * Default is an empty string
     */
    public String password = "";

    /**
     * Parameterized constructor — used when saving a CardRecord
     * to RMS with "remember me" checked
     *
     * @param account  username
     * @param password password (plaintext; stored in RMS)
     */
    public CardRecord(String account, String password) {
        this.account  = account;
        this.password = password;
    }

    /**
     * Default no-argument constructor
     */
    public CardRecord() {
    }

}
