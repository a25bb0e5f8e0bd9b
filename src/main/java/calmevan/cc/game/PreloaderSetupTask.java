/*
 * On the UI thread, fills the preloader's bottom layout with 30 empty bar images. It then moves
 * percentText into the main frame at bottom centre in bold and shows "0%". Game initialisation
 * starts only after this setup, which StartupTask posts once versions and packs are handled.
 */
package calmevan.cc.game;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elravo.crimestory.R;

final class PreloaderSetupTask implements Runnable {
  PreloaderSetupTask(StartupTask owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    // 30 slots match ProgressRefreshTask, where each stands for about 3.34 percent. imageViews
    // must hold at least 30 entries.
    for(int i = 0; i < 30; ++i) {
      this.owner.owner.imageViews[i] = new ImageView(Game.instance);
      this.owner.owner.imageViews[i].setScaleType(ImageView.ScaleType.FIT_XY);
      this.owner.owner.imageViews[i].setImageResource(R.drawable.preloader_bar_empty);
      // Each slot is 0.6 * margin.y tall and 0.2647 of that wide; margin.y = 100 gives 15 by 60
      // pixels.
      this.owner.owner.bottomLayout.addView(this.owner.owner.imageViews[i], (int)((double)this.owner.owner.margin.y * 0.6D * 0.2647D), (int)((double)this.owner.owner.margin.y * 0.6D));
    }

    ((ViewGroup)this.owner.owner.percentText.getParent()).removeView(this.owner.owner.percentText);
    // The text is detached from its old parent first because Android throws when adding a view
    // that already has a parent.
    this.owner.owner.mainFrame.addView(this.owner.owner.percentText);
    // The text is 0.6 of margin.y in pixels.
    this.owner.owner.percentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.6F * (float)this.owner.owner.margin.y);
    ((FrameLayout.LayoutParams)this.owner.owner.percentText.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    // requestLayout applies the new bottom-centre gravity.
    this.owner.owner.percentText.requestLayout();
    this.owner.owner.percentText.setTypeface(Typeface.DEFAULT_BOLD);
    this.owner.owner.percentText.setTextColor(-8382440);
    this.owner.owner.percentText.setText("0%");
    Game.instance.runGameInit();
  }

  private StartupTask owner;
}
