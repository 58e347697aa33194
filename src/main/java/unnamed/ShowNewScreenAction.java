package unnamed;

final class ShowNewScreenAction implements Action {
        private final GamePanel panel;

        ShowNewScreenAction(GamePanel panel){
            this.panel= panel;
        }

        /**
         * Clears screenChanged, closes this panel, opens a fresh home screen, then sends signal
         * 0.
         */
        public void execute() {
            GameController.screenChanged = false;
            GameController.getInstance().removeScreen(this.panel);
            GameController.setCurrentScreen(new ScreenCallback());
            Network.sendSignal((byte) 0);
        }
    }
