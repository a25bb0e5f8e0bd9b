/*
 * Fetches tickets from Zendesk and hands the outcome to the UI thread. A successful, non-null list
 * goes to TicketListBuilder, which draws the rows. Any other status, or a null result, queues
 * ProgressHider to hide the spinner and report the failure. The owner field is package visible so
 * those queued tasks can reach the screen.
 */
package calmevan.cc.tickets;

import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import calmevan.cc.game.Game;
import calmevan.cc.utils.Logger;

import ru.calmevan.zendesk.Zendesk;
import ru.calmevan.zendesk.operation.ZendeskOperationResult;
import ru.calmevan.zendesk.operation.ZendeskOperationStatus;

final class TicketsLoadTask
implements Runnable {
    final TicketsScreen owner;
    private final TextView statusText;
    private final ProgressBar progressBar;
    private final ScrollView scrollView;


    TicketsLoadTask(TicketsScreen screen, ProgressBar progressBar, TextView statusText, ScrollView scrollView) {
        this.owner         = screen;
        this.progressBar   = progressBar;
        this.statusText    = statusText;
        this.scrollView    = scrollView;
    }


    @Override
    public final void run() {

        // With no email on the screen nothing is fetched or queued, so the spinner stays as it is.
        if (this.owner.email == null) {
            return;
        }

        Zendesk zendesk = Zendesk.getInstance();

        ZendeskOperationResult res = zendesk.getTickets();

        if (res.getStatus() == ZendeskOperationStatus.SUCCESSFULLY && res.getResult() != null) {

            ArrayList ticketList = null;

            try {
                ticketList = (ArrayList)res.getResult();
            } catch (ClassCastException e) {
                Logger.error(Game.instance.getPackageName(), "", e);
                return;
            }

            Game.instance.runOnUiThread(new TicketListBuilder(this, ticketList, this.statusText, this.progressBar, this.scrollView));

        } else {
            Game.instance.runOnUiThread(new ProgressHider(this, this.progressBar));
        }
    }
}
