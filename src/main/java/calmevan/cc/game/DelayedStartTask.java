/*
 * Waits half a second, using a Handler bound to the calling thread's looper, then runs
 * LoadSavedGame.
 */
package calmevan.cc.game;

import android.os.Handler;

final class DelayedStartTask implements Runnable {
   final LoadingCheckTask host;
   
   DelayedStartTask(LoadingCheckTask task) {
      this.host = task;
   }
   
   @Override
   public final void run() {
      (new Handler()).postDelayed(new LoadSavedGame(this), 500L);
   }
}
