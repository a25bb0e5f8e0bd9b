/*
 * Click handler for the female card. It makes the footer button visible if it is still INVISIBLE
 * (4), moves it under the female card and records the choice as not male for ConfirmSexRunnable.
 */
package calmevan.cc.huds.sex;

import android.view.View;

final class FemaleClickListener implements View.OnClickListener {
    private SexSelectDialog dialog;

    FemaleClickListener(SexSelectDialog sexSelectDialog) {
        this.dialog = sexSelectDialog;
    }

    @Override
    public final void onClick(View v) {
        if (this.dialog.footerButton.getVisibility() == 4) {
            this.dialog.footerButton.setVisibility(0);
        }
        this.dialog.footerButton.invalidate();
        this.dialog.moveFooterToFemale();
        this.dialog.maleSelected = false;
    }
}
