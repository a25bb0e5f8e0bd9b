/*
 * Animation listener that hides the damage label when its fade ends. The fully transparent label
 * then stays invisible until the next setValue shows it again.
 */
package calmevan.cc.hud.damage;

import android.view.View;
import android.view.animation.Animation;

final class DamageFadeListener
    implements android.view.animation.Animation.AnimationListener
{

    DamageFadeListener(DamagePopup damagepopup)
    {
        owner = damagepopup;
    }

    public final void onAnimationEnd(Animation animation)
    {
        owner.label.setVisibility(View.INVISIBLE);
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
    }

    private DamagePopup owner;
}
