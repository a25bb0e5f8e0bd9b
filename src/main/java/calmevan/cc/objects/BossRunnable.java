/*
 * Runs on the UI thread for a boss whose quest is idle. When no HUD timers are queued, it focuses
 * the quest with a NoOpTask2 callback. Then, after Tuning.mediumDistance plus 500 ms, it posts an
 * OpenScreenTask for that quest.
 */
package calmevan.cc.objects;

import android.os.Handler;

import calmevan.cc.config.Tuning;
import calmevan.cc.progress.PhoneManager;
import calmevan.cc.progress.Quest;
import calmevan.cc.utils.timer.HudTimer;

final class BossRunnable implements Runnable {
    private BossObject bossObject;
    private final Quest quest;

    BossRunnable(BossObject bossObject, Quest quest) {
        this.bossObject = bossObject;
        this.quest = quest;
    }

    public final void run() {
        if (HudTimer.queueCount() == 0) {
            PhoneManager.focusQuest(this.quest, new NoOpTask2(this));
            // A Handler made with no looper binds to the current thread, here the UI thread, so
            // the delayed task also runs there.
            new Handler().postDelayed(new OpenScreenTask(this, this.quest), Tuning.mediumDistance + 500);
        }
    }
}
