/*
 * Runnable that moves the comics window one page back and restores the next button to
 * page-turning.
 */
package calmevan.cc.huds.dialogs;

import android.view.View;

final class PrevPageRunnable implements Runnable {
    private ComicsWindow dialog;

    PrevPageRunnable(ComicsWindow dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (dialog.pageState.getPage() > 0) {
            dialog.pageState.setPage(dialog.pageState.getPage() - 1);

            dialog.nextButton.setVisibility(View.VISIBLE);
            // This undoes NextPageRunnable's switch of the next button to skipAction.
            dialog.nextButton.setPressAction(dialog.nextPageAction);
        }
        // Page plus one equal to 1 means page 0, the first page. The back button is hidden there,
        // including when the window was already on page 0.
        if(dialog.pageState.getPage() + 1 == 1) {
            dialog.backButton.setVisibility(View.INVISIBLE);
        }
    }
}
