/*
 * Runnable posted to the UI thread when the more-games dialog is cancelled; its only effect is
 * playing the shared click sound.
 */
package com.calmevan.social.moregames;

import calmevan.cc.assets.SoundManager;

final class CancelRunnable implements Runnable {
    private CancelListener cancelListener;

    CancelRunnable(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public final void run() {
        SoundManager.playClick();
    }
}
