/*
 * Opens one ticket when its list row is tapped. It runs ShowTicketTask with the screen, reached
 * through the builder's loadTask owner, and with the ticket captured for that row.
 */
package calmevan.cc.tickets;

import android.view.View;

import ru.calmevan.zendesk.ticket.ZendeskTicket;

final class TicketClickListener
implements View.OnClickListener {
    private TicketListBuilder listBuilder;
    private final ZendeskTicket currentTicket;


    TicketClickListener(TicketListBuilder ticketListBuilder, ZendeskTicket currentTicket) {
        this.listBuilder    = ticketListBuilder;
        this.currentTicket  = currentTicket;
    }


    @Override
    public final void onClick(View arg0) {
        new ShowTicketTask(this.listBuilder.loadTask.owner, this.currentTicket).run();
    }
}
