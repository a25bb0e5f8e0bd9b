/*
 * True when quest 155 is running but its started flag is not set.
 */
package calmevan.cc.advisor;

import calmevan.cc.progress.QuestManager;

final class Quest155DoneCondition extends AdvisorCondition {

    @Override
    public final boolean check() {
        return !QuestManager.getQuestById(155).started && QuestManager.getQuestById(155).running;
    }
}
