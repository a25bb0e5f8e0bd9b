package calmevan.cc.advisor;

import android.view.View;

final class CancelButtonsDialog extends AdvisorButtonsDialog {

    private final Runnable onCancel;
    private AdvisorConfirmDialog owner;

    CancelButtonsDialog(AdvisorConfirmDialog owner, final String title, final String description, final View[] buttons, final Runnable onCancel) {
        super(title, description, buttons);
        this.owner = owner;
        this.onCancel = onCancel;
    }

    /**
     * showThen is the close path (closeWithoutCallback), so onCancel runs whenever the dialog closes.
     * It must be non-null.
     */
    @Override
    public final void showThen(final Runnable then) {
        onCancel.run();
        super.showThen(then);
    }
}
