/*
 * Runnable that makes one attack with the fight manager's selected slot and logs any exception
 * instead of letting it escape the thread that runs it.
 */
package calmevan.cc.hud;

import calmevan.cc.fighting.FightManager;
import calmevan.cc.utils.Logger;

final class ActionRunnable
  implements Runnable
{

    ActionRunnable(SlideInRunnable slideinrunnable)
    {
        owner = slideinrunnable;
    }

    public final void run()
    {
        try
        {
            // The slot is read when the task runs, not when it is built.
            FightManager.getInstance().attack(FightManager.getInstance().getSelectedSlot());
        }
        catch(Exception exception)
        {
            Logger.error("Error", exception.toString(), exception);
        }
    }

    private SlideInRunnable owner;
}
