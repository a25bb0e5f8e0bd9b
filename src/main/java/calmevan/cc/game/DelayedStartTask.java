package calmevan.cc.game;

import android.os.Handler;

final class DelayedStartTask implements Runnable {
   final LoadingCheckTask task;
   
   DelayedStartTask(LoadingCheckTask task) {
      this.task = task;
   }
   
   /**
    * Waits 500 ms before loading the saved game. The Handler needs a looper on the calling thread.
    */
   @Override
   public final void run() {
      (new Handler()).postDelayed(new LoadSavedGame(this), 500L);
   }
}
