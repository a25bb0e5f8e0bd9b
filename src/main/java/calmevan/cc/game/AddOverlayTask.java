/*
 * Runnable that ProgressOverlay posts to add itself into a given view on the UI thread. That view
 * must be a ViewGroup or the cast throws.
 */
package calmevan.cc.game;

import android.view.View;
import android.view.ViewGroup;

final class AddOverlayTask implements Runnable {
  AddOverlayTask(ProgressOverlay overlay, View view) {
    this.overlay = overlay;
    this.view = view;
  }

  @Override
  public final void run() {
    ((ViewGroup)this.view).addView(this.overlay);
  }

  private final View view;
  private ProgressOverlay overlay;
}
