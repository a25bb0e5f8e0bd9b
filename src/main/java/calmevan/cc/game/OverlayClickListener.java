/*
 * Empty click handler; ProgressOverlay registers it so that the overlay takes taps while doing
 * nothing with them.
 */
package calmevan.cc.game;

import android.view.View;

final class OverlayClickListener implements View.OnClickListener {
  OverlayClickListener(ProgressOverlay overlay) {
    this.overlay = overlay;
  }

  @Override
  public final void onClick(View view) {
  }

  private ProgressOverlay overlay;
}
