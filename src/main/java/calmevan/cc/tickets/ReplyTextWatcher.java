/*
 * Text watcher on the reply input that shows the screen's submit button while the input holds any
 * text and hides it once the input is empty.
 */
package calmevan.cc.tickets;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

@SuppressWarnings("javadoc")
final class ReplyTextWatcher implements TextWatcher {
  private ReplyFormTask replyTask;

  private final EditText input;

  ReplyTextWatcher( final ReplyFormTask replyTask, final EditText input ) {
    this.replyTask = replyTask;
    this.input = input;
  }

  @Override
  public final void afterTextChanged( final Editable s ) { }

  @Override
  public final void beforeTextChanged( final CharSequence s,
                                       final int start,
                                       final int count,
                                       final int after ) { }

  /**
   * Reads the input's current text instead of s. For example, deleting the only character of "a"
   * leaves length 0 and hides the button, so the submit action can't be tapped with an empty
   * reply.
   */
  @Override
  public final void onTextChanged( final CharSequence s,
                                   final int start,
                                   final int before,
                                   final int count ) {
    if( input.getEditableText().toString().length() > 0 ) {
      replyTask.replyTask.screen.submitButton.setVisibility( View.VISIBLE );
    } else {
      replyTask.replyTask.screen.submitButton.setVisibility( View.INVISIBLE );
    }
  }

}
