package calmevan.cc.tickets;

import android.view.View;
import android.widget.ProgressBar;

/**
 * Posted when loading the ticket list fails. It hides the spinner and clears the screen's sending
 * flag.
 */
final class ProgressHider
implements Runnable {
    private TicketsLoadTask loadTask;
    private final ProgressBar progressBar;


    ProgressHider(TicketsLoadTask ticketsLoadTask, ProgressBar progressBar) {
        this.loadTask    = ticketsLoadTask;
        this.progressBar = progressBar;
    }


    @Override
    public final void run() {
        this.progressBar.setVisibility(View.GONE);
        TicketsScreen.setSending(this.loadTask.owner, false);
    }
}
