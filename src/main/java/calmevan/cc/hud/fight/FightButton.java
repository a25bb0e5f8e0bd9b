/*
 * Base of the fight buttons. It holds the inflated view, a locked flag that the click handlers
 * check, and the last click time used by the throttle.
 */
package calmevan.cc.hud.fight;

import android.view.View;

public class FightButton
{

  protected View button;
  protected boolean locked;
  protected long lastClickTime;

  public FightButton()
  {
    locked = false;
    lastClickTime = 0L;
  }

  /**
   * Subclasses must assign button before calling this.
   */
  public final void setClickAction(Runnable runnable)
  {
    button.setOnClickListener(new ThrottledClickListener(this, runnable));
  }

  /**
   * Stores its argument as locked; true makes the click handlers refuse.
   */
  public final void setShown(boolean locked)
  {
    this.locked = locked;
  }

  public View getButton()
  {
    return button;
  }
}
