/*
 * Runnable that holds a BuyLandHud and, when run, only calls SoundManager.playClickUnpossible.
 */
package calmevan.cc.huds.dialogs;

import calmevan.cc.assets.SoundManager;

final class ActionRunnable implements Runnable {
    private BuyLandHud dialog;

    ActionRunnable(BuyLandHud dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        SoundManager.playClickUnpossible();
    }
}
