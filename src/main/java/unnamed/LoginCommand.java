package unnamed;

import main.GameCanvas;

final class LoginCommand implements Action {
    private final LoginScreen screen;
    LoginCommand(LoginScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // Ignore if logging out
        // Otherwise submit the login credentials
        if (!LoginScreen.loggingOut) {
            this.screen.submitLogin();
        }
        // Clear the action key pressed flag
        GameCanvas.keyPressedFlags[16] = false;
    }

}
