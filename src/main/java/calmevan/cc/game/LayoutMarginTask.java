/*
 * Puts the game's pauseView over the whole content, then moves the label and progress bar down by
 * three quarters of the shorter screen side. The pause view is brought to the front last so it
 * draws above both.
 */
package calmevan.cc.game;

import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class LayoutMarginTask implements Runnable {
  LayoutMarginTask(Game game, TextView label, ProgressBar bar) {
    this.game = game;
    this.label = label;
    this.bar = bar;
  }

  @Override
  public final void run() {
    this.game.addContentView(this.game.pauseView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    ((RelativeLayout.LayoutParams)this.label.getLayoutParams()).setMargins(0, 3 * Math.min(this.game.getScreenSize().y, this.game.getScreenSize().x) / 4, 0, 0);
    // requestLayout makes the new top margin take effect; the margin is 3 * min(x, y) / 4, e.g.
    // 540 pixels on a 1280x720 screen in either orientation.
    this.label.requestLayout();
    ((RelativeLayout.LayoutParams)this.bar.getLayoutParams()).setMargins(0, 3 * Math.min(this.game.getScreenSize().y, this.game.getScreenSize().x) / 4, 0, 0);
    this.bar.requestLayout();

    this.game.pauseView.bringToFront();
  }

  private Game game;
  private final ProgressBar bar;
  private final TextView label;
}
