/*
 * Picks the action, else the fallback, else an empty Runnable, runs it and then dismisses the
 * dialog; an exception from the run skips the dismissal.
 */
package calmevan.cc.huds.dialogs;

final class RunOrFallbackThenDismiss implements Runnable {
    private MessageDialog dialog;
    private final Runnable action;
    private final Runnable fallbackAction;

    RunOrFallbackThenDismiss(MessageDialog dialog, Runnable action, Runnable fallbackAction) {
        this.dialog = dialog;
        this.action = action;
        this.fallbackAction = fallbackAction;
    }

    @Override
    public final void run() {
        final Runnable r = action != null ? action : (fallbackAction != null ? fallbackAction : new Runnable() {
            public final void run() {}
        });
        r.run();
        dialog.dismiss();
    }
}
