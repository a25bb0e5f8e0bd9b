/*
 * Shows the more-games list in a dialog. show uses the static loading flag so only one dialog
 * opens until ResetRunnable clears it on dismissal. The constructor, run on the UI thread, reuses
 * the static controller while the activity is the same, registers itself as load listener, starts
 * loadOffers and shows the dialog; load results then hide the progress bar.
 */
package com.calmevan.social.moregames;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.elravo.crimestory.R;

import java.lang.ref.WeakReference;

public final class MoreGamesDialog implements LoadListener{
	Dialog dialog;
	static boolean loading = false;
	private static MoreGamesController controller;
	private static WeakReference<Activity> controllerActivity;

	public MoreGamesDialog(Activity act) {
		dialog = new Dialog(act, R.style.UIWindow);
		dialog.setContentView(R.layout.moregames_view);

		// A different or collected activity gets a new controller, because the controller uses its
		// activity for resources and package queries.
		if (controller == null || controllerActivity == null || controllerActivity.get() != act) {
			controller = new MoreGamesController(act);
			controllerActivity = new WeakReference<Activity>(act);
		}
		controller.listenerRef = this != null ? new WeakReference<LoadListener>(this) : null;
		ListView listView = (ListView)dialog.findViewById(R.id.listview);
		listView.setAdapter(controller.getAdapter());
		listView.setDivider(null);
		listView.setDividerHeight(0);
		controller.loadOffers();

		Button close = (Button)dialog.findViewById(R.id.but_close);
		close.setOnClickListener(new CloseClickListener(this));

		dialog.setOnDismissListener(new DismissListener(this, act));
		dialog.setOnCancelListener(new CancelListener(this, act));

		dialog.show();
	}

	public static void show(Activity activity) {
		if (!loading) {
			loading = true;
			activity.runOnUiThread(new DialogOpener(activity));
		}
	}

	private void hideProgress() {
		dialog.findViewById(R.id.progressBar1).setVisibility(View.GONE);
	}

	public final void onLoaded() {
		hideProgress();
	}

	public final void onLoadFailed() {
		hideProgress();
		// The failure text appears only with no rows, so a list kept from an earlier load stays
		// visible after a later failure.
		if (controller.getAdapter().getCount() == 0) {
			dialog.findViewById(R.id.textView_failload).setVisibility(View.VISIBLE);
		}
	}
}
