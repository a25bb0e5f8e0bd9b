/*
 * Text watcher for the new-question form that shows the screen's submit button only while both the
 * description and the email fields hold text, and hides it otherwise.
 */
package calmevan.cc.tickets;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

@SuppressWarnings("javadoc")
final class FormValidationWatcher implements TextWatcher {
  private TicketsScreen screen;

  private final EditText emailInput;
  private final TextView problemView;

  FormValidationWatcher( final TicketsScreen screen,
                         final TextView problemView,
                         final EditText emailInput ) {
    this.screen = screen;
    this.problemView = problemView;
    this.emailInput = emailInput;
  }

  /**
   * Only onTextChanged acts; the before and after hooks are left empty.
   */
  @Override
  public final void afterTextChanged( final Editable s ) { }

  @Override
  public final void beforeTextChanged( final CharSequence s,
                                       final int start,
                                       final int count,
                                       final int after ) { }

  /**
   * Reads both fields' current text instead of s, so the result is the same whichever field the
   * watcher is attached to. For example, email "a@b" with an empty description keeps the button
   * invisible, and typing one character into the description shows it.
   */
  @Override
  public final void onTextChanged( final CharSequence s,
                                   final int start,
                                   final int before,
                                   final int count ) {

    if( problemView.getEditableText().toString().length() > 0
        && emailInput.getEditableText().toString().length() > 0 ) {
      screen.submitButton.setVisibility( View.VISIBLE );
    } else {
      screen.submitButton.setVisibility( View.INVISIBLE );
    }

  }

}
