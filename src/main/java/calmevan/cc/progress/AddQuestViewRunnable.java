/*
 * Appends a phone box's view to a list at full width and wrap-content height, then hides the box's
 * iconView and manFrame. Unlike AddQuestViewDelayedRunnable, it queues no tutorial afterwards.
 */
package calmevan.cc.progress;

import android.view.View;
import android.widget.LinearLayout;

final class AddQuestViewRunnable implements Runnable {
    private final LinearLayout group;
    private PhoneBox owner;
    AddQuestViewRunnable(PhoneBox parent, LinearLayout group) {
        owner = parent;
        this.group = group;
    }
    @Override
    public final void run() {
        group.addView(owner.boxView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        owner.iconView.setVisibility(View.GONE);
        owner.manFrame.setVisibility(View.GONE);
    }
}
