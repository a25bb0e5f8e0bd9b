/*
 * Appends a phone box's view at full width and hides the box's iconView and manFrame. It then
 * queues the one-time quest-box tutorial.
 */
package calmevan.cc.progress;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

final class AddQuestViewDelayedRunnable implements Runnable {
    private final LinearLayout group;
    /**
     * This field is package-visible so that TutorialQuestRunnable can reach the box's iconFrame
     * through it.
     */
    final PhoneBox owner;
    AddQuestViewDelayedRunnable(PhoneBox parent, LinearLayout group) {
        owner = parent;
        this.group = group;
    }
    @Override
    public final void run() {
        group.addView(owner.boxView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        owner.iconView.setVisibility(View.GONE);
        owner.manFrame.setVisibility(View.GONE);
        // Posting the tutorial defers it until after the current message on this thread's looper,
        // so it runs after the view has been inserted.
        new Handler().post(new TutorialQuestRunnable(this));
    }
}
