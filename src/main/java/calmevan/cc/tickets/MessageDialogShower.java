/*
 * Shows a message dialog with the stored header and text and an OK button. The button's callback
 * is an EmptyRunnable, so pressing OK starts no further action.
 */
package calmevan.cc.tickets;

import calmevan.cc.huds.dialogs.MessageDialog;

final class MessageDialogShower
implements Runnable {
    private TicketsScreen screen;
    private final String header;
    private final String message;


    MessageDialogShower(TicketsScreen screen, String header, String message) {
        this.screen  = screen;
        this.header  = header;
        this.message  = message;
    }


    @Override
    public final void run() {
        MessageDialog.showMessage(this.header, this.message, "OK", new EmptyRunnable(this));
    }
}
