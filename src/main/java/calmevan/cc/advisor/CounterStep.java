/*
 * Tutorial step that suspends input on start and counts progress calls. On stop it restores object
 * 83's value from rank and opens four tips at its position. On the fourth progress call, and each
 * one after it, the player levels up and tutorial step 4 is recorded.
 */
package calmevan.cc.advisor;

import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.objects.actors.Npc;
import calmevan.cc.utils.ObjectUtils;

final class CounterStep extends TutorialStep {

    private int counter;

    CounterStep() {
        this.counter = 0;
    }

    @Override
    public final void start() {
        Game.suspendInput();
    }

    @Override
    public final void stop() {
        Npc npc = (Npc) ObjectUtils.findObjectById(83);
        // rank holds the max health that ActivateOverlayStep saved, which undoes its value of 3.
        npc.setMaxValue(npc.rank);
        npc.setCurrentValue(npc.rank);
        npc.targetId = -1;

        new CloseAndPlayTip(this, npc.getBody().getPosition(), "user_exp");
        new SlowCloseTip(this, npc.getBody().getPosition(), "user_money1");
        new ImmediateCloseTip(this, npc.getBody().getPosition(), "hardcode_" + Paths.interfaceDir + "quest_icons/icon_quest_term_phone_01.jpg");
        new DelayedCloseTip(this, npc.getBody().getPosition(), "art_109");
    }

    final void advanceCounter() {
        counter++;
        // Calls 1 to 3 only count; call 4 makes counter 4 and grants one level.
        if (counter > 3) {
            Game.instance.getLevel().getPlayer().appearance.levelUp(1);
            Game.instance.getLevel().getPlayer().appearance.setTutorialStep(4);
        }
    }
}
