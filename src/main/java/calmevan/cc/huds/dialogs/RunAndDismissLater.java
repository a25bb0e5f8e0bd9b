package calmevan.cc.huds.dialogs;

/**
 * Runnable wrapper that runs callback and dismisses the dialog
 */
final class RunAndDismissLater implements Runnable {
    private MessageDialog dialog;
    private final Runnable action;

    RunAndDismissLater(MessageDialog dialog, Runnable action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void run() {
        // Action runs first, then dismiss. A null action throws before dismissal.
        action.run();
        dialog.dismiss();
    }
}
