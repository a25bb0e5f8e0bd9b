/*
 * True when quest 366 is running without its started flag and the current level is not 105.
 */
package calmevan.cc.advisor;

import calmevan.cc.game.Game;
import calmevan.cc.progress.QuestManager;

final class Quest366Condition extends AdvisorCondition {

    @Override
    public final boolean check() {
        return !QuestManager.getQuestById(366).started && QuestManager.getQuestById(366).running && Game.instance.getLevel().getLevelId() != 105;
    }
}
