/*
 * Background job that fetches a ticket's comments through Zendesk and passes the outcome to the UI
 * thread. On a SUCCESSFULLY status with a non-null result, it casts the result to a comment list
 * and posts a HistoryListTask to render it. Any other status posts a runnable that hides the
 * progress bar and shows the no-messages text. A failed cast is logged and nothing is posted, so
 * the progress bar stays visible.
 */
package calmevan.cc.tickets;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import calmevan.cc.game.Game;
import calmevan.cc.utils.Logger;

import ru.calmevan.zendesk.Zendesk;
import ru.calmevan.zendesk.ZendeskComment;
import ru.calmevan.zendesk.operation.ZendeskOperationResult;
import ru.calmevan.zendesk.operation.ZendeskOperationStatus;
import ru.calmevan.zendesk.ticket.ZendeskTicket;

@SuppressWarnings("javadoc")
final class LoadCommentsTask implements Runnable {
  private TicketChatView chatView;

  private final ZendeskTicket ticket;
  private final ProgressBar progressBar;
  private final TextView noMessagesText;
  private final ScrollView scrollView;

  LoadCommentsTask( final TicketChatView chatView,
                    final ZendeskTicket ticket,
                    final ProgressBar progress,
                    final TextView noMessagesText,
                    final ScrollView scroll ) {
    this.chatView = chatView;
    this.ticket = ticket;

    this.progressBar = progress;
    this.noMessagesText = noMessagesText;
    this.scrollView = scroll;
  }

  @Override
  public final void run() {
    // Runs on the thread that TicketChatView starts, which is why every view change below goes
    // through runOnUiThread.
    ZendeskOperationResult result = Zendesk.getInstance().getComments( ticket );

    if( result.getStatus() == ZendeskOperationStatus.SUCCESSFULLY && result.getResult() != null ) {
      ArrayList<ZendeskComment> comments;

      try {
        // The cast is checked only against ArrayList at runtime; element types are erased, so a
        // list holding other objects would fail later, when HistoryListTask reads its items.
        @SuppressWarnings( "unchecked" )
        final ArrayList<ZendeskComment> commentList = (ArrayList<ZendeskComment>)result.getResult();
        comments = commentList;
      } catch( final ClassCastException cce ) {
        Logger.error( Game.instance.getPackageName(), "", cce );
        return;
      }

      Game.instance.runOnUiThread( new HistoryListTask( this,
                                                        progressBar,
                                                        comments,
                                                        ticket, scrollView ) );
    } else {
      Game.instance.runOnUiThread( new Runnable() {
        @Override
        public void run() {
          progressBar.setVisibility( View.GONE );
          noMessagesText.setVisibility( View.VISIBLE );
        }
      } );
    }
  }

}
