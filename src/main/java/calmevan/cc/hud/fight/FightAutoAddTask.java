/*
 * UI-thread task that adds the auto-fight button to its parent at its computed pixel size, then
 * schedules FightAutoStartTask.
 */
package calmevan.cc.hud.fight;

import android.os.Handler;
import android.view.ViewGroup;

final class FightAutoAddTask
    implements Runnable
{

    FightAutoAddTask(FightAutoButton fightautobutton)
    {
        owner = fightautobutton;
    }

    /**
     * The start task reads progressLayout.getHeight(), which is 0 before a layout pass; the 50 ms
     * delay gives that pass time to run.
     */
    public final void run()
    {
        ((ViewGroup)owner.parent).addView(owner.button, owner.buttonSize.x, owner.buttonSize.y);
        (new Handler()).postDelayed(new FightAutoStartTask(this), 50L);
    }

    final FightAutoButton owner;
}
