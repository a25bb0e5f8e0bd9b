/*
 * Click handler for the male card. It makes the footer button visible if it is still INVISIBLE
 * (4), moves it under the male card and records the choice as male for ConfirmSexRunnable.
 */
package calmevan.cc.huds.sex;

import android.view.View;

final class MaleClickListener implements View.OnClickListener {
    private SexSelectDialog dialog;

    MaleClickListener(SexSelectDialog sexSelectDialog) {
        this.dialog = sexSelectDialog;
    }

    @Override
    public final void onClick(View v) {
        if (this.dialog.footerButton.getVisibility() == 4) {
            this.dialog.footerButton.setVisibility(0);
        }
        this.dialog.footerButton.invalidate();
        this.dialog.moveFooterToMale();
        this.dialog.maleSelected = true;
    }
}
