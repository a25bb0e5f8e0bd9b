/*
 * Schedules a DelayedCallback on the game's task pool with a delay of 300 to start a fight with
 * the personage. Scheduling is skipped when the fight manager already has a target.
 */
package calmevan.cc.objects;

import calmevan.cc.game.Game;
import calmevan.cc.hud.FightManager;

final class DelayedPlacement implements Runnable {
    final Personage personage;

    DelayedPlacement(Personage parent) {
        this.personage = parent;
    }

    public final void run() {
        if (FightManager.getInstance().getTargetInfo() == null) {
            Game.instance.getTaskPool().scheduleOnce(new DelayedCallback(this), 300);
        }
    }
}
