/*
 * Shows a localized congratulations dialog after a Twitter connect; TwitterTask posts it to the UI
 * thread, and the button gets a null action.
 */
package com.calmevan.social.twitter;

import calmevan.cc.huds.dialogs.MessageDialog;
import calmevan.cc.locale.LocaleManager;

final class ConnectSuccessRunnable implements Runnable {
    private TwitterTask task;

    ConnectSuccessRunnable(TwitterTask task) {
        super();
        this.task = task;
    }

    @Override
    public final void run() {
        MessageDialog.showMessage(LocaleManager.translate("Congratulations"), LocaleManager.translate("TwitterConnectionSuccess"), LocaleManager.translate("thanks"), null);
    }
}
