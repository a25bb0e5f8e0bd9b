/*
 * Runs the quest-box tutorial while PhoneBox.enabled is true. It highlights the box's iconFrame,
 * clears the flag and saves it as tutor_quest_box, and opens an advisor dialog with the
 * many-quests texts. The overlay is kept in PhoneBox.hudLayer, which SubmitDailyClickListener
 * dismisses.
 */
package calmevan.cc.progress;

import calmevan.cc.advisor.AdvisorDialog;
import calmevan.cc.advisor.AdvisorType;
import calmevan.cc.advisor.TutorialStep;
import calmevan.cc.objects.player.PlayerSaveData;
import calmevan.cc.utils.view.HighlightOverlay;

final class TutorialQuestRunnable implements Runnable {
    TutorialQuestRunnable(AddQuestViewDelayedRunnable parent) {
        this.parent = parent;
    }
    private AddQuestViewDelayedRunnable parent;
    @Override
    public final void run() {
        if (PhoneBox.enabled) {
            PhoneBox.hudLayer = new HighlightOverlay(parent.owner.iconFrame, 7);
            // Clearing the flag before the dialog opens means a later run finds it false and skips
            // the tutorial.
            PhoneBox.enabled = false;
            PlayerSaveData.getExistingInstance().queueProgressSave("tutor_quest_box", PhoneBox.enabled);
            new AdvisorDialog(new AdvisorType(
                    "AdvicerManyQuestsHeader", "AdvicerManyQuestsMessage", new TrueFlagTask(this), //$NON-NLS-1$ //$NON-NLS-2$
                    new TutorialStep()));
        }
    }
}
