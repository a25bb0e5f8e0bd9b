/*
 * Empties the given text view. TicketPublishThread queues it on the UI thread after a successful
 * publish so the description field is cleared.
 */
package calmevan.cc.tickets;

import android.widget.TextView;

final class TextClearer
implements Runnable {
    private TicketPublishThread publishThread;
    private final TextView textView;


    TextClearer(TicketPublishThread ticketPublishThread, TextView commentText) {
        this.publishThread = ticketPublishThread;
        this.textView = commentText;
    }


    @Override
    public final void run() {
        this.textView.setText("");
    }
}
