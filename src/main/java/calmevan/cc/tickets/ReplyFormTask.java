/*
 * UI-thread step that turns a ticket view into a reply form. It inflates a message layout with a
 * text input, adds it to the chat container, and rewires the footer. The submit button gets a new
 * title and stays hidden until ReplyTextWatcher sees text. Back leads to ShowTicketTask for the
 * same ticket, and submit runs a SendReplyTask with the input.
 */
package calmevan.cc.tickets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;

import ru.calmevan.zendesk.localization.ZendeskLanguage;
import ru.calmevan.zendesk.ticket.ZendeskTicket;

@SuppressWarnings("javadoc")
final class ReplyFormTask implements Runnable {
  final ReplyOpenTask replyTask;

  private final ZendeskTicket ticket;

  ReplyFormTask( final ReplyOpenTask replyTask, final ZendeskTicket ticket ) {
    this.replyTask = replyTask;
    this.ticket = ticket;
  }

  @Override
  public final void run() {
    RelativeLayout oneHistoryMessageLayout =
        (RelativeLayout)Game.instance.layoutInflater.inflate( R.layout.ticket_one_message, null );

    EditText textInput =
        ( (EditText)oneHistoryMessageLayout.findViewById( R.id.ticket_one_message_text ) );
    textInput.setHint( ZendeskLanguage.getLanguage().getEnterDecriptionText() );

    // The watcher reaches the submit button through this task's replyTask.screen, which is why
    // this task is passed in.
    textInput.addTextChangedListener( new ReplyTextWatcher(
            ReplyFormTask.this, textInput ) );

    replyTask.screen.chatContainer.addView( oneHistoryMessageLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
    replyTask.screen.submitButton.setTitle( ZendeskLanguage.getLanguage().getSubmit() );

    if( replyTask.screen.submitButton != null ) {
      replyTask.screen.submitButton.setVisibility( View.INVISIBLE );
    }
    // backButton must already exist; ShowTicketTask creates it before it offers the Reply button.
    replyTask.screen.backButton.setButtonAction( new ShowTicketTask( replyTask.screen, ticket ) );

    replyTask.screen.submitButton.setButtonAction( new SendReplyTask(
            ReplyFormTask.this, ticket, textInput ) );
  }

}
