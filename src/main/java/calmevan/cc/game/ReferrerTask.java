/*
 * Reads a stored referrer from the preferences and, if one is present, sends it to AdTracker with
 * the value 4.
 */
package calmevan.cc.game;

import android.content.SharedPreferences;

import com.calmevan.social.advertisment.AdTracker;

import calmevan.cc.utils.Logger;

final class ReferrerTask implements Runnable {
   private GameInitTask task;
   private final SharedPreferences preferences;
   
   ReferrerTask(GameInitTask task, SharedPreferences preferences) {
      this.task = task;
      this.preferences = preferences;
   }
   
   @Override
   public final void run() {
      // A missing key yields the empty default, so nothing is sent. Failures from the tracker are
      // logged with the package name as tag.
      String referrer = this.preferences.getString("referrer", "");
      if(referrer.length() > 0) {
         try {
            AdTracker.getInstance().sendLog(referrer, 4);
         } catch (Exception ex) {
            Logger.error(Game.instance.getPackageName(), "", ex);
         }
      }
   }
}
