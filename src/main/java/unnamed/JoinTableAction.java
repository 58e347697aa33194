package unnamed;

/**
 * "Chọn" on the table list, and "Gửi" on its password bar: joins the selected table.
 */
final class JoinTableAction implements Action {
    private final CardTableScreen owner;

    JoinTableAction(CardTableScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.joinTable();
    }
}
