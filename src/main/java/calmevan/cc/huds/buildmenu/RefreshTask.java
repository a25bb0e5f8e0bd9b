/*
 * Runnable that runs the dialog's onCancel action, removes all footer views, and only then calls
 * initViews on the dialog.
 */
package calmevan.cc.huds.buildmenu;

final class RefreshTask implements Runnable {
    private BuildDialog dialog;

    RefreshTask(BuildDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        this.dialog.onCancel.run();
        this.dialog.footerLayout.removeAllViews();
        this.dialog.initViews();
    }
}
