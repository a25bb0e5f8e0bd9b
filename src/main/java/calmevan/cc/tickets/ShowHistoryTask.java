/*
 * Switches the tickets screen to the history tab. It clears the old tab content and footer
 * buttons, collapses the footer, unticks the bottom bar, and inflates the history layout into the
 * tab content. With a stored email it starts TicketsLoadTask on a new thread to fill the list;
 * without one it posts EmptyStateShower and shows an email-required error.
 */
package calmevan.cc.tickets;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.huds.HudManager;

import ru.calmevan.zendesk.localization.ZendeskLanguage;

@SuppressWarnings("javadoc")
final class ShowHistoryTask implements Runnable {
  private TicketsScreen screen;

  ShowHistoryTask( final TicketsScreen screen) {
    this.screen = screen;
  }

  @Override
  public final void run() {
    // Old content is cleared only once a tab body has been built, which happens after the first
    // tab is shown.
    if( screen.chatContainer != null ) {
      if( screen.tabContainer.content != null ) {
        screen.tabContainer.content.removeAllViews();
      }
    }

    screen.removeFooterButtons();

    // A height of 0 collapses the footer; adjustHeaderHeight sets it back to a seventh of the
    // screen height when the question or ticket views are shown.
    screen.footerLayout.getLayoutParams().height = 0;
    HudManager.getInstance().getBottomBar().setTicked( false );

    screen.chatContainer = (RelativeLayout)Game.instance.layoutInflater.inflate(
        R.layout.ticket_history, screen.tabContainer.content );

    ScrollView historyScroll =
        (ScrollView)screen.chatContainer.findViewById( R.id.ticket_history_scroll );
    ProgressBar historyProgress =
        (ProgressBar)screen.chatContainer.findViewById( R.id.ticket_history_progress );
    TextView noMessagesText =
        ( (TextView)screen.chatContainer.findViewById( R.id.ticket_no_messages_text ) );
    noMessagesText.setText( ZendeskLanguage.getLanguage().getRefreshingData() );

    // ================ LOAD DATA =================
    if( screen.email != null ) {
      new Thread(new TicketsLoadTask( screen, historyProgress, noMessagesText, historyScroll)).start();

    } else {
      Game.instance.runOnUiThread( new EmptyStateShower( screen,
                                                         noMessagesText,
                                                         historyProgress ) );

      screen.showError( ZendeskLanguage.getLanguage().getWindowHeaderError(),
                         ZendeskLanguage.getLanguage().getWindowMessageEmailRequired() );

    }
  }

}
