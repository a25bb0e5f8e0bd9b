/*
 * Full-screen translucent overlay with a centred spinner, attached either to the activity content
 * or to a given ViewGroup. Both constructors and removeFromParent compare the current thread with
 * Game.instance.uiThreadId. Off that thread they post the view change through runOnUiThread, so
 * the attach or removal may happen after the call returns.
 */
package calmevan.cc.game;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public final class ProgressOverlay extends RelativeLayout {
  public ProgressOverlay() {
    // Game.instance must already exist; it is the context for this view and, through the field
    // initialiser that runs right after super, for the spinner.
    super(Game.instance);
    RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // With both rules the wrap-content spinner sits in the middle of the overlay.
    params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    this.addView(this.spinner, params);
    this.setBackgroundColor(-1728053248);
    this.bringToFront();
    // Work whose thread id differs from Game.instance.uiThreadId is posted to the UI thread
    // instead.
    if (Thread.currentThread().getId() != Game.instance.uiThreadId) {
      Game.instance.runOnUiThread(new AddContentViewTask(this));
    } else {
      // On the UI thread the overlay is attached at once, with parameters that fill the window.
      Game.instance.addContentView(this, new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    this.setupClickListener();
  }

  /**
   * view must be a ViewGroup, either for the direct addView or for AddOverlayTask.
   */
  public ProgressOverlay(View view) {
    super(Game.instance);
    RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    this.addView(this.spinner, params);
    // Set here because addView without parameters uses the child's own, which makes the overlay
    // fill its parent.
    this.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    this.setBackgroundColor(-1728053248);
    this.bringToFront();
    if (Thread.currentThread().getId() != Game.instance.uiThreadId) {
      Game.instance.runOnUiThread(new AddOverlayTask(this, view));
    } else {
      ((ViewGroup)view).addView(this);
    }

    this.setupClickListener();
  }

  // Swallows clicks so they do not reach the views underneath.
  private void setupClickListener() {
    this.setOnClickListener(new OverlayClickListener(this));
  }

  /**
   * The overlay must be attached when the removal actually runs, otherwise getParent is null and
   * the cast call throws.
   */
  public final void removeFromParent() {
    if (Thread.currentThread().getId() != Game.instance.uiThreadId) {
      Game.instance.runOnUiThread(new RemoveOverlayTask(this));
    } else {
      ((ViewManager)this.getParent()).removeView(this);
    }
  }

  private ProgressBar spinner = new ProgressBar(Game.instance);
}
