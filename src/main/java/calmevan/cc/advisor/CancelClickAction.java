/*
 * Cancel click action: closes the dialog without its callback, then runs the owner's onClose if
 * one is set.
 */
package calmevan.cc.advisor;

final class CancelClickAction implements Runnable {

    private final AdvisorButtonsDialog buttonsDialog;
    private AdvisorConfirmDialog owner;

    CancelClickAction(AdvisorConfirmDialog owner, AdvisorButtonsDialog buttonsDialog) {
        this.owner = owner;
        this.buttonsDialog = buttonsDialog;
    }

    @Override
    public final void run() {
        // Closing comes first, so onClose runs after the dialog is gone.
        buttonsDialog.closeWithoutCallback();

        if (owner.onClose != null) {
            owner.onClose.run();
        }
    }
}
