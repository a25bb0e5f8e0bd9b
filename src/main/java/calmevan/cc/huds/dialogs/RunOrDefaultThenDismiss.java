/*
 * Runs the primary action, or the fallback when the primary is null, or nothing when both are
 * null, and then dismisses the dialog.
 */
package calmevan.cc.huds.dialogs;

/**
 * Runnable wrapper that runs callback and dismisses the dialog
 */
final class RunOrDefaultThenDismiss implements Runnable {
    private MessageDialog dialog;
    private final Runnable action;
    private final Runnable fallbackAction;

    RunOrDefaultThenDismiss(MessageDialog dialog, Runnable action, Runnable fallbackAction) {
        this.dialog = dialog;
        this.action = action;
        this.fallbackAction = fallbackAction;
    }

    @Override
    public final void run() {
        final Runnable r;
        if (action != null) {
            r = action;
        } else {
            r = fallbackAction != null ? fallbackAction : new Runnable() {
                public final void run() {
                }
            };
        }
        // Dismissal comes after the run, so if the chosen action throws, the dialog stays open.
        r.run();
        dialog.dismiss();
    }
}
