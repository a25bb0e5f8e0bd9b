/*
 * True when quest 172 is running and its started flag is not set.
 */
package calmevan.cc.advisor;

import calmevan.cc.progress.QuestManager;

final class Quest172Condition extends AdvisorCondition {

    @Override
    public final boolean check() {
        return !QuestManager.getQuestById(172).started && QuestManager.getQuestById(172).running;
    }
}
