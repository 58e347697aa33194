package unnamed;

/**
 * Action: reloads the profile tabs screen data.
 */
final class RefreshAction4 implements Action {
    private final UseOrEditAction owner;

    /**
     * @param action the {@link UseOrEditAction} handler that owns this action
     */
    RefreshAction4(UseOrEditAction action) {
        this.owner = action;
    }

    /**
     * Closes the question through ProfileTabsScreen.dismissPopup().
     */
    public final void execute() {
        // A static call that does not depend on the owner.
        ProfileTabsScreen.dismissPopup();
    }
}
