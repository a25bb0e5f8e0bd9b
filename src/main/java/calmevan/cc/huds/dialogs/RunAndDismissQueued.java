package calmevan.cc.huds.dialogs;

/**
 * Runnable wrapper that runs callback and dismisses the dialog
 */
final class RunAndDismissQueued implements Runnable {
    private MessageDialog dialog;
    private final Runnable action;

    RunAndDismissQueued(MessageDialog dialog, Runnable action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void run() {
        // Action must be non-null. The dialog is dismissed only once it returns.
        action.run();
        dialog.dismiss();
    }
}
