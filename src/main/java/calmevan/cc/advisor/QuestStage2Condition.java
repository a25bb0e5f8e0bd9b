/*
 * True when the player's tutorial step is exactly 2 and getListThree does not contain 109.
 */
package calmevan.cc.advisor;

import calmevan.cc.game.Game;

final class QuestStage2Condition extends AdvisorCondition {

    @Override
    public final boolean check() {
        return !Game.instance.getLevel().getPlayer().appearance.getListThree().contains(109) && Game.instance.getLevel().getPlayer().appearance.getTutorialStep() == 2;
    }
}
