/*
 * Runs on the UI thread and adds the popup's label to its parent at wrap-content size (-2). The
 * parent must be a ViewGroup, or the cast throws.
 */
package calmevan.cc.hud.damage;

import android.view.ViewGroup;

final class DamageAddViewTask
    implements Runnable
{

    DamageAddViewTask(DamagePopup damagepopup)
    {
        owner = damagepopup;
    }

    public final void run()
    {
        ((ViewGroup)owner.parent).addView(owner.label, -2, -2);
    }

    private DamagePopup owner;
}
