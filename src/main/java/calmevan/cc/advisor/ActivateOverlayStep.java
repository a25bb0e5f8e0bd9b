/*
 * Tutorial step that, on start, sets up NPC object 83 (max health saved in rank, target 0, value 3
 * of 3, inactive), walks the player to it with a focus callback, suspends input and records
 * tutorial step 3.
 */
package calmevan.cc.advisor;

import android.view.View;

import calmevan.cc.game.Game;
import calmevan.cc.objects.actors.Npc;
import calmevan.cc.utils.ObjectUtils;

final class ActivateOverlayStep extends TutorialStep {

    View overlayView;

    @Override
    public final void start() {
        final Npc npc = (Npc) ObjectUtils.findObjectById(83);
        // If object 83 is missing, nothing happens at all, not even the step record.
        if (npc != null) {
            // rank keeps the max health so CounterStep.stop can restore the value later.
            npc.rank = npc.getMaxHealth();
            npc.targetId = 0;
            npc.setMaxValue(3);
            npc.setCurrentValue(3);
            npc.setActive(false);

            Game.instance.getLevel().getPlayer().moveToCell(npc.pickTarget(), new FocusObjectRunnable(this, npc));
            Game.suspendInput();

            Game.instance.getLevel().getPlayer().appearance.setTutorialStep(3);
        }
    }
}
