/*
 * Shows a localized error dialog on the UI thread when uploading the screenshot throws. The dialog
 * gets an empty button label and no callback.
 */
package com.calmevan.social.facebook;

import calmevan.cc.huds.dialogs.MessageDialog;
import calmevan.cc.locale.LocaleManager;

final class ScreenshotFailRunnable implements Runnable {

  private ScreenshotPostRunnable owner;

	ScreenshotFailRunnable(final ScreenshotPostRunnable owner) {
	  this.owner = owner;
	}

	@Override
	public final void run() {
		MessageDialog.showMessage(LocaleManager.translate("TicketWindowHeaderError"), LocaleManager.translate("failed_screenshot"), "", null);
	}

}
