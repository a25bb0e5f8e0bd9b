/*
 * Click action of the manual hit button. When unlocked, it plays a click and starts the background
 * highlight if none is running. It then turns auto mode off, attacks once with the selected slot
 * and switches the slot helper to MANUAL. When locked, it only plays the refusal sound.
 */
package calmevan.cc.hud.fight;

import com.elravo.crimestory.R;

import calmevan.cc.assets.SoundManager;
import calmevan.cc.fighting.FightManager;
import calmevan.cc.hud.ControlMode;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.view.ViewHighlighter;

final class FightHitClickTask
    implements Runnable
{

    FightHitClickTask(FightHitButton fighthitbutton)
    {
        owner = fighthitbutton;
    }

    public final void run()
    {
        if(!owner.locked)
        {
            SoundManager.playClick();
            try
            {
                if(owner.animator == null)
                {
                    owner.animator = new ViewHighlighter(owner.button.findViewById(R.id.BackGround));
                    owner.animator.startSpin();
                }
                // Auto mode goes off before the attack, so this attack and any after it stay
                // manual.
                FightManager.getInstance().setAutoMode(false);
                FightManager.getInstance().attack(FightManager.getInstance().getSelectedSlot());
            }
            catch(Exception exception)
            {
                Logger.error("Error", exception.toString(), exception);
            }
            // Outside the try, so MANUAL is set even when the attack threw.
            if(calmevan.cc.hud.FightManager.getInstance().getFightWindow() != null)
                calmevan.cc.hud.FightManager.getInstance().getFightWindow().getSlotHelper().setMode(ControlMode.MANUAL);
        } else
        {
            SoundManager.playClickUnpossible();
        }
    }

    private FightHitButton owner;
}
