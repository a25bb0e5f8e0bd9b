package calmevan.cc.advisor;

import calmevan.cc.hud.FightManager;
import calmevan.cc.progress.QuestManager;

final class QuestCheckCondition extends AdvisorCondition {

	@Override
	public final boolean check() {
		// The null check on the fight window comes before getTarget and isFinished, so && keeps
		// them from running with no fight open.
		return !QuestManager.getQuestById(158).finished&&QuestManager.getQuestById(158).active&&FightManager.getInstance().getFightWindow()!=null&&FightManager.getInstance().getTarget().getLevel()==80&&!FightManager.getInstance().getFightWindow().isFinished();
	}
}
