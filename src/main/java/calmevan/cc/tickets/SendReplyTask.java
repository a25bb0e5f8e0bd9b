/*
 * Submit action of the reply form. It posts the progress overlay to the UI thread, then starts
 * CommentSubmitTask on a new thread with the ticket and the reply input, so the submission runs
 * off the calling thread.
 */
package calmevan.cc.tickets;

import android.widget.EditText;

import calmevan.cc.game.Game;

import ru.calmevan.zendesk.ticket.ZendeskTicket;

@SuppressWarnings("javadoc")
final class SendReplyTask implements Runnable {
  final ReplyFormTask replyTask;

  private final ZendeskTicket ticket;
  private final EditText text;

  SendReplyTask( final ReplyFormTask replyTask, final ZendeskTicket ticket, final EditText text ) {
    this.replyTask = replyTask;
    this.ticket = ticket;
    this.text = text;
  }

  @Override
  public final void run() {
    Game.instance.runOnUiThread( new CreateOverlayTask( replyTask.replyTask.screen ) );
    new Thread( new CommentSubmitTask( this, ticket, text ) ).start();
  }

}
