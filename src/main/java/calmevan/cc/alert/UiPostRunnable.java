/*
 * Callback given to FacebookShare.runWithCallback. It forwards to a FacebookShareTask on the UI
 * thread, and the button and, through parent, the dialog stay reachable from that task.
 */
package calmevan.cc.alert;

import calmevan.cc.game.Game;
import calmevan.crimestory.huds.objects.BigButton;

final class UiPostRunnable implements Runnable
{
    final FacebookClickRunnable parent;
    private final BigButton button;
    
    UiPostRunnable(final FacebookClickRunnable parent, final BigButton button) {
        this.parent = parent;
        this.button = button;
    }
    
    @Override
    public final void run() {
        Game.instance.runOnUiThread(new FacebookShareTask(this, this.button));
    }
}
