/*
 * When run, schedules a QuestNotifyTask for its quest after the Tuning.longDistance delay, using a
 * Handler bound to the calling thread's looper.
 */
package calmevan.cc.progress;

import android.os.Handler;

import calmevan.cc.config.Tuning;

final class DelayedShowRunnable implements Runnable {
    DelayedShowRunnable(Quest parent) {
        this.quest = parent;
    }
    final Quest quest;
    @Override
    public final void run() {
        (new Handler()).postDelayed(new QuestNotifyTask(this), Tuning.longDistance);
    }
}
