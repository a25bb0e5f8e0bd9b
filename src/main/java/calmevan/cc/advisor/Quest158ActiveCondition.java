package calmevan.cc.advisor;

import calmevan.cc.hud.FightManager;
import calmevan.cc.progress.QuestManager;

final class Quest158ActiveCondition extends AdvisorCondition {

    @Override
    public final boolean check() {
        // The fight window null check must stay before the calls that use it. The target must be
        // object 80 with the fight going on, after the weapon step.
        return !QuestManager.getQuestById(158).started && QuestManager.getQuestById(158).running && FightManager.getInstance().getFightWindow() != null && FightManager.getInstance().getTarget().getTypeId() == 80 && !FightManager.getInstance().getFightWindow().isFinished();
    }
}
