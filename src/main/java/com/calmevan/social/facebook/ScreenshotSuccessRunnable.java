/*
 * Confirms the screenshot upload with a localized dialog on the UI thread and counts it as a
 * screenshot share through FacebookShare.reportShare(true).
 */
package com.calmevan.social.facebook;

import calmevan.cc.huds.dialogs.MessageDialog;
import calmevan.cc.locale.LocaleManager;

final class ScreenshotSuccessRunnable implements Runnable {

  private ScreenshotPostRunnable owner;

	ScreenshotSuccessRunnable(final ScreenshotPostRunnable owner) {
	  this.owner = owner;
	}

	@Override
	public final void run() {
		MessageDialog.showMessage(LocaleManager.translate("Congratulations"), LocaleManager.translate("screenshot_Done"), "", null);
		FacebookShare.reportShare(true);
	}

}
