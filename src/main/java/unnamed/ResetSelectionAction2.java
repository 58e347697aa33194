package unnamed;

/**
 * Removes the edit text buffer and clears the selection.
 *
 * Used when the input text buffer needs to be reset without
 * committing any changes.
 */
final class ResetSelectionAction2 implements Action {
    private final UseOrEditAction owner;

    ResetSelectionAction2(UseOrEditAction handler) {
        this.owner = handler;
    }

    /**
     * Resets the text buffer and clears selection.
     */
    public final void execute() {
        // The input is cleared and made visible before removal, so it is clean if added again.
        // selected -1 clears the selection index.
        UseOrEditAction.ownerOf(owner).actionPanel.clear();
        UseOrEditAction.ownerOf(owner).actionPanel.visible = true;
        UseOrEditAction.ownerOf(owner).removeItem(UseOrEditAction.ownerOf(owner).actionPanel);
        UseOrEditAction.ownerOf(owner).selected = -1;
    }
}
