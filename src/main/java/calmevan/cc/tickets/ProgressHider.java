package calmevan.cc.tickets;

import android.view.View;
import android.widget.ProgressBar;

/**
 * Posted when loading the ticket list fails. It hides the spinner and clears the screen's sending
 * flag, and shows the connection error.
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
        this.loadTask.owner.showResult(false);
    }
}
