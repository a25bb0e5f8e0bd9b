/*
 * Runnable that disposes a personage and then runs the optional follow-up. If dispose2 throws, the
 * exception propagates and the follow-up is skipped.
 */
package calmevan.cc.objects;

final class RemovalCallback implements Runnable {
    private Personage personage;
    private final Runnable callback;

    RemovalCallback(Personage parent, Runnable callback) {
        this.personage = parent;
        this.callback = callback;
    }

    public final void run() {
        this.personage.dispose2();
        if (this.callback != null) {
            this.callback.run();
        }
    }
}
