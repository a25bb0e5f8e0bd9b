/*
 * Callback for the OK button of the dialog that MessageDialogShower opens; run does nothing.
 */
package calmevan.cc.tickets;

final class EmptyRunnable
implements Runnable {
    private MessageDialogShower dialogShower;

    EmptyRunnable(MessageDialogShower messageDialogShower) {
        this.dialogShower = messageDialogShower;
    }


    @Override
    public final void run() {}
}
