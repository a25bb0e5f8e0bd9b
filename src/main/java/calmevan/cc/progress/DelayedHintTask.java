/*
 * Asks the owning PhoneBox to refresh, then after 3000 ms posts a QuestHintTask on this thread's
 * Looper, because the no-argument Handler binds to the thread that runs this task.
 */
package calmevan.cc.progress;

import android.os.Handler;

final class DelayedHintTask implements Runnable {
   final QuestUiCallback callback;

   DelayedHintTask(QuestUiCallback callback) {
      this.callback = callback;
   }

   public final void run() {
      this.callback.owner.box.refresh();
      (new Handler()).postDelayed(new QuestHintTask(this), 3000L);
   }
}
