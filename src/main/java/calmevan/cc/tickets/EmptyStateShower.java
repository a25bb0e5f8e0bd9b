/*
 * Puts the localized no-messages text in the status view and hides the progress bar, leaving any
 * list content alone. It changes views, so Android requires it to run on the UI thread.
 */
package calmevan.cc.tickets;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import ru.calmevan.zendesk.localization.ZendeskLanguage;

final class EmptyStateShower
implements Runnable {
    private TicketsScreen screen;
    private final TextView statusText;
    private final ProgressBar progressBar;


    EmptyStateShower(TicketsScreen screen, TextView statusText, ProgressBar progressBar) {
        this.screen         = screen;
        this.statusText     = statusText;
        this.progressBar    = progressBar;
    }


    @Override
    public final void run() {
        this.statusText.setText(ZendeskLanguage.getLanguage().getNoMessages());
        this.progressBar.setVisibility(View.GONE);
    }
}
