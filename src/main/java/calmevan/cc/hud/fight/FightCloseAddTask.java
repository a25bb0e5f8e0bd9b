/*
 * UI-thread task that adds the retreat button to its parent at its square computed size in pixels.
 */
package calmevan.cc.hud.fight;

import android.view.ViewGroup;

final class FightCloseAddTask
    implements Runnable
{

    FightCloseAddTask(FightCloseButton fightclosebutton)
    {
        owner = fightclosebutton;
    }

    public final void run()
    {
        ((ViewGroup)owner.parent).addView(owner.button, owner.buttonSize.x, owner.buttonSize.y);
    }

    private FightCloseButton owner;
}
