/*
 * Starts analytics, sends the first-start ad ping and starts billing, each in its own try block,
 * so one failure does not stop the others. Exceptions are dropped without logging.
 */
package calmevan.cc.game;

import com.calmevan.social.advertisment.AdTracker;

final class SdkInitTask implements Runnable {
   private Game game;
   
   SdkInitTask(Game game) {
      this.game = game;
   }
   
   @Override
   public final void run() {
      try {
         com.flurry.android.ao.a(this.game, "YOUR_FLURRY_API_KEY");
      } catch (Exception exception) {
         ;
      }

      try {
         AdTracker.sendFirstStartPing(this.game);
      } catch (Exception exception) {
         ;
      }

      try {
         this.game.getBillingManager().start();
      } catch (Exception exception) {
         ;
      }

   }
}
