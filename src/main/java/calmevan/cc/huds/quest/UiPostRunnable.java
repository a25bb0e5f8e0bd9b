/*
 * The callback that ShareRunnable hands to FacebookShare. When run, it posts a
 * ShareFacebookRunnable through runOnUiThread so the button update happens on the UI thread.
 */
package calmevan.cc.huds.quest;

import calmevan.cc.game.Game;
import calmevan.crimestory.huds.objects.BigButton;

final class UiPostRunnable
    implements Runnable
{
    final ShareRunnable owner;
    private final BigButton button;

    UiPostRunnable(ShareRunnable s, BigButton b)
    {
        owner = s;
        button = b;
    }

    @Override
    public final void run()
    {
        Game.instance.runOnUiThread(new ShareFacebookRunnable(this, button));
    }
}
