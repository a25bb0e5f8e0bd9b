/*
 * Cleans up after a box's progress animation ends. It resets the z adjustment, hides the progress
 * frame and removes the icon from layout. It posts ViewShowTask when the icon had been visible,
 * and releases the box if it was the active one.
 */
package calmevan.cc.progress;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
   final ShowProgressTask owner;
   HideAnimationListener(ShowProgressTask owner) {
      this.owner = owner;
   }
   
   @Override
   public final void onAnimationEnd(Animation animation) {
      this.owner.host.animation.setZAdjustment(-1);
      this.owner.host.progressFrame.setVisibility(View.INVISIBLE);
      int visibility = this.owner.host.iconView.getVisibility();
      this.owner.host.iconView.setVisibility(View.GONE);
      // The values 4 and 8 are View.INVISIBLE and View.GONE, so only an icon that was visible
      // leads to ViewShowTask.
      if(visibility != 4 && visibility != 8) {
         new Handler().post(new ViewShowTask(this));
      }

      if(PhoneBox.activeBox == this.owner.host) {
         PhoneBox.activeBox = null;
      }

   }
   
   @Override
   public final void onAnimationRepeat(Animation animation) {
   }
   
   @Override
   public final void onAnimationStart(Animation animation) {
   }
}
