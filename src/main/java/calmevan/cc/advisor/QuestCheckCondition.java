/*
 * Passes only when quest 158 is running but not started, a fight window exists, the fight target's
 * type id is 80 and the fight is unfinished, checked in that order.
 */
package calmevan.cc.advisor;

import calmevan.cc.hud.FightManager;
import calmevan.cc.progress.QuestManager;

final class QuestCheckCondition extends AdvisorCondition {

	@Override
	public final boolean check() {
		return !QuestManager.getQuestById(158).started&&QuestManager.getQuestById(158).running&&FightManager.getInstance().getFightWindow()!=null&&FightManager.getInstance().getTarget().getTypeId()==80&&!FightManager.getInstance().getFightWindow().isFinished();
	}
}
