/*
 * The last run time is kept on the owning FightButton, so a listener installed by a later
 * setClickAction keeps the same window.
 */
package calmevan.cc.hud.fight;

import android.os.SystemClock;
import android.view.View;

// Runs the action at most once per second.
final class ThrottledClickListener
    implements android.view.View.OnClickListener
{

    ThrottledClickListener(FightButton fightbutton, Runnable runnable)
    {
        owner = fightbutton;
        action = runnable;
    }

    public final void onClick(View view)
    {
        // Zero means never clicked. Example: a click at 5000 ms runs, one at 5900 or exactly 6000
        // is dropped, and one at 6001 runs.
        if(owner.lastClickTime == 0L || SystemClock.uptimeMillis() - owner.lastClickTime > 1000L)
        {
            owner.lastClickTime = SystemClock.uptimeMillis();
            action.run();
        }
    }

    private FightButton owner;
    private final Runnable action;
}
