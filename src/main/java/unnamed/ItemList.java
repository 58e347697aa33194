package unnamed;

/**
 * The logged-in user's profile and wallet, filled from the profile reply and shown by the profile
 * tabs. Round results add to balance; the table's per-player amounts set points.
 */
public final class ItemList {
    /**
     * The profile's seven text fields, in the order of the profile rows, of reply 84 and of
     * request 45.
     */
    public String name = "";
    public String phone = "";
    public String email = "";
    public String birthDate = "";
    public String address = "";
    public String city = "";
    public String bio = "";
    public long balance;
    public String balanceText = "0";
    public int points;
    public String pointsText = "0";
    public int quantity;
    public byte kind;
    public String[] names;
    public int[][] values;
    public String[][] valueTexts;
}
