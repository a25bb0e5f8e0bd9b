/*
 * When run, hides a phone box's boxView and iconView, using GONE so neither keeps its place in the
 * layout.
 */
package calmevan.cc.progress;

import android.view.View;

final class HideQuestViewRunnable implements Runnable {
    HideQuestViewRunnable(PhoneBox parent) {
        owner = parent;
    }
    private PhoneBox owner;
    @Override
    public final void run() {
        owner.boxView.setVisibility(View.GONE);
        owner.iconView.setVisibility(View.GONE);
    }
}
