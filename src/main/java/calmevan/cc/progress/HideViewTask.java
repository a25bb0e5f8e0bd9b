/*
 * Marks the box dismissed and then takes its icon view out of layout with GONE.
 */
package calmevan.cc.progress;

import android.view.View;

final class HideViewTask implements Runnable {
   private PhoneBox box;
   
   HideViewTask(PhoneBox box) {
      this.box = box;
   }
   
   @Override
   public final void run() {
      this.box.markDismissed();
      this.box.iconView.setVisibility(View.GONE);
   }
}
