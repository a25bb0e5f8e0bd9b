/*
 * Click action of the auto-fight button. When unlocked, it plays a click and switches the fight
 * window's slot helper to AUTO. It then attacks with the selected slot if auto mode was already
 * on, and turns auto mode on. When locked, it plays the refusal sound.
 */
package calmevan.cc.hud.fight;

import calmevan.cc.assets.SoundManager;
import calmevan.cc.fighting.FightManager;
import calmevan.cc.hud.ControlMode;
import calmevan.cc.utils.Logger;

final class FightAutoClickTask
    implements Runnable
{

    FightAutoClickTask(FightAutoButton fightautobutton)
    {
        owner = fightautobutton;
    }

    public final void run()
    {
        if(!owner.locked)
        {
            SoundManager.playClick();
            if(calmevan.cc.hud.FightManager.getInstance().getFightWindow() != null)
                calmevan.cc.hud.FightManager.getInstance().getFightWindow().getSlotHelper().setMode(ControlMode.AUTO);
            try
            {
                // So the first click only enables auto mode, and later clicks while it is on also
                // attack.
                if(FightManager.getInstance().isAutoMode())
                    FightManager.getInstance().attack(FightManager.getInstance().getSelectedSlot());
                FightManager.getInstance().setAutoMode(true);
            }
            catch(Exception exception)
            {
                Logger.error("Error", exception.toString(), exception);
            }
        } else
        {
            SoundManager.playClickUnpossible();
        }
    }

    private FightAutoButton owner;
}
