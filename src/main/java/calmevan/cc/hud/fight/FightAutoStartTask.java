/*
 * Finishes the auto-fight button once it is laid out. It finds the progress bar, stretches it to
 * the progress layout's height, hides it, and builds an endless scale animation. The animation's
 * period comes from getAnim(3)'s duration. It activates the button when auto mode is already on.
 */
package calmevan.cc.hud.fight;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.elravo.crimestory.R;

import calmevan.cc.fighting.FightManager;
import calmevan.cc.game.Game;

final class FightAutoStartTask
    implements Runnable
{

    FightAutoStartTask(FightAutoAddTask fightautoaddtask)
    {
        owner = fightautoaddtask;
    }

    public final void run()
    {
        // Sweep period of the progress bar; 800 ms when the value can't be read.
        long duration = 800L;
        try
        {
            // Any exception in this chain keeps the 800 ms default. Example: a duration of 0.5
            // gives 2000 * 0.5 = 1000 ms.
            duration = (long)(2000F * Game.instance.getLevel().getPlayer().getBody().getAnim(3).getDuration());
        }
        catch(Exception exception) { }
        owner.owner.progressBar = owner.owner.progressLayout.findViewById(R.id.progressBar);
        owner.owner.progressBar.getLayoutParams().height = owner.owner.progressLayout.getHeight();
        owner.owner.progressBar.requestLayout();
        owner.owner.progressBar.setVisibility(View.INVISIBLE);
        // Scales x from 0 to 1 with y fixed at 1, so the bar grows across its width.
        owner.owner.scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 1.0F, 1.0F);
        owner.owner.scaleAnimation.setDuration(duration);
        // The sweep repeats until cleared.
        owner.owner.scaleAnimation.setRepeatCount(Animation.INFINITE);
        if(FightManager.getInstance().isAutoMode())
            owner.owner.activate();
    }

    private FightAutoAddTask owner;
}
