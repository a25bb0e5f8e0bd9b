package calmevan.cc.utils;

/**
 * A raw runnable task that does not throw an exception.
 *
 */
final class SafeRunnable implements Runnable {
    private FadeOutListener owner;
    private final Runnable task;

    SafeRunnable(final FadeOutListener owner, final Runnable task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        // Any Exception from the task, including one from a null task, is swallowed. Errors still
        // propagate.
        try {
            task.run();
        } catch (Exception ignored) {
        }
    }
}
