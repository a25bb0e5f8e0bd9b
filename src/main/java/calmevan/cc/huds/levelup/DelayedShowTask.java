/*
 * Posts a RetryShowTask 100 ms later on the running thread's Handler, so the dialog retries
 * display.
 */
package calmevan.cc.huds.levelup;

import android.os.Handler;

final class DelayedShowTask implements Runnable {
   final LevelUpDialog owner;

   DelayedShowTask(LevelUpDialog lud) {
      this.owner = lud;
   }

   @Override
   public final void run() {
      (new Handler()).postDelayed(new RetryShowTask(this), 100L);
   }
}
