package calmevan.cc.advisor;

import android.view.View;

final class ConfirmButtonsDialog extends AdvisorButtonsDialog {

    private final Runnable onConfirm;
    private AdvisorConfirmDialog owner;

    ConfirmButtonsDialog(AdvisorConfirmDialog owner, final String title, final String description, final View[] buttons, final Runnable onConfirm) {
        super(title, description, buttons);
        this.owner = owner;
        this.onConfirm = onConfirm;
    }

    /**
     * showThen is the close path (closeWithoutCallback), so onConfirm runs whenever the dialog closes.
     * It must be non-null.
     */
    @Override
    public final void showThen(final Runnable then) {
        onConfirm.run();
        super.showThen(then);
    }
}
