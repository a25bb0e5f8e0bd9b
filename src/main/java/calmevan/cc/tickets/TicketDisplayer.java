package calmevan.cc.tickets;

import ru.calmevan.zendesk.ticket.ZendeskTicket;

/**
 * Posted when sending the reply fails. It redisplays the unchanged ticket and clears the sending
 * flag, and shows the error.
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
        new ShowTicketTask(this.commentTask.replyTask.replyTask.replyTask.screen, this.ticket).run();
        this.commentTask.replyTask.replyTask.replyTask.screen.showResult(false);
    }
}
