/*
 * Runnable that calls BuildDialog.reopenMenuOnDismiss for its dialog and then dismisses the
 * dialog, in that order.
 */
package calmevan.cc.huds.buildmenu;

final class DismissRefreshTask implements Runnable {
    private BuildDialog dialog;

    DismissRefreshTask(BuildDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        BuildDialog.reopenMenuOnDismiss(this.dialog);
        this.dialog.dismiss();
    }
}
