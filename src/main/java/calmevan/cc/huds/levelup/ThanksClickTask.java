/*
 * Thanks click: dismisses the dialog first, then posts to each network whose share checkbox exists
 * and is checked.
 */
package calmevan.cc.huds.levelup;

import com.calmevan.social.facebook.FacebookShare;
import com.calmevan.social.twitter.TwitterKeys;

import calmevan.cc.game.Game;
import calmevan.cc.locale.Translator;

final class ThanksClickTask implements Runnable {
   private LevelUpDialog owner;

   ThanksClickTask(LevelUpDialog lud) {
      this.owner = lud;
   }

   @Override
   public final void run() {
      this.owner.dismiss();
      if(this.owner.facebookShare != null && this.owner.facebookShare.isChecked()) {
         FacebookShare.postLevelUp(this.owner.player.getLevel());
      }

      if(this.owner.twitterShare != null && this.owner.twitterShare.isChecked()) {
         // The tweet text key is levelup_1_Header for male players and levelup_2_Header otherwise,
         // with "@?" replaced by the new level.
         TwitterKeys.postTweet(Translator.translate("levelup_" + (!Game.instance.getLevel().getPlayer().appearance.isMale()?2:1) + "_Header").replace("@?", String.valueOf(this.owner.player.getLevel())));
      }

   }
}
