package unnamed;

/**
 * "Trở lại" on the profile: back to the page it was opened from, or to the home screen.
 */
final class CloseProfileAction implements Action {
    private final ProfileTabsScreen owner;

    CloseProfileAction(ProfileTabsScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        if (this.owner.previousPage == null) {
            GameController.getInstance().showConfirmScreen();
            return;
        }
        GameController.getInstance().clearScreens();
        GameController.getInstance().addScreen(this.owner.previousPage);
        GameController.currentScreen = this.owner.previousPage;
    }
}
