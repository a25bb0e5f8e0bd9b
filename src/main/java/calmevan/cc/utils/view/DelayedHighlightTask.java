/*
 * First step of HighlightOverlay's spotlight, run on the UI thread. If the view exists and is
 * visible, it posts a SpotlightTask to run 100 ms later and passes itself so the spotlight can
 * reach the overlay.
 */
package calmevan.cc.utils.view;

import android.os.Handler;
import android.view.View;

final class DelayedHighlightTask implements Runnable
{

  private final View view;
  private final int direction;
  final HighlightOverlay overlay;
  
  DelayedHighlightTask(HighlightOverlay overlay, View view, int direction)
  {
    this.overlay = overlay;
    this.view = view;
    this.direction = direction;
  }

  @Override
  final public void run()
  {
    // A null or non-visible view gets neither a glow nor a pointer.
    if (view != null && view.getVisibility() == View.VISIBLE) {

      // run the spotlight setup after a short delay
      new Handler().postDelayed(new SpotlightTask(this, view, direction), 100);

    }
  }
}
