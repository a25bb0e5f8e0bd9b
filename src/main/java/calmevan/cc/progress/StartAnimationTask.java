/*
 * Starts the prepared animation on the box's icon view; SpinnerStarter posts this task to the UI
 * thread with the animation it built.
 */
package calmevan.cc.progress;

import android.view.animation.Animation;

final class StartAnimationTask implements Runnable {
   private final Animation animation;
   private SpinnerStarter starter;
   
   StartAnimationTask(SpinnerStarter starter, Animation animation) {
      this.starter = starter;
      this.animation = animation;
   }
   
   @Override
   public final void run() {
      this.starter.box.iconView.startAnimation(this.animation);
   }
}
