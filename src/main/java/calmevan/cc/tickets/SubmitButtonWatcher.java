/*
 * Shows the screen's submit button only while both the problem text and the email field are
 * non-empty, and checks this again on each onTextChanged call. The before and after callbacks do
 * nothing.
 */
package calmevan.cc.tickets;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

final class SubmitButtonWatcher
implements TextWatcher {
    private TicketsScreen screen;
    private final TextView problemView;
    private final EditText emailInput;


    SubmitButtonWatcher(TicketsScreen ticketsScreen, TextView problemView, EditText emailInput) {
        this.screen      = ticketsScreen;
        this.problemView = problemView;
        this.emailInput  = emailInput;
    }


    @Override
    public final void afterTextChanged(Editable text) {
    }


    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }


    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // Both fields are read in full each time rather than from the changed text, so the result
        // does not depend on which field fired. For example, problem "abc" with an empty email
        // gives INVISIBLE, which keeps the button's layout space, unlike GONE.
        if (this.problemView.getEditableText().toString().length() > 0 && this.emailInput.getEditableText().toString().length() > 0) {
            this.screen.submitButton.setVisibility(View.VISIBLE);
        } else {
            this.screen.submitButton.setVisibility(View.INVISIBLE);
        }
    }
}
