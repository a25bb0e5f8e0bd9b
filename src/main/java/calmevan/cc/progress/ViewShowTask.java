/*
 * Sets the owner's host icon view to visible when run, reaching the view through the owner chain.
 */
package calmevan.cc.progress;

import android.view.View;

final class ViewShowTask implements Runnable {
 private HideAnimationListener owner;
 
 ViewShowTask(final HideAnimationListener owner) {
  super();
  this.owner = owner;
 }
 
 @Override
 public final void run() {
  this.owner.owner.host.iconView.setVisibility(View.VISIBLE);
 }
}
