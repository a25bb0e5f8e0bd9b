/*
 * Click handler of the pause button. It refuses with the refusal sound when the button is already
 * paused or locked. Otherwise it plays a click, turns auto mode off, marks the button paused with
 * its highlight and sets the slot helper to PAUSE.
 */
package calmevan.cc.hud.fight;

import android.view.View;

import calmevan.cc.assets.SoundManager;
import calmevan.cc.fighting.FightManager;
import calmevan.cc.hud.ControlMode;
import calmevan.cc.utils.Logger;

final class PauseClickListener
    implements android.view.View.OnClickListener
{

    PauseClickListener(FightPauseButton fightpausebutton)
    {
        owner = fightpausebutton;
    }

    public final void onClick(View view)
    {
        if(owner.paused || owner.locked)
        {
            SoundManager.playClickUnpossible();
        } else
        {
            SoundManager.playClick();
            try
            {
                FightManager.getInstance().setAutoMode(false);
                owner.startAnimation();
            }
            catch(Exception exception)
            {
                Logger.error("Error", exception.toString(), exception);
            }
            // Outside the try, so PAUSE is set even if the calls above threw.
            if(calmevan.cc.hud.FightManager.getInstance().getFightWindow() != null)
                calmevan.cc.hud.FightManager.getInstance().getFightWindow().getSlotHelper().setMode(ControlMode.PAUSE);
        }
    }

    private FightPauseButton owner;
}
