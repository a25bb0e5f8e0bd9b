/*
 * True when quest 155 is neither running nor started, quest 154 has started, and the player's
 * tutorial step is above 3.
 */
package calmevan.cc.advisor;

import calmevan.cc.game.Game;
import calmevan.cc.progress.QuestManager;

final class Quest155ReadyCondition extends AdvisorCondition {

    @Override
    public final boolean check() {
        return !QuestManager.getQuestById(155).running && !QuestManager.getQuestById(155).started && QuestManager.getQuestById(154).started && Game.instance.getLevel().getPlayer().appearance.getTutorialStep() > 3;
    }
}
