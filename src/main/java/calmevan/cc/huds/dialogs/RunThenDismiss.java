package calmevan.cc.huds.dialogs;

/**
 * Simple runnable closure that invokes callback and dismisses the dialog
 */
final class RunThenDismiss implements Runnable {
    private MessageDialog dialog;
    private final Runnable action;

    RunThenDismiss(MessageDialog dialog, Runnable action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void run() {
        // Action runs before dismiss, so if it throws the dialog stays open. Action must be
        // non-null.
        action.run();
        dialog.dismiss();
    }
}
