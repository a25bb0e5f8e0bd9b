/*
 * Detaches the highlight target from whatever parent it has at the moment the UI thread runs this
 * task.
 */
package calmevan.cc.utils.view;

import android.view.ViewGroup;

final class ViewRemoveTask implements Runnable
{

  private HighlightOverlay overlay;

  ViewRemoveTask(HighlightOverlay overlay)
  {
    this.overlay = overlay;
  }

  @Override
  final public void run()
  {
    // A target with no parent is left as it is.
    if (overlay.target.getParent() != null) {
      ((ViewGroup)this.overlay.target.getParent()).removeView(overlay.target);
    }
  }

}
