/*
 * Advisor dialog that hides the play button and shows the caller's views in the buttons row
 * instead, under a title and description.
 */
package calmevan.cc.advisor;

import android.view.View;
import android.widget.LinearLayout;

import com.elravo.crimestory.R;

public class AdvisorButtonsDialog extends AdvisorDialog {

    private View[] buttons;
    private LinearLayout buttonsLayout;

    public AdvisorButtonsDialog(final String title, final String description, final View... buttons) {
        super(new AdvisorType(title, description), false);
        this.buttons = buttons;
    }

    @Override
    public final void applyStyle() {
        playButton.setVisibility(View.GONE);
        this.buttonsLayout = (LinearLayout) this.container.findViewById(R.id.advisor_btns_layout);
        // Views are added in the order given; an empty array leaves the row visible but empty.
        for (int i = 0; i < buttons.length; i++) {
            buttonsLayout.addView(buttons[i]);
        }
        buttonsLayout.setVisibility(View.VISIBLE);
        // Base styling runs only after the row is filled.
        super.applyStyle();
    }
}
