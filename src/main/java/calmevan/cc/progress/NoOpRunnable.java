/*
 * An action that does nothing, passed to dialogs whose button needs no follow-up.
 */
package calmevan.cc.progress;

final class NoOpRunnable implements Runnable {
    NoOpRunnable() {
    }
    @Override
    public final void run() {
    }
}
