/*
 * Shows the refetched ticket after a reply was posted. The result's payload is cast to
 * ZendeskTicket and passed to ShowTicketTask for the screen, which runs at once on the UI thread
 * where CommentSubmitTask queues this task.
 */
package calmevan.cc.tickets;

import ru.calmevan.zendesk.operation.ZendeskOperationResult;
import ru.calmevan.zendesk.ticket.ZendeskTicket;

final class TicketResultShower
implements Runnable {
    private CommentSubmitTask commentTask;
    private final ZendeskOperationResult result;


    TicketResultShower(CommentSubmitTask commentSubmitTask, ZendeskOperationResult res) {
        this.commentTask = commentSubmitTask;
        this.result = res;
    }


    @Override
    public final void run() {
        // walks up through the enclosing tasks to the tickets screen
        new ShowTicketTask(this.commentTask.replyTask.replyTask.replyTask.screen, (ZendeskTicket)this.result.getResult()).run();
    }
}
