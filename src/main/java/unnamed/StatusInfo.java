/*
 * Holds one status record in public fields; the numeric strings start at "0", text is empty, code
 * is 1984 and kind is 0.
 */
package unnamed;

public final class StatusInfo {
    public String text;
    public String balance;
    public String total;
    public short code;
    public byte kind;
    public String score;
    public String level;

    public StatusInfo() {
        this.text = "";
        this.balance = "0";
        this.total = "0";
        this.code = 1984;
        this.kind = 0;
        this.score = "0";
        this.level = "0";
    }
}
