/*
 * True when quest 156 is running without its started flag and the player does not hold item 809.
 */
package calmevan.cc.advisor;

import calmevan.cc.game.Game;
import calmevan.cc.progress.QuestManager;

final class Quest156DoneCondition extends AdvisorCondition {

    @Override
    public final boolean check() {
        return !QuestManager.getQuestById(156).started && QuestManager.getQuestById(156).running && !Game.instance.getLevel().getPlayer().getItemManager().hasItem(809);
    }
}
