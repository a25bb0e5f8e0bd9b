/*
 * Attaches a phone box's view to a vertical list on behalf of a quest, putting quests whose
 * subject is 1 at the top and appending all others.
 */
package calmevan.cc.progress;

import android.widget.LinearLayout;

final class AddQuestViewAtRunnable implements Runnable {
    private final LinearLayout group;
    private final Quest quest;
    private PhoneBox owner;
    AddQuestViewAtRunnable(PhoneBox parent, Quest quest, LinearLayout group) {
        owner = parent;
        this.quest = quest;
        this.group = group;
    }
    @Override
    public final void run() {
        // Subject-1 quests go first. When the list already has children, the view is inserted at
        // index 0. In an empty list it is simply added, because position 0 is the only place it
        // can go.
        if (quest.getSubject() == 1) {
            if (group.getChildCount() > 0) {
                group.addView(owner.boxView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            } else {
                group.addView(owner.boxView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        } else {
            // Other quests are appended at the end. The values -1 and -2 are the Android constants
            // MATCH_PARENT and WRAP_CONTENT, used here for width and height.
            group.addView(owner.boxView, -1, -2);
        }
    }
}
