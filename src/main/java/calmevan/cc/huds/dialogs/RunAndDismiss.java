package calmevan.cc.huds.dialogs;

/**
 * Runnable wrapper that runs callback and dismisses the dialog
 */
final class RunAndDismiss implements Runnable {
    private MessageDialog dialog;
    private final Runnable action;

    RunAndDismiss(MessageDialog dialog, Runnable action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void run() {
        // Dismissal happens only after action returns. Action must be non-null.
        action.run();
        dialog.dismiss();
    }
}
