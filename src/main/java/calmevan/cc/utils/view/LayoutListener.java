/*
 * Global layout callback that SpotlightTask registers on the highlighted view's parent. After each
 * layout pass it releases the highlight's listener and arrow once that parent is missing, detached
 * from its own parent, or hidden.
 */
package calmevan.cc.utils.view;

import android.view.View;
import android.view.ViewTreeObserver;

final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{

  private SpotlightTask spotlight;

  LayoutListener(SpotlightTask s)
  {
    this.spotlight = s;
  }

  // ============================================================================================
  // event handler
  // ============================================================================================
  @Override
  public final void onGlobalLayout()
  {
    // INVISIBLE and GONE both count as hidden. The target's own visibility is not checked, only
    // its parent's.
    if (spotlight.task.overlay.parentGroup == null || 
        spotlight.task.overlay.parentGroup.getParent() == null || 
        spotlight.task.overlay.parentGroup.getVisibility() == View.INVISIBLE || 
        spotlight.task.overlay.parentGroup.getVisibility() == View.GONE) {
      spotlight.task.overlay.releaseListener();
    }
  }
}
