/*
 * Holds one ticket's chat. loadTicket inflates the chat layout into this view and, if the ticket
 * has an email, starts a LoadCommentsTask on a new thread with the layout's scroll view, progress
 * bar and failure text.
 */
package calmevan.cc.tickets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;

import ru.calmevan.zendesk.ticket.ZendeskTicket;

public class TicketChatView extends RelativeLayout
{

    private RelativeLayout chatLayout = null;

    public TicketChatView( Context context, AttributeSet attrs, int defStyle )
    {
        super( context, attrs, defStyle );
    }

    public TicketChatView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }

    public TicketChatView( Context context )
    {
        super( context );
    }

    public final void loadTicket(final ZendeskTicket ticket)
    {
        // Inflating with this view as root attaches the layout to it and returns the root, so
        // chatLayout refers to this view.
        chatLayout = (RelativeLayout)Game.instance.layoutInflater.inflate(R.layout.ticket_chat_back, this);
        ScrollView chatScroll  = (ScrollView)chatLayout.findViewById(R.id.ticket_chat_scroll);
        ProgressBar chatProgress = (ProgressBar)chatLayout.findViewById(R.id.ticket_chat_progress);
        TextView noMessagesText = (TextView)chatLayout.findViewById(R.id.ticket_chat_connection_fail_text);
        
        // With no email no load starts, and the layout stays as inflated, progress bar included.
        if(ticket.getEmail() != null ) {
            new Thread( new LoadCommentsTask( this, ticket, chatProgress, noMessagesText, chatScroll ) ).start();
        } 
    }
}
