/*
 * Builds a small wobble of -2 to 2 degrees around the icon frame's centre, then posts
 * StartAnimationTask so the icon view starts it on the UI thread.
 */
package calmevan.cc.progress;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import calmevan.cc.game.Game;

final class SpinnerStarter implements Runnable {
   final PhoneBox box;
   
   SpinnerStarter(PhoneBox box) {
      this.box = box;
   }
   
   @Override
   public final void run() {
      this.box.iconView.clearAnimation();
      // The pivot is half the frame's width and height in integer division, so an odd width of 41
      // gives a pivot of 20.
      Animation animation = new RotateAnimation(-2.0F, 2.0F, (float)(this.box.iconFrame.getWidth() / 2), (float)(this.box.iconFrame.getHeight() / 2));
      // Repeat mode 2 is Animation.REVERSE, so the icon swings back and forth for 3 ms each way,
      // running 11 times in total with 10 repeats.
      animation.setRepeatMode(2);
      animation.setDuration(3L);
      animation.setRepeatCount(10);
      Game.instance.runOnUiThread(new StartAnimationTask(this, animation));
   }
}
