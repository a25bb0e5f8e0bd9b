/*
 * Sets the preloader to a given percent: the text, messageIndex and the filled bar images.
 */
package calmevan.cc.game;

import com.elravo.crimestory.R;

final class ProgressUpdateTask implements Runnable {
  ProgressUpdateTask(Preloader owner, int percent) {
    this.owner = owner;
    this.percent = percent;
  }

  @Override
  public final void run() {
    this.owner.percentText.setText(new StringBuilder(String.valueOf(this.percent)).append("%").toString());
    // Unlike ProgressRefreshTask, this overwrites messageIndex even with a lower value, and later
    // refreshes hold to it.
    this.owner.messageIndex = this.percent;

    // percent 100 gives i < 29.94, which fills all 30 slots.
    for(int i = 0; i < this.percent / 3.34; ++i) {
      if (i < this.owner.imageViews.length) {
        this.owner.imageViews[i].setImageResource(R.drawable.preloader_bar_fill);
      }
    }

  }

  private final int percent;
  private Preloader owner;
}
