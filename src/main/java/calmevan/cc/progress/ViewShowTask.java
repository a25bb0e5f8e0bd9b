package calmevan.cc.progress;

final class ViewShowTask implements Runnable {
 private HideAnimationListener owner;
 
 ViewShowTask(final HideAnimationListener owner) {
  super();
  this.owner = owner;
 }
 
 /**
  * Reaches the content view through the listener's owner, so both links must be non-null.
  */
 @Override
 public final void run() {
  // 0 is View.VISIBLE
  this.owner.owner.host.iconView.setVisibility(0);
 }
}
