/*
 * True when quest 158 is running without its started flag, FightManager has a fight window that is
 * not finished, and its target is object 80; the null check comes before the window is used.
 */
package calmevan.cc.advisor;

import calmevan.cc.hud.FightManager;
import calmevan.cc.progress.QuestManager;

final class Quest158InactiveCondition extends AdvisorCondition {

    @Override
    public final boolean check() {
        return !QuestManager.getQuestById(158).started && QuestManager.getQuestById(158).running && FightManager.getInstance().getFightWindow() != null && FightManager.getInstance().getTarget().getTypeId() == 80 && !FightManager.getInstance().getFightWindow().isFinished();
    }
}
