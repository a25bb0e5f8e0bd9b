/*
 * Runs on the UI thread after LoadCommentsTask has fetched a ticket's comments. It hides the
 * progress bar, inflates one TextView per comment into a vertical LinearLayout, and adds that
 * layout to the scroll view. Each message is rendered from HTML: a colored author prefix, which is
 * the ticket's email for the player's own comments and a fixed support label otherwise, followed
 * by the comment text.
 */
package calmevan.cc.tickets;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elravo.crimestory.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import calmevan.cc.game.Game;

import ru.calmevan.zendesk.ZendeskComment;
import ru.calmevan.zendesk.ticket.ZendeskTicket;

@SuppressWarnings("javadoc")
final class HistoryListTask implements Runnable {
  private LoadCommentsTask loader;

  private final ProgressBar progressBar;
  private final ArrayList<ZendeskComment> comments;
  private final ZendeskTicket ticket;
  private final ScrollView scrollView;

  HistoryListTask( final LoadCommentsTask loader,
                   final ProgressBar progress,
                   final ArrayList<ZendeskComment> comments,
                   final ZendeskTicket ticket,
                   final ScrollView scroll ) {
    this.loader = loader;
    this.progressBar = progress;
    this.comments = comments;
    this.ticket = ticket;
    this.scrollView = scroll;
  }

  @Override
  public final void run() {
    progressBar.setVisibility( View.GONE );
    // Game.instance serves as the Context for the views built here.
    LinearLayout oneHistoryMessagesLayout = new LinearLayout( Game.instance );
    oneHistoryMessagesLayout.setOrientation( LinearLayout.VERTICAL );

    // An empty comment list still adds an empty layout, which leaves the scroll view blank.
    for( int i = 0; i < comments.size(); i++ ) {
      TextView oneHistoryMessage = (TextView)Game.instance.layoutInflater.inflate(
          R.layout.ticket_one_history_messsage, null );

      // isOwn picks the prefix. The comment value is joined into the markup as is, so any tags
      // inside it are rendered by Html.fromHtml.
      String messageAuthor = comments.get( i ).isOwn() ? "<font color='#4C597B'>" + ticket.getEmail()
                                                              + ":</font>"
          : "<font color='#7C9D28'> ElraVo:</font>";

      oneHistoryMessage.setText( Html
              .fromHtml( messageAuthor
                         + " " + "<font color='#393834'>"
                         + comments.get( i ).getValue()
                         + "</font>" ) );

      SimpleDateFormat sdf = new SimpleDateFormat( "yyyy/MM/dd HH:mm:ss" );
      sdf.format( new Date( comments.get( i ).getCreated() ) );

      // Every message, the first included, gets a 15 px top margin.
      oneHistoryMessagesLayout.addView( oneHistoryMessage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
      ( (LinearLayout.LayoutParams)oneHistoryMessage.getLayoutParams() ).setMargins( 0,
                                                                                     15,
                                                                                     0,
                                                                                     0 );
    }
    // A ScrollView holds one direct child, so the whole list goes in as a single layout.
    scrollView.addView( oneHistoryMessagesLayout );

  }

}
