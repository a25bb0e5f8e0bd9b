package calmevan.cc.huds.dialogs;

/**
 * Runnable that effectively does nothing
 */
final class NoOpRunnable implements Runnable {
    /**
     * Used where a callback is required but no action is wanted, as in BadgeWindow.
     */
    @Override
    public final void run() {
    }
}
