/*
 * UI-thread task that adds the pause button to its parent. When auto mode is off, it puts the
 * button into its paused state 50 ms later through FightPauseRetryTask.
 */
package calmevan.cc.hud.fight;

import android.os.Handler;
import android.view.ViewGroup;

import calmevan.cc.fighting.FightManager;

final class FightPauseAddTask
    implements Runnable
{

    FightPauseAddTask(FightPauseButton fightpausebutton)
    {
        owner = fightpausebutton;
    }

    public final void run()
    {
        ((ViewGroup)owner.parent).addView(owner.button, owner.buttonSize.x, owner.buttonSize.y);
        if(!FightManager.getInstance().isAutoMode())
            (new Handler()).postDelayed(new FightPauseRetryTask(this), 50L);
    }

    final FightPauseButton owner;
}
