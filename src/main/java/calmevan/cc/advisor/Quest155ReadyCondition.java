package calmevan.cc.advisor;

import calmevan.cc.game.Game;
import calmevan.cc.progress.QuestManager;

/**
 * Quest 155 is not yet started or finished, quest 154 is completed, and the stage is past 3.
 */
final class Quest155ReadyCondition extends AdvisorCondition {

    @Override
    public final boolean check() {
        return !QuestManager.getQuestById(155).active && !QuestManager.getQuestById(155).completed && QuestManager.getQuestById(154).completed && Game.instance.getLevel().getPlayer().stats.getStage() > 3;
    }
}
