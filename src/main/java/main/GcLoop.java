/*
 * Runs forever, requesting garbage collection every five seconds and ignoring interrupts.
 */
package main;

final class GcLoop implements Runnable {

    GcLoop(MMidlet midlet) {
    }

    public final void run() {
        while (true) {
            try {
                Runtime.getRuntime().gc();
                Thread.sleep(5000L);
            } catch (InterruptedException e) {
            }
        }
    }
}
