/*
 * True when quest 154 is neither running nor started and the DROP advisor's condition is false.
 */
package calmevan.cc.advisor;

import calmevan.cc.progress.QuestManager;

final class Quest154ReadyCondition extends AdvisorCondition {

    @Override
    public final boolean check() {
        return !QuestManager.getQuestById(154).running && !QuestManager.getQuestById(154).started && !AdvisorType.DROP.condition.check();
    }
}
