/*
 * Clears MoreGamesDialog.loading after the dialog is dismissed, so show can open it again.
 */
package com.calmevan.social.moregames;

final class ResetRunnable implements Runnable {
    private DismissListener listener;

    ResetRunnable(DismissListener listener) {
        this.listener = listener;
    }

    public final void run() {
        MoreGamesDialog.loading = false;
    }
}
