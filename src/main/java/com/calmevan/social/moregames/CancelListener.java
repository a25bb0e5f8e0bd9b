/*
 * Handles cancellation of the more-games dialog by posting a CancelRunnable to the activity's UI
 * thread, which plays the click sound; resetting after the dialog closes is left to
 * DismissListener.
 */
package com.calmevan.social.moregames;

import android.app.Activity;
import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
    private MoreGamesDialog owner;
    private final Activity activity;

    CancelListener(MoreGamesDialog dialog, Activity activity) {
        owner = dialog;
        this.activity = activity;
    }

    public final void onCancel(DialogInterface dialog) {
        activity.runOnUiThread(new CancelRunnable(this));
    }
}
