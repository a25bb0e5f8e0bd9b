/*
 * Submit action of the new-question form. When no send is running, it posts the progress overlay,
 * marks the screen as sending, stores the typed email on the screen and passes it to Zendesk. A
 * FAILED_EMAIL status goes to showError, which clears the sending flag and the overlay; any other
 * status starts a TicketPublishThread with the spinner and the description.
 */
package calmevan.cc.tickets;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import calmevan.cc.game.Game;

import ru.calmevan.zendesk.Zendesk;
import ru.calmevan.zendesk.localization.ZendeskLanguage;
import ru.calmevan.zendesk.operation.ZendeskOperationResult;
import ru.calmevan.zendesk.operation.ZendeskOperationStatus;

@SuppressWarnings("javadoc")
final class EmailSubmitTask implements Runnable {
  final TicketsScreen screen;

  private final EditText emailInput;
  private final Spinner spinner;
  private final TextView problemView;

  EmailSubmitTask( final TicketsScreen screen,
                   final EditText emailInput,
                   final Spinner spinner,
                   final TextView problemView ) {
    this.screen = screen;
    this.emailInput = emailInput;
    this.spinner = spinner;
    this.problemView = problemView;
  }

  @Override
  public final void run() {
    // The sending flag makes repeat taps do nothing until showError or showResult resets it.
    if( !screen.sending ) {
      Game.instance.runOnUiThread( new CreateOverlayTask( screen ) );
      screen.sending = true;
      String email = emailInput.getText().toString();
      screen.email = email;
      ZendeskOperationResult res = Zendesk.getInstance().setEmail( email );

      if( res.getStatus() == ZendeskOperationStatus.FAILED_EMAIL ) {
        screen.showError( ZendeskLanguage.getLanguage().getWindowHeaderError(),
                           ZendeskLanguage.getLanguage().getWindowMessageWrongEmail() );
      } else {
        new TicketPublishThread( this, spinner, problemView ).start();
      }
    }

  }

}
