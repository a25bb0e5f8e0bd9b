/*
 * Close-button handler that cancels the dialog rather than dismissing it, so the cancel listener's
 * sound and then the dismiss listener's reset both run.
 */
package com.calmevan.social.moregames;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private MoreGamesDialog owner;

    CloseClickListener(MoreGamesDialog dialog) {
        this.owner = dialog;
    }

    public final void onClick(View v) {
        owner.dialog.cancel();
    }
}
