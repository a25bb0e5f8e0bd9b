/*
 * Runnable that first dismisses its BuildDialog and then runs that dialog's onConfirm action.
 */
package calmevan.cc.huds.buildmenu;

final class DismissTask implements Runnable {
    private BuildDialog dialog;

    DismissTask(BuildDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        this.dialog.dismiss();
        this.dialog.onConfirm.run();
    }
}
