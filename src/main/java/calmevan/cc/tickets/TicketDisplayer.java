package calmevan.cc.tickets;

import ru.calmevan.zendesk.ticket.ZendeskTicket;

/**
 * Posted when sending the reply fails. It redisplays the unchanged ticket and clears the sending
 * flag.
 */
final class TicketDisplayer
implements Runnable {
    private CommentSubmitTask commentTask;
    private final ZendeskTicket ticket;


    TicketDisplayer(CommentSubmitTask commentSubmitTask, ZendeskTicket ticket) {
        this.commentTask = commentSubmitTask;
        this.ticket  = ticket;
    }


    @Override
    public final void run() {
        TicketsScreen.showTicket(this.commentTask.replyTask.owner.owner.owner, this.ticket);
        TicketsScreen.setSending(this.commentTask.replyTask.owner.owner.owner, false);
    }
}
