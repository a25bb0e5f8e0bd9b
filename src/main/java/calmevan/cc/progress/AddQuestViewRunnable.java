package calmevan.cc.progress;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Appends the box full width and hides its icon and figure frame.
 */
final class AddQuestViewRunnable implements Runnable {
    private final LinearLayout group;
    private PhoneBox owner;
    AddQuestViewRunnable(PhoneBox parent, LinearLayout group) {
        owner = parent;
        this.group = group;
    }
    @Override
    public final void run() {
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        group.addView(owner.boxView, new LinearLayout.LayoutParams(-1, -2));
        owner.iconView.setVisibility(View.GONE);
        owner.manFrame.setVisibility(View.GONE);
    }
}
