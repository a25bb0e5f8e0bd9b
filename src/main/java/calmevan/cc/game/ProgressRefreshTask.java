/*
 * Recomputes preloader progress from AreaLoader.stepCounter plus a loaded-texture share, and never
 * lets it go down. It shows the value as text, fills the matching bar images, and calls
 * scheduleHide while below 100.
 */
package calmevan.cc.game;

import com.elravo.crimestory.R;

import calmevan.cc.area.AreaLoader;
import calmevan.cc.assets.TextureCache;

final class ProgressRefreshTask implements Runnable {
  ProgressRefreshTask(Preloader owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    int i = 0;
    // Texture loading accounts for up to 92 percent of the bar.
    int percent = AreaLoader.stepCounter + (TextureCache.getTextureCount() > 0 ? TextureCache.getLoadedTextureCount() * 92 / TextureCache.getTextureCount() : 0);
    // Example: stepCounter 5 with 30 of 60 textures gives 5 + 30 * 92 / 60 = 51. Totals above 100
    // are capped.
    if (percent > 100) {
      percent = 100;
    }

    // messageIndex holds the highest percent shown so far, so a lower result shows the old value
    // again.
    if (percent < this.owner.messageIndex) {
      percent = this.owner.messageIndex;
    } else {
      this.owner.messageIndex = percent;
    }

    this.owner.percentText.setText(new StringBuilder(String.valueOf(percent)).append("%").toString());

    // 51 / 3.34 is about 15.3, so slots 0 to 15 are filled; the length check stops at 30 slots.
    for(; i < percent / 3.34; ++i) {
      if (i < this.owner.imageViews.length) {
        this.owner.imageViews[i].setImageResource(R.drawable.preloader_bar_fill);
      }
    }

    // At 100 this task schedules nothing more.
    if (percent < 100) {
      this.owner.scheduleHide();
    }

  }

  private Preloader owner;
}
