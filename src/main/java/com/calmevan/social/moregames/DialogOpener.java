/*
 * Runnable that builds a MoreGamesDialog on the UI thread; the constructor itself shows the dialog
 * and starts loading, so the instance isn't kept.
 */
package com.calmevan.social.moregames;

import android.app.Activity;

final class DialogOpener implements Runnable {
	private final Activity activity;

	DialogOpener(Activity activity) {
		this.activity = activity;
	}

	public final void run() {
		MoreGamesDialog moreGamesDialog = new MoreGamesDialog(activity);
	}
}
