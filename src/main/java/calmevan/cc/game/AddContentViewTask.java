/*
 * Runnable that attaches a ProgressOverlay to the Game.instance activity content so it fills the
 * whole window. ProgressOverlay posts it when it is built off the UI thread.
 */
package calmevan.cc.game;

import android.widget.RelativeLayout;

final class AddContentViewTask implements Runnable {
  AddContentViewTask(ProgressOverlay overlay) {
    this.overlay = overlay;
  }

  @Override
  public final void run() {
    Game.instance.addContentView(this.overlay, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
  }

  private ProgressOverlay overlay;
}
