package main;

import unnamed.CardMetrics;

/**
 * Runs CardMetrics.render on a thread of its own.
 */
final class RendererStarter implements Runnable {

    RendererStarter(GameCanvas canvas) {
    }

    public final void run() {
        CardMetrics.render();
    }
}
