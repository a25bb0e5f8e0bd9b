/*
 * Task-pool callback that fires 100 ms after a close-up starts and schedules a FadeInCallback
 * 10000 ms later.
 */
package calmevan.cc.alert;

import calmevan.cc.game.Game;
import calmevan.cc.utils.timer.TaskCallback;

final class StepCallback implements TaskCallback {
    final ObjectActionTask owner;

    StepCallback(ObjectActionTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onTick() {
        Game.instance.getTaskPool().scheduleOnce(new FadeInCallback(this), 10000);
    }
}
