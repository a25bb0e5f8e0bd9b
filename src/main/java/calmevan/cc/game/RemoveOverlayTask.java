/*
 * UI-thread half of ProgressOverlay.removeFromParent; the overlay needs a parent when this runs,
 * or getParent returns null.
 */
package calmevan.cc.game;

import android.view.ViewManager;

final class RemoveOverlayTask implements Runnable {
  RemoveOverlayTask(ProgressOverlay overlay) {
    this.overlay = overlay;
  }

  @Override
  public final void run() {
    ((ViewManager)this.overlay.getParent()).removeView(this.overlay);
  }

  private ProgressOverlay overlay;
}
