/*
 * Runs on the UI thread after a successful Facebook connect. It shows a localized congratulation
 * dialog, reports the connection to analytics, and then runs the caller's callback if one was
 * given.
 */
package com.calmevan.social.facebook;

import com.elravo.gistat2.GIStat;

import calmevan.cc.huds.dialogs.MessageDialog;
import calmevan.cc.locale.LocaleManager;

final class ConnectSuccessRunnable implements Runnable {

  private CheckPublishRunnable owner;

  private final Runnable callback;

	ConnectSuccessRunnable(final CheckPublishRunnable owner, final Runnable callback) {
	  this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void run() {
		MessageDialog.showMessage(LocaleManager.translate("Congratulations"), LocaleManager.translate("FBConnectionSuccess"), LocaleManager.translate("thanks"), null);
    try {
      // Analytics exceptions are swallowed so the callback still runs.
      GIStat.socialNetworkConnect("Facebook");
    } catch (Exception e) {}
		if (callback != null) {
			callback.run();
		}
	}

}
