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
        // The buffer is reset and set active before removal, so it is clean if added again.
        // selected -1 clears the selection index.
        UseOrEditAction.ownerOf(owner).textBuffer.reset();
        UseOrEditAction.ownerOf(owner).textBuffer.active = true;
        UseOrEditAction.ownerOf(owner).removeItem(UseOrEditAction.ownerOf(owner).textBuffer);
        UseOrEditAction.ownerOf(owner).selected = -1;
    }
}
