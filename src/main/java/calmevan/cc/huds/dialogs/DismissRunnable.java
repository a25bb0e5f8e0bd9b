/*
 * Runnable that dismisses the held BuyLandHud without playing any sound.
 */
package calmevan.cc.huds.dialogs;

final class DismissRunnable implements Runnable {
    private BuyLandHud dialog;

    DismissRunnable(BuyLandHud dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
    }
}
