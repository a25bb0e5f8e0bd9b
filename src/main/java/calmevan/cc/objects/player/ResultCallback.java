/*
 * Step listener that plays the owner's action sound once, on an animation's last step, and does
 * nothing on earlier steps.
 */
package calmevan.cc.objects.player;

import calmevan.cc.assets.SoundManager;
import calmevan.cc.objects.animation.OnStepListener;

final class ResultCallback implements OnStepListener
{
    private PlayerCharacter owner;

    ResultCallback(final PlayerCharacter owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onStep(final boolean isLast)
    {
        if (isLast)
        {
            SoundManager.playActionSound(owner);
        }
    }
}
