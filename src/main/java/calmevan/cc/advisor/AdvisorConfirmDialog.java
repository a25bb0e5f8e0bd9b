/*
 * Builds advisor dialogs with one or two scaled BigButtons and wires their click actions; the
 * object itself holds only an optional onClose runnable. The one-button form closes its dialog on
 * confirm and then runs onClose. The two-button forms pass the confirm and cancel runnables to the
 * buttons and hand the last runnable to a dialog subclass. No constructor keeps its dialog, so
 * only the click actions can reach it, and setOnClose affects only clicks that happen after it is
 * called.
 */
package calmevan.cc.advisor;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.elravo.crimestory.R;

import calmevan.cc.huds.HudManager;
import calmevan.crimestory.huds.objects.BigButton;

public final class AdvisorConfirmDialog {

    /**
     * Read at click time by CancelClickAction and ConfirmClickAction; null means nothing extra
     * runs.
     */
    Runnable onClose;

    public AdvisorConfirmDialog(final String title, final String description, final String text) {
        // Clamps the shorter screen side to 480, so button sizes stop growing on larger screens.
        float shorterSide = HudManager.getShorterSide() > 480 ? 480 : HudManager.getShorterSide();
        // k scales every size below: at 480, k = 480 * 0.1 / 200 = 0.24, giving a 156 x 48 px
        // button, 12 px margins and 24 px text.
        float k = shorterSide * 0.1F / 200.0F;

        BigButton confirmButton = new BigButton();
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (650 * k), (int) (200 * k));
        confirmButton.setLayoutParams(lp);
        confirmButton.setText(text);
        // Reads back the params just set, so the margins land on the object the button actually
        // uses.
        LinearLayout.LayoutParams btnLp = (LinearLayout.LayoutParams) confirmButton.getLayoutParams();
        btnLp.setMargins((int) (50 * k), (int) (50 * k), (int) (50 * k), (int) (50 * k));
        confirmButton.getLabel().setTextSize(TypedValue.COMPLEX_UNIT_PX, 100 * k);
        confirmButton.setBackgroundRes(R.drawable.advisor_apply);

        AdvisorButtonsDialog dialog = new AdvisorButtonsDialog(title, description, confirmButton);
        // The click action is attached only after the dialog exists, because it needs the dialog
        // to close it.
        confirmButton.setClickAction(new ConfirmClickAction(this, dialog, confirmButton));
    }

    /**
     * The cancel runnable is handed to CancelButtonsDialog, which runs it when the dialog closes.
     * Tapping cancel closes the dialog (so cancel runs) and runs onClose. Tapping confirm runs
     * confirm only and does not close.
     */
    public AdvisorConfirmDialog(final String title, final String description, final String confirmText, final String cancelText, final Runnable confirm, final Runnable cancel) {
        // Same clamping and scale as the one-button form.
        float shorterSide = HudManager.getShorterSide() > 480 ? 480 : HudManager.getShorterSide();
        float k = shorterSide * 0.1F / 200.0F;

        BigButton confirmButton = new BigButton();
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (650 * k), (int) (200 * k));
        confirmButton.setLayoutParams(lp);
        confirmButton.setText(confirmText);
        LinearLayout.LayoutParams btnLp = (LinearLayout.LayoutParams) confirmButton.getLayoutParams();
        btnLp.setMargins((int) (50 * k), (int) (50 * k), (int) (50 * k), (int) (50 * k));
        confirmButton.getLabel().setTextSize(TypedValue.COMPLEX_UNIT_PX, 100 * k);
        confirmButton.setBackgroundRes(R.drawable.advisor_apply);
        confirmButton.setClickAction(confirm);

        BigButton cancelButton = new BigButton();
        // Each button gets its own params object; sharing one would tie their layouts together.
        final LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams((int) (650 * k), (int) (200 * k));
        cancelButton.setLayoutParams(lp1);
        cancelButton.setText(cancelText);
        LinearLayout.LayoutParams btnLp1 = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
        btnLp1.setMargins((int) (50 * k), (int) (50 * k), (int) (50 * k), (int) (50 * k));
        cancelButton.getLabel().setTextSize(TypedValue.COMPLEX_UNIT_PX, 100 * k);

        cancelButton.setBackgroundRes(R.drawable.advisor_cancel);

        // Confirm is first in the row and cancel second.
        AdvisorButtonsDialog dialog = new CancelButtonsDialog(this, title, description, new View[]{confirmButton, cancelButton}, cancel);
        // Set after the dialog is built, since the action must close that dialog.
        cancelButton.setClickAction(new CancelClickAction(this, dialog));
    }

    /**
     * close runs in ConfirmButtonsDialog when the dialog closes. Both buttons run only their own
     * runnables and close nothing.
     */
    public AdvisorConfirmDialog(final String title, final String description, final String confirmText, final String cancelText, final Runnable confirm, final Runnable cancel, final Runnable close) {
        // Same clamping and scale as the other forms.
        float shorterSide = HudManager.getShorterSide() > 480 ? 480 : HudManager.getShorterSide();
        float k = shorterSide * 0.1F / 200.0F;

        BigButton confirmButton = new BigButton();
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (650 * k), (int) (200 * k));
        confirmButton.setLayoutParams(lp);
        confirmButton.setText(confirmText);
        LinearLayout.LayoutParams btnLp = (LinearLayout.LayoutParams) confirmButton.getLayoutParams();
        btnLp.setMargins((int) (50 * k), (int) (50 * k), (int) (50 * k), (int) (50 * k));
        confirmButton.getLabel().setTextSize(TypedValue.COMPLEX_UNIT_PX, 100 * k);
        confirmButton.setBackgroundRes(R.drawable.advisor_apply);
        confirmButton.setClickAction(confirm);

        BigButton cancelButton = new BigButton();
        final LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams((int) (650 * k), (int) (200 * k));
        cancelButton.setLayoutParams(lp1);
        cancelButton.setText(cancelText);
        LinearLayout.LayoutParams btnLp1 = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
        btnLp1.setMargins((int) (50 * k), (int) (50 * k), (int) (50 * k), (int) (50 * k));
        cancelButton.getLabel().setTextSize(TypedValue.COMPLEX_UNIT_PX, 100 * k);

        cancelButton.setBackgroundRes(R.drawable.advisor_cancel);
        // Cancel here gets the caller's runnable directly, with no CancelClickAction, so onClose
        // set on this object is never read by this form.
        cancelButton.setClickAction(cancel);

        // The dialog is not stored, so nothing in this class can close it later.
        new ConfirmButtonsDialog(this, title, description, new View[]{confirmButton, cancelButton}, close);
    }

    /**
     * Only the one-button form and the six-argument form read this, through their click actions.
     */
    public final void setOnClose(final Runnable onClose) {
        this.onClose = onClose;
    }
}
