/*
 * UI-thread task that adds the hit button to its parent at its computed width and height in
 * pixels.
 */
package calmevan.cc.hud.fight;

import android.view.ViewGroup;

final class FightHitAddTask
    implements Runnable
{

    FightHitAddTask(FightHitButton fighthitbutton)
    {
        owner = fighthitbutton;
    }

    public final void run()
    {
        ((ViewGroup)owner.parent).addView(owner.button, owner.buttonSize.x, owner.buttonSize.y);
    }

    private FightHitButton owner;
}
