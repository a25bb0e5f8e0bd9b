/*
 * Click handler of the retreat button. When locked, it plays the refusal sound; otherwise it plays
 * a click and ends the fight.
 */
package calmevan.cc.hud.fight;

import android.view.View;

import calmevan.cc.assets.SoundManager;
import calmevan.cc.fighting.FightManager;

final class FightCloseClickListener
    implements android.view.View.OnClickListener
{

    FightCloseClickListener(FightCloseButton fightclosebutton)
    {
        owner = fightclosebutton;
    }

    public final void onClick(View view)
    {
        if(owner.locked)
        {
            SoundManager.playClickUnpossible();
        } else
        {
            SoundManager.playClick();
            // Both branches call the same endFight, so the auto-mode and readiness checks do not
            // change the outcome.
            if((!FightManager.getInstance().isAutoMode() && FightManager.getInstance().isReady()) || FightManager.getInstance().isAutoMode())
                calmevan.cc.hud.FightManager.getInstance().endFight();
            else
                calmevan.cc.hud.FightManager.getInstance().endFight();
        }
    }

    private FightCloseButton owner;
}
