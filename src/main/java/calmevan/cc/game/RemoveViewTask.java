/*
 * Detaches the preloader root from its parent. The parent is read again when this runs, not at the
 * time RemoveIfAttachedTask checked it.
 */
package calmevan.cc.game;

import android.view.ViewManager;

final class RemoveViewTask implements Runnable {
  RemoveViewTask(RemoveIfAttachedTask owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    ((ViewManager)this.owner.owner.root.getParent()).removeView(this.owner.owner.root);
  }

  private RemoveIfAttachedTask owner;
}
