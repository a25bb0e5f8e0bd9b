/*
 * When run, hides one child of a list by its position, using GONE so the hidden row takes no space
 * in the layout.
 */
package calmevan.cc.progress;

import android.view.View;
import android.widget.LinearLayout;

final class HideChildViewRunnable implements Runnable {
    private final int index;
    private final LinearLayout group;
    private PhoneBox owner;
    HideChildViewRunnable(PhoneBox parent, LinearLayout group, int index) {
        owner = parent;
        this.group = group;
        this.index = index;
    }
    @Override
    public final void run() {
        // The index must name an existing child. Otherwise getChildAt returns null and this line
        // throws.
        group.getChildAt(index).setVisibility(View.GONE);
    }
}
