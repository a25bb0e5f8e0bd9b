/*
 * Builds the new-question tab. It clears the old tab content and footer buttons, restores the
 * footer height, inflates the question form into the tab content, and fills labels and hints from
 * ZendeskLanguage. The email field is prefilled from the screen's stored email. A hidden submit
 * button running EmailSubmitTask is added to the footer, and text watchers on the description and
 * email fields show or hide it. The problem-type spinner gets four localized options.
 */
package calmevan.cc.tickets;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;

import ru.calmevan.zendesk.localization.ZendeskLanguage;

@SuppressWarnings("javadoc")
final class ShowQuestionTask implements Runnable {
  private TicketsScreen screen;

  ShowQuestionTask( final TicketsScreen screen ) {
    this.screen = screen;
  }

  @Override
  public final void run() {
    if( screen.chatContainer != null && screen.tabContainer.content != null ) {
      screen.tabContainer.content.removeAllViews();
    }

    screen.removeFooterButtons();
    screen.adjustHeaderHeight();
    
    // The array order sets each option's position in the spinner.
    String[] problems = new String[] {
    ZendeskLanguage.getLanguage().getProblemTypeGeneralQuestion(),
    ZendeskLanguage.getLanguage().getProblemTypePaymentProblem(),
    ZendeskLanguage.getLanguage().getProblemTypeTechnicalProblem(),
    ZendeskLanguage.getLanguage().getProblemTypeIngameQuestion() 
    };

    screen.chatContainer = (RelativeLayout)Game.instance.layoutInflater.inflate(
        R.layout.ticket_ask_question, screen.tabContainer.content);

    ( (TextView)screen.chatContainer.findViewById( R.id.ticket_answer_email_label ) )
            .setText( ZendeskLanguage.getLanguage().getEmail() );

    EditText emailInput = ( (EditText)screen.chatContainer.findViewById( R.id.ticket_answer_email_input ) );
    emailInput.setHint( ZendeskLanguage.getLanguage().getEnterYourEmail() );
    if( screen.email != null ) {
      emailInput.setText( screen.email );
    }

    ( (TextView)screen.chatContainer.findViewById( R.id.ticket_answer_problem_label ) )
            .setText( ZendeskLanguage.getLanguage().getProblemType() );

    TextView problemView = ( (TextView)screen.chatContainer.findViewById( R.id.ticket_answer_problem_input ) );
    problemView.setHint( ZendeskLanguage.getLanguage().getEnterDecriptionText() );
    Spinner problemSpinner = (Spinner)screen.chatContainer.findViewById( R.id.ticket_answer_problem_spinner );

    // A second call is harmless, because removeFooterButtons removes only buttons that still have
    // a parent.
    screen.removeFooterButtons();
    screen.addFooterButton( new EmailSubmitTask( screen, emailInput, problemSpinner, problemView ),
                    ZendeskLanguage.getLanguage().getSubmit() );
    // The email text is set before any watcher is attached, so a prefilled email alone never shows
    // the button; it appears only after a later edit leaves both fields non-empty.
    screen.submitButton.setVisibility( View.INVISIBLE );

    problemView.addTextChangedListener( new FormValidationWatcher(
            screen, problemView, emailInput ) );
    emailInput.addTextChangedListener( new SubmitButtonWatcher(
            screen, problemView, emailInput ) );

    ArrayAdapter<String> adapter = new ArrayAdapter<String>( Game.instance,
        R.layout.ticket_spinner_style, problems );
    adapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
    problemSpinner.setAdapter( adapter );
  }

}
