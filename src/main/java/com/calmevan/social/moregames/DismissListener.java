/*
 * Runs on every dismissal, by cancel or otherwise, posting a ResetRunnable to the UI thread so
 * MoreGamesDialog.show can open the dialog again.
 */
package com.calmevan.social.moregames;

import android.app.Activity;
import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
    private MoreGamesDialog owner;
    private final Activity activity;

    DismissListener(MoreGamesDialog dialog, Activity activity) {
        owner = dialog;
        this.activity = activity;
    }

    public final void onDismiss(DialogInterface dialog) {
        activity.runOnUiThread(new ResetRunnable(this));
    }
}
