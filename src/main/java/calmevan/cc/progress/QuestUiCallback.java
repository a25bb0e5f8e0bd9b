/*
 * On each tick of the repeating task scheduled by ShowNewQuestRunnable, hands a DelayedHintTask to
 * the UI thread.
 */
package calmevan.cc.progress;

import calmevan.cc.game.Game;
import calmevan.cc.utils.timer.TaskCallback;

final class QuestUiCallback implements TaskCallback {
    final ShowNewQuestRunnable owner;
    QuestUiCallback(ShowNewQuestRunnable parent) {
        this.owner = parent;
    }
    @Override
    public final void onTick() {
        Game.instance.runOnUiThread(new DelayedHintTask(this));
    }
}
