/*
 * Fills the ticket screen with one tappable row per ticket, running on the UI thread after
 * TicketsLoadTask has fetched the list. It first sets or clears the empty-list text and hides the
 * spinner. It then inflates a row for each ticket, fills in its id, status and summary, and stacks
 * the rows in a vertical LinearLayout that is placed in the scroll view. Each row gets a
 * TicketClickListener that carries its ticket.
 */
package calmevan.cc.tickets;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elravo.crimestory.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import calmevan.cc.game.Game;

import ru.calmevan.zendesk.localization.ZendeskLanguage;
import ru.calmevan.zendesk.ticket.ZendeskTicket;

final class TicketListBuilder
implements Runnable {
    final TicketsLoadTask loadTask;
    private final ArrayList tickets;
    private final TextView emptyText;
    private final ProgressBar progressBar;
    private final ScrollView scrollView;


    TicketListBuilder(TicketsLoadTask ticketsLoadTask, ArrayList tickets, TextView emptyText, ProgressBar progressBar, ScrollView scrollView) {
        this.loadTask     = ticketsLoadTask;
        this.tickets      = tickets;
        this.emptyText    = emptyText;
        this.progressBar  = progressBar;
        this.scrollView   = scrollView;
    }


    @Override
    public final void run() {
        // An empty list shows the localized no-messages text; otherwise the text is cleared and
        // the rows built below fill the view.
        if (this.tickets.size() > 0) {
            this.emptyText.setText("");
        } else {
            this.emptyText.setText(ZendeskLanguage.getLanguage().getNoMessages());
        }

        this.progressBar.setVisibility(View.GONE);

        LinearLayout container = new LinearLayout(Game.instance);
        container.setOrientation(LinearLayout.VERTICAL);

        int sz = this.tickets.size();

        for (int j = 0; j < sz; ++j) {

            ZendeskTicket currentTicket = (ZendeskTicket)this.tickets.get(j);

            // The row is inflated with a null parent, so its layout params come from the addView
            // call below.
            RelativeLayout row = (RelativeLayout)Game.instance.layoutInflater.inflate(R.layout.ticket_one_question, null);

            TextView text  = (TextView)row.findViewById(R.id.ticket_one_question_text);
            TextView idText = (TextView)row.findViewById(R.id.ticket_one_question_id);
            TextView state = (TextView)row.findViewById(R.id.ticket_one_question_state);

            // getCreated is read as epoch milliseconds and formatted in the device's default time
            // zone as year/month/day with 24-hour time. A new formatter is built for each row.
            String created = (new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")).format(new Date(currentTicket.getCreated()));

            // NEW and OPEN share the opened label and also recolor the id. PENDING changes only
            // the state color and text, so the id keeps its layout color. SOLVED and CLOSED share
            // the closed label and give the id and state the same color. Any other status keeps
            // the layout's own text and colors.
            switch (currentTicket.getStatus()) {
                case NEW:
                case OPEN:
                    idText.setTextColor(0xFF39496D);
                    state.setTextColor(0xFFA19D9A);
                    state.setText(ZendeskLanguage.getLanguage().getStatusOpened());
                    break;
                case PENDING:
                    state.setTextColor(0xFF297900);
                    state.setText(ZendeskLanguage.getLanguage().getStatusPending());
                    break;
                case SOLVED:
                case CLOSED:
                    idText.setTextColor(0xFFA19D9A);
                    state.setTextColor(0xFFA19D9A);
                    state.setText(ZendeskLanguage.getLanguage().getStatusClosed());
                    break;
                default:
                    break;
            }

            // Ticket id 42 is shown as "# 42".
            idText.setText(new StringBuilder().append("# ").append(String.valueOf(currentTicket.getId())).toString());
            // The summary is parsed as HTML. Email E and description D give "[created] E:
            // <b>D</b>", which shows D in bold.
            text.setText(Html.fromHtml(new StringBuilder().append("[").append(created).append("] ").append(currentTicket.getEmail()).append(": <b>").append(currentTicket.getDescription()).append("</b>").toString()));
            container.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // The cast holds because addView on a LinearLayout container gives the row
            // LinearLayout params; the margins are then set on that same params object.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)row.getLayoutParams();
            lp.setMargins(15, 10, 0, 0);

            row.setOnClickListener(new TicketClickListener(this, currentTicket));
        }

        // The container is added once, after the loop, so an empty list still adds an empty
        // container.
        this.scrollView.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
