/*
 * Shows a dialog that reports whether a send succeeded, reading the header and message from the
 * current ZendeskLanguage when it runs. true gives the success header and the sent message, and
 * false gives the error header and the connection-failed message. OK runs a NoopTask.
 */
package calmevan.cc.tickets;

import ru.calmevan.zendesk.localization.ZendeskLanguage;

import calmevan.cc.huds.dialogs.MessageDialog;

final class ResultDialogShower
implements Runnable {
    private TicketsScreen screen;
    private final boolean success;


    ResultDialogShower(TicketsScreen screen, boolean success) {
        this.screen = screen;
        this.success = success;
    }


    @Override
    public final void run() {

        String dialogHeader = success ? ZendeskLanguage.getLanguage().getWindowHeaderSuccessfull() : ZendeskLanguage.getLanguage().getWindowHeaderError();
        String message = success ? ZendeskLanguage.getLanguage().getWindowMessageSuccessfullySended() : ZendeskLanguage.getLanguage().getWindowMessageConnectionFailed();

        MessageDialog.showMessage(dialogHeader, message, "OK", new NoopTask(this));
    }
}
