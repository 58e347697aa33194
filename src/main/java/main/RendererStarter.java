package main;

import unnamed.CardRenderer;

/**
 * Runs CardRenderer.render on a thread of its own.
 */
final class RendererStarter implements Runnable {

    RendererStarter(GameCanvas canvas) {
    }

    public final void run() {
        CardRenderer.render();
    }
}
