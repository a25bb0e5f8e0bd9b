/*
 * Runnable that moves the comics window one page forward. Pages are numbered 0 to 6.
 */
package calmevan.cc.huds.dialogs;

import android.view.View;

import com.elravo.crimestory.R;

import calmevan.cc.locale.LocaleManager;

final class NextPageRunnable implements Runnable {
    private ComicsWindow dialog;

    NextPageRunnable(ComicsWindow dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // The page advances only while the next one is below 7, and the back button becomes
        // visible. For example, page 5 moves to page 6.
        if (dialog.pageState.getPage() + 1 < 7) {
            dialog.pageState.setPage(dialog.pageState.getPage() + 1);
            dialog.backButton.setVisibility(View.VISIBLE);
        }
        // When the last page is reached, the skip button becomes an OK button captioned as play,
        // and the next button is pointed at skipAction.
        if(dialog.pageState.getPage() + 1 >= 7) {
            dialog.skipButton.setNormalResource(R.drawable.n_btn_ok);
            dialog.skipText.setText(LocaleManager.translate("playCaption"));
            dialog.nextButton.setPressAction(dialog.skipAction);
        }
    }
}
