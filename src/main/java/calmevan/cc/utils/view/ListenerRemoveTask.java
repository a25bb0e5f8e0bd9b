/*
 * Unregisters the highlight's global layout listener on the UI thread and clears the stored
 * reference.
 */
package calmevan.cc.utils.view;

import calmevan.cc.game.Game;

final class ListenerRemoveTask implements Runnable
{

  private HighlightOverlay overlay;

  ListenerRemoveTask(HighlightOverlay overlay)
  {
    this.overlay = overlay;
  }

  @Override
  final public void run()
  {
    // With no parent group recorded, removal is tried on the window decor view's observer instead.
    if (this.overlay.parentGroup != null) {
      this.overlay.parentGroup.getViewTreeObserver().removeGlobalOnLayoutListener(overlay.layoutListener);
    } else {
      Game.instance.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(overlay.layoutListener);
    }
    // Nulling the field means a later lookup finds no listener to remove.
    overlay.layoutListener = null;
  }

}
