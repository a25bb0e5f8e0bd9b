/*
 * Confirm click action for the one-button dialog: closes the dialog without its callback, detaches
 * itself from the button, then runs the owner's onClose if set.
 */
package calmevan.cc.advisor;

import calmevan.crimestory.huds.objects.BigButton;

final class ConfirmClickAction implements Runnable {

    private final Runnable onConfirm;
    private final AdvisorButtonsDialog buttonsDialog;
    private final BigButton button;
    private AdvisorConfirmDialog owner;

    ConfirmClickAction(AdvisorConfirmDialog owner, AdvisorButtonsDialog buttonsDialog, BigButton button) {
        this.owner = owner;
        this.onConfirm = null;
        this.buttonsDialog = buttonsDialog;
        this.button = button;
    }

    @Override
    public final void run() {
        if (onConfirm != null) {
            onConfirm.run();
        }
        buttonsDialog.closeWithoutCallback();
        // Clearing the action makes a second tap do nothing, so the close and onClose can't run
        // twice.
        button.setClickAction((Runnable) null);

        if (owner.onClose != null) {
            owner.onClose.run();
        }
    }
}
