/*
 * Runnable that plays the click sound and then dismisses the held BuyLandHud.
 */
package calmevan.cc.huds.dialogs;

import calmevan.cc.assets.SoundManager;

final class CloseRunnable implements Runnable {
    private BuyLandHud dialog;

    CloseRunnable(BuyLandHud dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        SoundManager.playClick();
        dialog.dismiss();
    }
}
