/*
 * Sends the comment field's text as a reply on a ticket, using the ticket's email and id, and
 * routes the outcome to the UI thread. A failed post queues TicketDisplayer to redraw the
 * unchanged ticket. A successful post refetches the ticket and queues TicketResultShower with the
 * fresh ticket, or ErrorShower if the refetch fails. The replyTask field is package visible so
 * those queued tasks can reach the screen through it.
 */
package calmevan.cc.tickets;

import android.widget.EditText;

import calmevan.cc.game.Game;

import ru.calmevan.zendesk.Zendesk;
import ru.calmevan.zendesk.operation.ZendeskOperationResult;
import ru.calmevan.zendesk.operation.ZendeskOperationStatus;
import ru.calmevan.zendesk.ticket.ZendeskTicket;

final class CommentSubmitTask
implements Runnable {
    final SendReplyTask replyTask;
    private final ZendeskTicket ticket;
    private final EditText commentInput;


    CommentSubmitTask(SendReplyTask replyTask, ZendeskTicket ticket, EditText commentInput) {
        this.replyTask     = replyTask;
        this.ticket        = ticket;
        this.commentInput  = commentInput;
    }


    @Override
    public final void run() {
        if (Zendesk.getInstance().doPostComment(ticket.getEmail(), ticket.getId(), this.commentInput.getText().toString()).getStatus() != ZendeskOperationStatus.SUCCESSFULLY) {
            Game.instance.runOnUiThread(new TicketDisplayer(this, this.ticket));

        } else {
            ZendeskOperationResult res = Zendesk.getInstance().getTicket(ticket.getEmail(), ticket.getId());

            if (res.getStatus() != ZendeskOperationStatus.SUCCESSFULLY) {

                Game.instance.runOnUiThread(new ErrorShower(this));

            } else {
                Game.instance.runOnUiThread(new TicketResultShower(this, res));
            }
        }
    }
}
