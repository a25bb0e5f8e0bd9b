/*
 * Detaches the box view from its parent group when it has one, and ignores any exception during
 * removal.
 */
package calmevan.cc.progress;

import android.view.ViewGroup;

final class RemoveViewTask implements Runnable {
   private PhoneBox box;
   
   RemoveViewTask(PhoneBox box) {
      this.box = box;
   }
   
   @Override
   public final void run() {
      try {
         if(this.box.boxView != null && this.box.boxView.getParent() != null) {
            ((ViewGroup)this.box.boxView.getParent()).removeView(this.box.boxView);
         }

      } catch (Exception e) {
         ;
      }
   }
}
